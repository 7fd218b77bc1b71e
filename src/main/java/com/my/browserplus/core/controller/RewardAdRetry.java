/*
 * Answers the reward ad's retry dialog: cancel does nothing, and confirm asks the tab for the same
 * ad type again.
 */
package com.my.browserplus.core.controller;

import com.ledu.publiccode.view.AdRetryDialog;

class RewardAdRetry implements AdRetryDialog.OnActionListener {
   final RewardAdCallback parent;

   RewardAdRetry(RewardAdCallback parent) {
      this.parent = parent;
   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onConfirm() {
      RewardAdTask task = this.parent.parent;
      // Builds a new loading dialog and a new RewardAdTask, so each retry is a fresh attempt.
      task.owner.showRewardAd(task.adType);
   }
}
