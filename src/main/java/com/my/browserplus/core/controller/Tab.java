/*
 * Owns one web view and its state: the page info the top bar shows, the pending geolocation and
 * file chooser callbacks, and whether the current page is the search page. TabChromeClient updates
 * this state as the page loads and reports through the TabController, while BrowserActivity
 * answers the stored callbacks. loadUrl marks the tab as loading until the chrome client sees
 * progress 100.
 */
package com.my.browserplus.core.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.ledu.publiccode.util.EventUtils;
import com.ledu.publiccode.view.LoadingDialog;
import com.my.browserplus.BrowserApplication;
import com.my.browserplus.utils.BrowserSettings;
import com.my.browserplus.view.BrowserWebView;

public class Tab {
   public final Context context;
   final TabController controller;
   public final BrowserWebView webView;
   public final TabInfo tabInfo = new TabInfo();
   /**
    * Starts false; while it is true, TabChromeClient skips its onTabUpdated calls.
    */
   boolean inBackground;
   /**
    * Inverting and then rotating the hue by 180 degrees darkens the page while keeping hues near
    * their originals. It is injected only where the WebView cannot force dark.
    */
   final String nightModeScript = "document.documentElement.style.filter='invert(90%) hue-rotate(180deg)';";
   /**
    * Injected each time a title is received.
    */
   final String pageScript = "document.documentElement.style.webkitTapHighlightColor='transparent';";
   public String geolocationOrigin;
   /**
    * Set together with the origin by TabChromeClient and invoked once by BrowserActivity after the
    * permission request.
    */
   public GeolocationPermissions.Callback geolocationCallback;
   /**
    * Set by onShowFileChooser and answered once by BrowserActivity.onActivityResult, which then
    * sets it to null.
    */
   public ValueCallback<Uri[]> filePathCallback;
   Intent chooserIntent;
   private boolean searchPage;

   public Tab(Context context, TabController controller) {
      this.context = context;
      this.controller = controller;
      this.webView = new BrowserWebView(context);
      WebSettings settings = this.webView.getSettings();
      // JavaScript is on so that pages and the scripts injected through evaluateScript run.
      settings.setJavaScriptEnabled(true);
      settings.setGeolocationEnabled(true);
      // Where the WebView can force dark itself, TabChromeClient injects no night script.
      if (BrowserApplication.nightMode && Build.VERSION.SDK_INT >= 29 && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
         WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON);
      }
      // A plain WebViewClient makes links load inside this web view instead of being handed to
      // another app.
      this.webView.setWebViewClient(new WebViewClient());
      this.webView.setWebChromeClient(new TabChromeClient(this));
   }

   public void loadUrl(String url) {
      this.tabInfo.loading = true;
      this.webView.loadUrl(url);
   }

   void checkPageUrl(WebView view, String url) {
      this.tabInfo.url = url;
   }

   /** The home page is the search page. */
   void handleTitleUrl(String url) {
      this.searchPage = TextUtils.equals(url, BrowserSettings.getHomePage(this.context));
   }

   public boolean isSearchPage() {
      return this.searchPage;
   }

   public void refresh() {
      // Pulls the URL and title from the web view instead of waiting for chrome client callbacks,
      // then recomputes the search page flag before notifying.
      this.tabInfo.url = this.webView.getUrl();
      this.tabInfo.title = this.webView.getTitle();
      this.handleTitleUrl(this.tabInfo.url);
      this.controller.onTabUpdated(this);
   }

   void onVideoFullscreen(String url) {
      // Reports the video page's host as the event label.
      EventUtils.onEvent(this.context, "video_fullscreen", Uri.parse(url).getHost());
   }

   void openImagePicker() {
      Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      // 111 is the request code that BrowserActivity.onActivityResult matches.
      this.controller.getActivity().startActivityForResult(intent, 111);
   }

   public void showRewardAd(int adType) {
      LoadingDialog dialog = new LoadingDialog(this.context);
      dialog.setMessage("正在加载...");
      // The dialog is shown before the ad is requested, and RewardAdCallback dismisses it.
      dialog.show();
      (new Handler()).postDelayed(new RewardAdTask(this, adType, dialog), 100L);
   }
}
