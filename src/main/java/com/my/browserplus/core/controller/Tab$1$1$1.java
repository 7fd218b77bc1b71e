package com.my.browserplus.core.controller;

import android.widget.Toast;

import com.ledu.publiccode.view.AdRetryDialog;
import com.my.browserplus.utils.AdManager;

class Tab$1$1$1 implements AdManager.ResultCallback {
   final Tab$1$1 parent;

   Tab$1$1$1(Tab$1$1 parent) {
      this.parent = parent;
   }

   @Override
   public void onResult(boolean success, boolean rewarded) {
      this.parent.val$dialog.dismiss();
      if (success) {
         if (rewarded) {
            try {
               Toast.makeText(this.parent.parent.owner.context, "恭喜获得奖励继续", 0).show();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } else {
         // The ad could not be shown: offer a retry.
         (new AdRetryDialog(this.parent.parent.owner.context, new Tab$1$1$1$1(this))).show();
      }

   }
}
