// Stand-in for the TopOn ad SDK (an ad service not rebuilt here); see StubAdNetwork.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StubAdNetwork;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashExListener listener;
    private boolean ready;

    /**
     * Timeout and extra are ignored, so onAdLoadTimeout never fires, unlike the SDK.
     */
    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int timeout, String extra) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        ready = StubAdNetwork.load(placementId);
        if (ready) {
            listener.onAdLoaded(false);
        } else {
            listener.onNoAdError(StubAdNetwork.NO_FILL);
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Dismisses right after showing; the SDK dismisses when the ad ends.
     */
    public void show(Activity activity, ViewGroup container) {
        ready = false;
        ATAdInfo info = new ATAdInfo();
        StubAdNetwork.click = () -> listener.onAdClick(info);
        listener.onAdShow(info);
        listener.onAdDismiss(info, new ATSplashAdExtraInfo());
    }
}
