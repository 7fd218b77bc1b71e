/*
 * Reads ad switches from a cached, comma-split setting and keeps the time of the last ad in the
 * default preferences.
 */
package com.ledu.publiccode.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.adblockplus.libadblockplus.R;

/**
 * The ad config: one setting of comma-separated slots, with a shipped default (R.string.ad_config).
 */
public class AdConfigUtils {
    /**
     * Cached split of the setting. It is null until the first read and stays stale after the
     * setting changes, until refreshConfig runs again.
     */
    private static String[] adConfig;

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void refreshConfig(Context context) {
        // Example: "1,1,1,0" gives the slots "1", "1", "1", "0", so ads are on, clicks are
        // reported and the fullscreen ad is on. A missing setting falls back to the resource.
        adConfig = prefs(context).getString("ad_config", context.getString(R.string.ad_config)).split(",");
    }

    public static String[] getAdConfig(Context context) {
        if (adConfig == null) {
            refreshConfig(context);
        }
        return adConfig;
    }

    public static boolean isAdDisabled(Context context) {
        // Only the exact text "0" disables ads, while slots 1 and 2 turn on only for an exact "1".
        // Reading slot 2 needs at least three slots.
        return "0".equals(getAdConfig(context)[0]);
    }

    public static boolean shouldReportClick(Context context) {
        return "1".equals(getAdConfig(context)[1]);
    }

    public static boolean isFullscreenAdEnabled(Context context) {
        return "1".equals(getAdConfig(context)[2]);
    }

    public static long getLastAdTime(Context context) {
        // Returns 0 when no ad time was ever saved.
        return prefs(context).getLong("last_ad_time", 0);
    }

    public static void setLastAdTime(Context context) {
        prefs(context).edit().putLong("last_ad_time", System.currentTimeMillis()).apply();
    }
}
