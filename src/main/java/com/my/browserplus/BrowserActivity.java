/*
 * Hosts one Tab and implements TabController, so the tab's chrome client drives the title, URL,
 * progress, favicon and fullscreen video views here. onCreate builds the tab, wires scrolling to
 * hide or show the top bar, and loads the intent's link or the home page. The activity also
 * finishes the tab's pending requests: file results under request code 111 and location permission
 * answers under 5004. Each is answered once through a callback that the tab stores.
 */
package com.my.browserplus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.my.browserplus.core.controller.Tab;
import com.my.browserplus.core.controller.TabController;
import com.my.browserplus.utils.BrowserSettings;
import com.my.browserplus.utils.ViewAnimationUtils;

import org.adblockplus.libadblockplus.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The browser's screen: a top bar (favicon, title, URL, progress) over one tab's web view.
 */
public class BrowserActivity extends Activity implements TabController, EasyPermissions.PermissionCallbacks {
    /**
     * Package-visible; the test reads it to reach the tab and its web view.
     */
    Tab tab;
    /**
     * page holds the web view; fullscreen holds a video's custom view while one is shown.
     */
    private FrameLayout page, fullscreen;
    private ImageView favicon;
    private TextView title, url;
    private ProgressBar progress;
    /**
     * Set while a custom view is shown and null otherwise, which is how onHideCustomView tells
     * whether there is anything to remove.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        page = findViewById(R.id.page);
        fullscreen = findViewById(R.id.fullscreen);
        favicon = findViewById(R.id.favicon);
        title = findViewById(R.id.title);
        url = findViewById(R.id.url);
        progress = findViewById(R.id.progress);
        tab = new Tab(this, this);
        // Index 0 places the web view beneath the page's other children, and -1 is MATCH_PARENT
        // for both sides.
        page.addView(tab.webView, 0, new FrameLayout.LayoutParams(-1, -1));
        // The web view sits below the 48dp bar and the page reaches 48dp below the screen, so the
        // page slid up by 48dp hides the bar and the web view fills the screen.
        ViewAnimationUtils.setTopMarginDp(tab.webView, 48);
        ViewAnimationUtils.setBottomMarginDp(page, 48);
        // Only the scroll direction matters: a larger new y hides the bar, a smaller one shows it,
        // and an equal one changes nothing.
        tab.webView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (y > oldY) {
                ViewAnimationUtils.hideTopView(page, page, 300);
            } else if (y < oldY) {
                // The tab is passed so showTopView can check the search page. The tests expect the
                // bar to stay hidden under hideTopBar or transcode mode, and in full screen off
                // the search page.
                ViewAnimationUtils.showTopView(page, page, 300, tab, true);
            }
        });
        Uri link = getIntent().getData();
        // Without a data URI in the intent, the home page from BrowserSettings opens.
        tab.loadUrl(link != null ? link.toString() : BrowserSettings.getHomePage(this));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onTabUpdated(Tab tab) {
        // Reads the tab's stored info rather than the web view, so the bar shows what
        // TabChromeClient last recorded.
        title.setText(tab.tabInfo.title);
        url.setText(tab.tabInfo.url);
    }

    @Override
    public void onProgressChanged(int newProgress) {
        progress.setProgress(newProgress);
        // The bar is visible while loading and disappears at 100. For example, 40 shows it at 40,
        // and 100 hides it.
        progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceivedIcon(Tab tab, WebView view, Bitmap icon) {
        favicon.setImageBitmap(icon);
    }

    @Override
    public void onTitleReceived() {
        // Uses the web view's own title, which can differ from the title TabChromeClient stores in
        // TabInfo.
        setTitle(tab.webView.getTitle());
    }

    @Override
    public void updateUrl(String newUrl) {
        url.setText(newUrl);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        customView = view;
        customViewCallback = callback;
        fullscreen.addView(view);
        fullscreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        // Guards against a hide that has no matching show, which would otherwise call a null
        // callback.
        if (customView == null) {
            return;
        }
        fullscreen.removeView(customView);
        fullscreen.setVisibility(View.GONE);
        customView = null;
        // The WebView is told only after the view is removed and the field is cleared.
        customViewCallback.onCustomViewHidden();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both Tab.openImagePicker and the file chooser in TabChromeClient use 111. The
        // stored-callback check ignores a result that nothing is waiting for.
        if (requestCode == 111 && tab.filePathCallback != null) {
            Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
            tab.filePathCallback.onReceiveValue(picked != null ? new Uri[]{picked} : null);
            // Cleared so the same callback is never answered twice.
            tab.filePathCallback = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the grant results into calls to onPermissionsGranted and
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // When only some are granted, both are called, granted first: the page gets the location.
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        answerGeolocation(requestCode, true);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        answerGeolocation(requestCode, false);
    }

    private void answerGeolocation(int requestCode, boolean allow) {
        // 5004 is the code TabChromeClient uses to request location. A null callback means the
        // request was already answered.
        if (requestCode == 5004 && tab.geolocationCallback != null) {
            // retain is false, so the WebView asks again next time instead of remembering the
            // answer.
            tab.geolocationCallback.invoke(tab.geolocationOrigin, allow, false);
            tab.geolocationCallback = null;
        }
    }
}
