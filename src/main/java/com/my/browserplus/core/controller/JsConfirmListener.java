/*
 * Carries a page's confirm result to the dialog's buttons, so the script's confirm call returns
 * only once a button is pressed.
 */
package com.my.browserplus.core.controller;

import android.webkit.JsResult;

import com.my.browserplus.view.dialog.TipDialog;

class JsConfirmListener implements TipDialog.OnTipListener {
   final JsResult result;

   JsConfirmListener(TabChromeClient parent, JsResult result) {
      this.result = result;
   }

   @Override
   public void onCancel() {
      // Cancel makes the page's confirm return false; confirm makes it return true.
      this.result.cancel();
   }

   @Override
   public void onConfirm() {
      this.result.confirm();
   }
}
