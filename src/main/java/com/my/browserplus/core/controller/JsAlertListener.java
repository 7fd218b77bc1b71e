/*
 * Listener for the page-alert TipDialog built by TabChromeClient.onJsAlert; it keeps no reference
 * to the client or to the result.
 */
package com.my.browserplus.core.controller;

import com.my.browserplus.view.dialog.TipDialog;

// The alert is answered when it shows, so its buttons only close it.
class JsAlertListener implements TipDialog.OnTipListener {
   JsAlertListener(TabChromeClient parent) {
   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onConfirm() {
   }
}
