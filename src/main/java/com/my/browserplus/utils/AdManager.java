/*
 * Picks and shows a full-screen ad through the AnyThink SDK: an interstitial, a rewarded video or
 * a splash overlay, chosen from a remote string-array config. It reports the outcome through
 * ResultCallback. showAd must run first, because it refreshes that config into the shared adConfig
 * field, which the load methods read for placement ids. Load failures cascade down to the splash
 * overlay. Each ad that shows stamps the last-ad time that throttles later showAd calls, and
 * clicks are sent to a report URL when AdConfigUtils allows.
 */
package com.my.browserplus.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.ledu.publiccode.net.report.report.ReportSender;
import com.ledu.publiccode.util.AdConfigUtils;
import com.ledu.publiccode.util.AdStatUtils;
import com.ledu.publiccode.util.EventUtils;
import com.ledu.publiccode.util.ReportUrlUtils;
import com.ledu.publiccode.util.ScreenUtils;

import org.adblockplus.libadblockplus.R;

public class AdManager {
    /**
     * Created lazily in getInstance under the class lock; the constructor is private, so
     * getInstance is the only way to obtain the manager.
     */
    private static AdManager instance;
    ATSplashAd splashAd;
    /**
     * Shared with the listeners: a non-null value means a built ad is reused on the next call, and
     * the listeners set these back to null on close or failure so the next call builds a fresh
     * one.
     */
    ATInterstitial interstitialAd;
    ATRewardVideoAd rewardVideoAd;
    /**
     * Stays null until the first showAd call; until then the load methods fall back to the
     * placement ids in string resources.
     */
    private String[] adConfig;
    private String logTag = "adutilstest";
    private AdManager() {
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }
    /**
     * isReward tells the caller to go on as if rewarded; isDismissed is true only when a reward
     * video was closed, and every other path passes false.
     */
    public interface ResultCallback {
        void onResult(boolean isReward, boolean isDismissed);
    }

    /**
     * The ad shows itself from onInterstitialAdLoaded, so the context must be an Activity or the
     * cast there throws.
     */
    private void loadInterstitial(Context context,int jishu) {
        // The interstitial is reused until it closes or fails to load, so a later call builds a new
        // one whose listener holds that call's context and jishu.
        if(interstitialAd==null){
            String codeId = context.getString(R.string.topon_fullscreenid);
            // A config with 9 or more entries supplies the placement id from index 8; a shorter
            // one keeps the resource id.
            if (adConfig != null && adConfig.length >= 9)
                codeId = adConfig[8];

            interstitialAd = new ATInterstitial(context,codeId);
            interstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    if (AdConfigUtils.shouldReportClick(context)) {
                        AdStatUtils.recordClick(context, 5);
                        ReportSender.send(context,ReportUrlUtils.getReportUrl(context,"click")+"&adplatform=topon&adtype=开屏"+jishu);
                    }
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                    AdConfigUtils.setLastAdTime(context);
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    // Clearing the field makes the next loadInterstitial build a new ad instead of
                    // reloading the closed one.
                    interstitialAd = null;
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    interstitialAd = null;
                    // Falls back to the splash overlay with the same context and jishu.
                    showSplash(context,jishu);
                }

                @Override
                public void onInterstitialAdLoaded() {
                    if (interstitialAd.isAdReady()) {
                        interstitialAd.show((Activity) context);
                    }
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {

                }
            });
        }
        // Runs for a reused ad as well, and a successful reload shows it again from
        // onInterstitialAdLoaded.
        interstitialAd.load();
    }
    /**
     * The placement id always comes from resources, never from adConfig. The callback is captured
     * only when the ad is built, so a reused ad keeps reporting to the earlier caller's callback.
     */
    private void loadRewardVideo(Context context,int jishu,ResultCallback callback) {
        if(rewardVideoAd==null){
            String rventry = context.getString(R.string.topon_cpvid);
            rewardVideoAd = new ATRewardVideoAd(context, rventry);
            rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                // Belongs to one listener; a new listener is built after each close, so the flag
                // starts false for every new ad.
                boolean rewarded = false;
                @Override
                public void onRewardedVideoAdLoaded() {
                    if (rewardVideoAd.isAdReady()) {
                        rewardVideoAd.show((Activity) context);
                    }
                }

                // A failed reward video is cleared like a closed one, falls back to the interstitial
                // and reports isReward true, so callers carry on as if rewarded.
                @Override
                public void onRewardedVideoAdFailed(AdError errorCode) {
                    rewardVideoAd = null;
                    loadInterstitial(context,jishu);
                    notifyResult(callback,true,false);
                }

                @Override
                public void onReward(ATAdInfo entity) {
                    rewarded = true;
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    AdConfigUtils.setLastAdTime(context);
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    try {
                        rewardVideoAd = null;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The caller learns whether onReward fired before the close; this is the only
                    // path that passes isDismissed as true.
                    notifyResult(callback,rewarded,true);
                    EventUtils.onEvent(context, "video_click",rewarded ? "rewardYes" : "rewardNo");

                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    if (AdConfigUtils.shouldReportClick(context)) {
                        AdStatUtils.recordClick(context, 5);
                        ReportSender.send(context,ReportUrlUtils.getReportUrl(context,"click")+"&adplatform=topon&adtype=激励"+jishu);
                    }
                }
            });
        }
        rewardVideoAd.load();
    }
    /**
     * Overlays a splash container on the activity's content view, below the status bar, for as
     * long as the splash ad is on screen.
     */
    private void showSplash(Context context,int jishu) {
        int topsize = 0;
        // The status bar height is read only on API 23 and above; below that topsize stays 0 and
        // the overlay starts at the top edge.
        if (Build.VERSION.SDK_INT >= 23) {
            topsize = ScreenUtils.getStatusBarHeight(context);
        }
        // android.R.id.content is the FrameLayout that holds the activity's layout, so a child
        // added here covers the page.
        FrameLayout decorView = ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content);
        RelativeLayout splashView = new RelativeLayout(context);
        // -1 is MATCH_PARENT for width and height; the top margin keeps the status bar area
        // uncovered.
        FrameLayout.LayoutParams rlparams = new FrameLayout.LayoutParams(-1, -1);
        rlparams.topMargin = topsize;
        rlparams.bottomMargin = 0;

        String splashId = context.getString(R.string.topon_splashid);
        // A config with 11 or more entries supplies the splash id from index 10.
        if(adConfig!=null&&adConfig.length>=11){
            splashId = adConfig[10];
        }
        splashAd = new ATSplashAd(context, splashId, new ATSplashExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
            }

            @Override
            public void onDownloadConfirm(Context p0, ATAdInfo p1, ATNetworkConfirmInfo p2) {
            }

            @Override
            public void onAdLoaded(boolean b) {
                if (splashAd.isAdReady()) {
                    // The container is added only once an ad is ready, so a failed or slow load
                    // never leaves an empty overlay on screen.
                    decorView.addView(splashView, rlparams);
                    splashAd.show((Activity) context, splashView);
                }
            }

            @Override
            public void onNoAdError(AdError adError) {

                try {
                    // The container may never have been added when no ad comes back; the try/catch
                    // keeps any failure here from escaping the SDK callback.
                    decorView.removeView(splashView);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                AdConfigUtils.setLastAdTime(context);
            }

            @Override
            public void onAdClick(ATAdInfo entity) {

                if (AdConfigUtils.shouldReportClick(context)) {
                    AdStatUtils.recordClick(context, 5);
                    ReportSender.send(context,ReportUrlUtils.getReportUrl(context,"click")+"&adplatform=topon&adtype=开屏"+jishu);
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                try {
                    decorView.removeView(splashView);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoadTimeout() {
                try {
                    decorView.removeView(splashView);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 10000, "");
        // Starts the fetch; every result arrives through the listener above.
        splashAd.loadAd();
    }


    /**
     * The callback fires at once on the skip and interstitial paths, but only from the reward
     * video listener when that path runs.
     */
    public void showAd(Context context,int jishu,ResultCallback callback) {
        // With ads disabled the caller is released at once as rewarded, and nothing loads.
        if(AdConfigUtils.isAdDisabled(context)){
            notifyResult(callback,true,false);
            return;
        }
        AdConfigUtils.refreshConfig(context);
        adConfig = AdConfigUtils.getAdConfig(context);
        // 1000 * 3600 * 2 is 7,200,000 ms, two hours. With jishu 2 and adConfig[4] equal to "5", a
        // last ad 90 minutes ago skips this call, while one 3 hours ago lets it go on.
        if (jishu > 1 && adConfig[4].equals("5") && (AdConfigUtils.getLastAdTime(context) + 1000 * 3600 * 2 > System.currentTimeMillis())) {
            notifyResult(callback,true,false);
            return;
        }
        int adType = 0;
        // adType stays 0 when the config has fewer than 12 entries; a non-numeric entry makes
        // parseInt throw NumberFormatException.
        if (adConfig.length >= 12) {
            adType = Integer.parseInt(adConfig[11]);
        }
        if (adType == 0) {
            loadInterstitial(context,jishu);
            // The callback fires right away, before the interstitial has loaded or shown.
            notifyResult(callback,true,false);
        } else if (adType == 2) {
            loadRewardVideo(context,jishu,callback);
        } else {
            // For any other adType, such as 1: jishu 1 with adConfig[4] equal to "2" gets the
            // interstitial, while jishu 2, or adConfig[4] equal to "3", gets the reward video.
            if (jishu <= 1 && !adConfig[4].equals("3")) {
                loadInterstitial(context,jishu);
                notifyResult(callback,true,false);
                return;
            }
            loadRewardVideo(context,jishu,callback);
        }
    }
    public void notifyResult(ResultCallback callback, boolean isReward ,boolean isDismissed) {
        // A null callback is skipped, which is what lets showAdNoCallback pass null.
        if (callback != null) {
            callback.onResult(isReward,isDismissed);
        }
    }

    public void showAdNoCallback(Context context,int jishu) {
        showAd(context, jishu, null);
    }
}
