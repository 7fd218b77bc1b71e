// Stand-in for the TopOn ad SDK (an ad service not rebuilt here); see StubAdNetwork.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StubAdNetwork;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Answers before returning, unlike the SDK, which loads asynchronously.
     */
    public void load() {
        ready = StubAdNetwork.load(placementId);
        if (ready) {
            listener.onRewardedVideoAdLoaded();
        } else {
            listener.onRewardedVideoAdFailed(StubAdNetwork.NO_FILL);
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Never calls onRewardedVideoAdPlayEnd; the reward follows watchedToEnd, not playback.
     */
    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = new ATAdInfo();
        StubAdNetwork.click = () -> listener.onRewardedVideoAdPlayClicked(info);
        listener.onRewardedVideoAdPlayStart(info);
        if (StubAdNetwork.watchedToEnd) {
            listener.onReward(info);
        }
        listener.onRewardedVideoAdClosed(info);
    }
}
