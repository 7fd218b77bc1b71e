package com.my.browserplus.core.controller;

import com.ledu.publiccode.view.LoadingDialog;
import com.my.browserplus.utils.AdManager;

class Tab$1$1 implements Runnable {
   final Tab$1 parent;
   final LoadingDialog val$dialog;

   Tab$1$1(Tab$1 parent, LoadingDialog dialog) {
      this.parent = parent;
      this.val$dialog = dialog;
   }

   @Override
   public void run() {
      AdManager.getInstance().showAd(this.parent.owner.context, 7, new Tab$1$1$1(this));
   }
}
