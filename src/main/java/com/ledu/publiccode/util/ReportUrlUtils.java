/*
 * Builds the base of every report URL from a server setting, with a shipped default.
 */
package com.ledu.publiccode.util;

import android.content.Context;
import android.preference.PreferenceManager;

import org.adblockplus.libadblockplus.R;

public class ReportUrlUtils {
    /** The report server (setting report_url) with the action and the package; callers append "&...". */
    public static String getReportUrl(Context context, String action) {
        String server = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("report_url", context.getString(R.string.report_url));
        // Example: server S and action "event" give "S?action=event&pkg=" followed by this app's
        // package name.
        return server + "?action=" + action + "&pkg=" + context.getPackageName();
    }
}
