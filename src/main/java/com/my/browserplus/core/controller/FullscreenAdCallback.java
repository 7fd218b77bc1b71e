/*
 * Receives the result of the fullscreen video ad started by FullscreenAdTask and closes that
 * task's loading dialog first, whatever the outcome.
 */
package com.my.browserplus.core.controller;

import android.widget.Toast;

import com.ledu.publiccode.view.AdRetryDialog;
import com.my.browserplus.utils.AdManager;

class FullscreenAdCallback implements AdManager.ResultCallback {
   final FullscreenAdTask parent;

   FullscreenAdCallback(FullscreenAdTask parent) {
      this.parent = parent;
   }

   @Override
   public void onResult(boolean isReward, boolean isDismissed) {
      this.parent.dialog.dismiss();
      // A reward with isDismissed true shows a toast; a reward with isDismissed false ends with
      // nothing more shown.
      if (isReward) {
         if (isDismissed) {
            try {
               // The chain parent.parent.owner leads from the task through TabChromeClient to the
               // Tab, whose context shows the toast.
               Toast.makeText(this.parent.parent.owner.context, "恭喜获得奖励继续", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } else {
         // The ad closed without a reward: offer a retry.
         (new AdRetryDialog(this.parent.parent.owner.context, new FullscreenAdRetry(this))).show();
      }

   }
}
