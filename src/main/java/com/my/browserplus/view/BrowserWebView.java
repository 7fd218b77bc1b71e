/*
 * A WebView that runs injected script without a result callback; it carries the night, page and
 * zoom scripts.
 */
package com.my.browserplus.view;

import android.content.Context;
import android.webkit.WebView;

public class BrowserWebView extends WebView {
    public BrowserWebView(Context context) {
        super(context);
    }

    public void evaluateScript(String script) {
        evaluateJavascript(script, null);
    }
}
