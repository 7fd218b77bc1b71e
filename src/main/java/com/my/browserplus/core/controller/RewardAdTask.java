/*
 * Runs one reward ad request for a Tab, posted by Tab.showRewardAd after its loading dialog is
 * shown.
 */
package com.my.browserplus.core.controller;

import com.ledu.publiccode.view.LoadingDialog;
import com.my.browserplus.utils.AdManager;

class RewardAdTask implements Runnable {
   /**
    * Kept so that a retry can request the same type.
    */
   final int adType;
   /**
    * Dismissed by RewardAdCallback when the result arrives.
    */
   final LoadingDialog dialog;
   final Tab owner;

   RewardAdTask(Tab owner, int adType, LoadingDialog dialog) {
      this.owner = owner;
      this.adType = adType;
      this.dialog = dialog;
   }

   @Override
   public void run() {
      AdManager.getInstance().showAd(this.owner.context, this.adType, new RewardAdCallback(this));
   }
}
