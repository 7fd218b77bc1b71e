/*
 * Keeps one click counter per ad type in private preferences named "ad_stat", under the key
 * "click_" plus the type.
 */
package com.ledu.publiccode.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the clicks of each ad type.
 */
public class AdStatUtils {
    public static void recordClick(Context context, int type) {
        SharedPreferences prefs = context.getSharedPreferences("ad_stat", Context.MODE_PRIVATE);
        // Reads the count, defaulting to 0, and writes it back plus one; apply saves
        // asynchronously.
        prefs.edit().putInt("click_" + type, prefs.getInt("click_" + type, 0) + 1).apply();
    }
}
