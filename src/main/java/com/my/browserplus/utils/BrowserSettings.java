/*
 * Reads browser switches from the default preferences. Both booleans default to false, and the
 * home page falls back to a shipped string.
 */
package com.my.browserplus.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.adblockplus.libadblockplus.R;

public class BrowserSettings {
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isLocationPromptDisabled(Context context) {
        // When true, TabChromeClient grants page location without requesting the permission.
        return prefs(context).getBoolean("location_prompt_disabled", false);
    }

    public static boolean isForceZoomEnabled(Context context) {
        // When true, TabChromeClient rewrites each titled page's viewport to allow zooming.
        return prefs(context).getBoolean("force_zoom", false);
    }

    /** The home page, which is also the search page. */
    public static String getHomePage(Context context) {
        return prefs(context).getString("home_page", context.getString(R.string.home_page));
    }
}
