// Stand-in for the TopOn ad SDK (an ad service not rebuilt here); see StubAdNetwork.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StubAdNetwork;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Answers before returning, unlike the SDK, which loads asynchronously.
     */
    public void load() {
        ready = StubAdNetwork.load(placementId);
        if (ready) {
            listener.onInterstitialAdLoaded();
        } else {
            listener.onInterstitialAdLoadFail(StubAdNetwork.NO_FILL);
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Shows and closes at once; in the SDK close comes when the user leaves.
     */
    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = new ATAdInfo();
        StubAdNetwork.click = () -> listener.onInterstitialAdClicked(info);
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdClose(info);
    }
}
