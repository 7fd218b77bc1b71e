/*
 * Reads the status bar height in pixels from the platform's dimension resource.
 */
package com.ledu.publiccode.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, so the height falls back to 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
