/*
 * Checks a URL's host against a shipped list, which the fullscreen video handler uses to skip its
 * click event and ad.
 */
package com.ledu.publiccode.util;

import android.content.Context;
import android.net.Uri;

import org.adblockplus.libadblockplus.R;

import java.util.Arrays;

public class UrlFilter {
    /**
     * Whether the url's host is on the shipped list R.array.excluded_hosts.
     */
    public static boolean isExcluded(Context context, String url) {
        return url != null && Arrays.asList(context.getResources().getStringArray(R.array.excluded_hosts))
                .contains(Uri.parse(url).getHost());
    }
}
