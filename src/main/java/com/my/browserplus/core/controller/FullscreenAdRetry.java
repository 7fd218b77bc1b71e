/*
 * Answers the fullscreen ad's retry dialog: cancel does nothing, and confirm starts the whole
 * loading-dialog and ad sequence again.
 */
package com.my.browserplus.core.controller;

import com.ledu.publiccode.view.AdRetryDialog;

class FullscreenAdRetry implements AdRetryDialog.OnActionListener {
   final FullscreenAdCallback parent;

   FullscreenAdRetry(FullscreenAdCallback parent) {
      this.parent = parent;
   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onConfirm() {
      // Walks from the callback through FullscreenAdTask to the TabChromeClient.
      this.parent.parent.parent.showLoadingDialog();
   }
}
