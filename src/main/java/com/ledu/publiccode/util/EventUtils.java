/*
 * Turns an event into a report URL, appends the id and label as they are, and sends it in the
 * background.
 */
package com.ledu.publiccode.util;

import android.content.Context;

import com.ledu.publiccode.net.report.report.ReportSender;

public class EventUtils {
    public static void onEvent(Context context, String eventId, String label) {
        ReportSender.send(context, ReportUrlUtils.getReportUrl(context, "event") + "&id=" + eventId + "&label=" + label);
    }
}
