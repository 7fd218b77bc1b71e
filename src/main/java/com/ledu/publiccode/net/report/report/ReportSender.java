/*
 * Sends a report request on a new background thread for each call, so the caller never waits on
 * the network and never sees an error. EventUtils builds the URLs that reach it.
 */
package com.ledu.publiccode.net.report.report;

import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class ReportSender {
    /**
     * Sends a GET to the url, its non-ASCII characters encoded, in the background; a failure is only logged.
     */
    public static void send(Context context, String url) {
        new Thread(() -> {
            try {
                // URI.create throws on characters it rejects, such as a space. That exception
                // lands in the catch below, like any network failure.
                HttpURLConnection connection = (HttpURLConnection) new URL(URI.create(url).toASCIIString()).openConnection();
                // Reading the response code is what makes the connection send the request; the
                // response body is never read.
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                Log.w("ReportSender", "report failed: " + url, e);
            }
        }).start();
    }
}
