package com.my.browserplus.core.controller;

import android.webkit.JsResult;

import com.my.browserplus.view.dialog.TipDialog;

class Tab$1$1_ implements TipDialog.OnTipListener {
   final JsResult val$result;

   Tab$1$1_(Tab$1 parent, JsResult result) {
      this.val$result = result;
   }

   @Override
   public void onCancel() {
      this.val$result.cancel();
   }

   @Override
   public void onConfirm() {
      this.val$result.confirm();
   }
}
