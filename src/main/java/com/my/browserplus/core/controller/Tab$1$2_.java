package com.my.browserplus.core.controller;

import com.my.browserplus.view.dialog.TipDialog;

// The alert is answered when it shows, so its buttons only close it.
class Tab$1$2_ implements TipDialog.OnTipListener {
   Tab$1$2_(Tab$1 parent) {
   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onConfirm() {
   }
}
