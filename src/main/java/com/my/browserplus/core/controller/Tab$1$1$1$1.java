package com.my.browserplus.core.controller;

import com.ledu.publiccode.view.AdRetryDialog;

class Tab$1$1$1$1 implements AdRetryDialog.OnActionListener {
   final Tab$1$1$1 parent;

   Tab$1$1$1$1(Tab$1$1$1 parent) {
      this.parent = parent;
   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onConfirm() {
      this.parent.parent.parent.showLoadingDialog();
   }
}
