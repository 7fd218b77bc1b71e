/*
 * A Robolectric run that asserts nothing: it feeds the app's own WebChromeClient a load sequence
 * by hand and prints the title text, url text and progress bar value the activity then shows.
 */
package com.my.browserplus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.*;
import android.widget.*;

import org.adblockplus.libadblockplus.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Starts the browser on -Durl, plays the page's load with the title -Dtitle, and prints the top bar. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("url")));
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, link).setup().get();
        WebView page = activity.tab.webView;
        // shadowOf gives back the client the activity registered on the tab's WebView, so the
        // calls below reach the app's handlers directly without any page being fetched.
        WebChromeClient client = shadowOf(page).getWebChromeClient();
        // The title arrives between the two progress steps, so the printed bar shows the state
        // after a finished load whose title came mid-load.
        client.onProgressChanged(page, 50);
        client.onReceivedTitle(page, System.getProperty("title"));
        client.onProgressChanged(page, 100);
        TextView title = activity.findViewById(R.id.title), url = activity.findViewById(R.id.url);
        ProgressBar progress = activity.findViewById(R.id.progress);
        System.out.println("顶栏: " + title.getText() + " | " + url.getText() + " | 进度 " + progress.getProgress());
    }
}
