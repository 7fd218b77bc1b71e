package com.my.browserplus.core.controller;

import com.ledu.publiccode.view.LoadingDialog;
import com.my.browserplus.utils.AdManager;

class Tab$11 implements Runnable {
   final int val$adType;
   final LoadingDialog val$dialog;
   final Tab owner;

   Tab$11(Tab owner, int adType, LoadingDialog dialog) {
      this.owner = owner;
      this.val$adType = adType;
      this.val$dialog = dialog;
   }

   @Override
   public void run() {
      AdManager.getInstance().showAd(this.owner.context, this.val$adType, new Tab$11$1(this));
   }
}
