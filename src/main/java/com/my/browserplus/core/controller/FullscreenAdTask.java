/*
 * Runs the fullscreen ad request, which TabChromeClient.showLoadingDialog posts after its loading
 * dialog shows, and keeps that dialog for the callback.
 */
package com.my.browserplus.core.controller;

import com.ledu.publiccode.view.LoadingDialog;
import com.my.browserplus.utils.AdManager;

class FullscreenAdTask implements Runnable {
   final TabChromeClient parent;
   final LoadingDialog dialog;

   FullscreenAdTask(TabChromeClient parent, LoadingDialog dialog) {
      this.parent = parent;
      this.dialog = dialog;
   }

   @Override
   public void run() {
      // Ad type 7 is fixed for this flow; the reward flow passes its own type.
      AdManager.getInstance().showAd(this.parent.owner.context, 7, new FullscreenAdCallback(this));
   }
}
