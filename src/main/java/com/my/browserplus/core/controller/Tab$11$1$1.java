package com.my.browserplus.core.controller;

import com.ledu.publiccode.view.AdRetryDialog;

class Tab$11$1$1 implements AdRetryDialog.OnActionListener {
   final Tab$11$1 parent;

   Tab$11$1$1(Tab$11$1 parent) {
      this.parent = parent;
   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onConfirm() {
      Tab$11 task = this.parent.parent;
      task.owner.showRewardAd(task.val$adType);
   }
}
