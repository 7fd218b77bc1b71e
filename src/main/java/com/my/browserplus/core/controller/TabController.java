/*
 * Implemented by BrowserActivity. Tab and TabChromeClient call it to push page state, progress,
 * favicons, titles and fullscreen video views to the screen, and to get the activity that starts
 * activities for results.
 */
package com.my.browserplus.core.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * What a tab tells the screen that shows it.
 */
public interface TabController {
    Activity getActivity();

    void onTabUpdated(Tab tab);

    void onProgressChanged(int progress);

    void onReceivedIcon(Tab tab, WebView view, Bitmap icon);

    void onTitleReceived();

    void updateUrl(String url);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();
}
