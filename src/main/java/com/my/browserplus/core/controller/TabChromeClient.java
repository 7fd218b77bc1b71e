/*
 * Receives the web view's chrome events for one Tab and turns them into Tab state, TabController
 * calls, injected scripts, dialogs and ad flows. Progress and titles update TabInfo, inject the
 * night and page scripts, and mark the search page. Alerts, confirms, location prompts and file
 * uploads are answered through dialogs, stored callbacks or activity results that BrowserActivity
 * completes. Showing a fullscreen video reports events and, when ad slot 2 is on and the host is
 * not excluded, starts a loading dialog whose delayed FullscreenAdTask shows ad type 7.
 */
package com.my.browserplus.core.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.webkit.WebViewFeature;

import com.ledu.publiccode.util.AdConfigUtils;
import com.ledu.publiccode.util.EventUtils;
import com.ledu.publiccode.util.LocationPermission;
import com.ledu.publiccode.util.UrlFilter;
import com.ledu.publiccode.view.LoadingDialog;
import com.my.browserplus.BrowserApplication;
import com.my.browserplus.utils.BrowserSettings;
import com.my.browserplus.view.dialog.TipDialog;

import org.adblockplus.libadblockplus.R;

import pub.devrel.easypermissions.EasyPermissions;

class TabChromeClient extends WebChromeClient {
   private Bitmap videoPoster;
   private View loadingView;
   final Tab owner;

   TabChromeClient(Tab owner) {
      this.owner = owner;
   }

   /**
    * Also where FullscreenAdRetry restarts. Each call builds a new dialog, so a retry never reuses
    * the dismissed one.
    */
   final void showLoadingDialog() {
      LoadingDialog dialog = new LoadingDialog(this.owner.context);
      dialog.setMessage("正在加载...");
      if (!dialog.isShowing()) {
         dialog.show();
      }

      (new Handler()).postDelayed(new FullscreenAdTask(this, dialog), 100L);
   }

   @Override
   public Bitmap getDefaultVideoPoster() {
      // A 1x1 bitmap, transparent because a new ARGB_8888 bitmap starts with all pixels zero,
      // replaces the default video poster; a new one is made on every call.
      this.videoPoster = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
      return this.videoPoster;
   }

   @Override
   public View getVideoLoadingProgressView() {
      // Inflated once and reused for every later call.
      if (this.loadingView == null) {
         this.loadingView = LayoutInflater.from(this.owner.context).inflate(R.layout.video_loading_progress, null);
      }

      return this.loadingView;
   }

   @Override
   public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
      this.owner.geolocationOrigin = origin;
      this.owner.geolocationCallback = callback;
      // Ask for the location permission first; the stored callback is answered later.
      if (Build.VERSION.SDK_INT >= 23 && !origin.contains("baidu.com") && !EasyPermissions.hasPermissions(this.owner.context, LocationPermission.PERMISSIONS) && !BrowserSettings.isLocationPromptDisabled(this.owner.context)) {
         // All four conditions must hold for the client to ask: API 23 or later, an origin without
         // the substring in the check, permission not yet granted, and prompts not disabled. An
         // origin such as the tests' map origin contains the substring and is granted at once.
         LocationPermission.createTipDialog(this.owner.context, 5004).show();
         // The cast holds because BrowserActivity builds the Tab with itself as context. 5004 is
         // the code BrowserActivity.answerGeolocation matches.
         EasyPermissions.requestPermissions((Activity)this.owner.context, "需要定位的权限", 5004, LocationPermission.PERMISSIONS);
      } else {
         // Every other case grants at once with retain false, so the WebView asks again next time.
         callback.invoke(origin, true, false);
      }

   }

   @Override
   public void onHideCustomView() {
      super.onHideCustomView();
      // BrowserActivity then removes the custom view and calls its callback.
      this.owner.controller.onHideCustomView();
   }

   @Override
   public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      TipDialog dialog = new TipDialog(this.owner.context, new JsAlertListener(this), R.style.TipDialog);
      dialog.setMessage("来自网页的提示：\n\n" + message);
      dialog.setNegativeText("");
      dialog.setPositiveText("确认");
      dialog.show();
      // The result is confirmed before any button is pressed, so the page's script continues at
      // once and the dialog serves only as a notice.
      result.confirm();
      // Returning true tells the WebView the app shows its own dialog instead of the default one.
      return true;
   }

   @Override
   public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
      // JsConfirmListener holds the result, so the page waits until a button answers it.
      TipDialog dialog = new TipDialog(this.owner.context, new JsConfirmListener(this, result), R.style.TipDialog);
      dialog.setMessage("来自网页的提示：\n\n" + message);
      dialog.setNegativeText("取消");
      dialog.setPositiveText("确认");
      dialog.show();
      // Not cancelable, so back or an outside touch cannot close the dialog and leave the result
      // unanswered.
      dialog.setConfirmMode();
      return true;
   }

   @Override
   public void onProgressChanged(WebView view, int progress) {
      super.onProgressChanged(view, progress);
      if (BrowserApplication.nightMode) {
         try {
            // Inject the night mode script where the WebView cannot force dark itself.
            if (Build.VERSION.SDK_INT < 29 || !WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
               // Runs on every progress event while night mode is on, not just once per page.
               this.owner.webView.evaluateScript(this.owner.nightModeScript);
               // From progress 80 on, the web view is made visible.
               if (progress >= 80) {
                  this.owner.webView.setVisibility(View.VISIBLE);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      this.owner.tabInfo.progress = progress;
      if (progress == 100) {
         // loading, set by Tab.loadUrl, clears only at 100.
         this.owner.tabInfo.loading = false;
      }

      // The top bar is refreshed only for a tab in the foreground, and only when the reporting
      // view's URL equals the tab's own web view URL.
      if (!this.owner.inBackground && TextUtils.equals(view.getUrl(), this.owner.webView.getUrl())) {
         this.owner.controller.onTabUpdated(this.owner);
      }

      // The progress bar is updated regardless of those checks.
      this.owner.controller.onProgressChanged(progress);
   }

   @Override
   public void onReceivedIcon(WebView view, Bitmap icon) {
      this.owner.tabInfo.favicon = icon;
      // Stored on the tab first, so later readers of TabInfo see the same icon the bar shows.
      this.owner.controller.onReceivedIcon(this.owner, view, icon);
      super.onReceivedIcon(view, icon);
   }

   @Override
   public void onReceivedTitle(WebView view, String title) {
      // The flag starts false, so the activity title follows the page only when it is set.
      if (BrowserApplication.titleRefreshEnabled) {
         this.owner.controller.onTitleReceived();
      }

      String url = view.getUrl();

      // A failure while storing the URL is printed, and the title is still recorded.
      try {
         this.owner.checkPageUrl(view, url);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.owner.tabInfo.title = title;
      // Reads the URL that checkPageUrl just stored, so the bar shows the page this title belongs
      // to.
      this.owner.controller.updateUrl(this.owner.tabInfo.url);
      this.owner.webView.evaluateScript(this.owner.pageScript);
      if (BrowserSettings.isForceZoomEnabled(this.owner.context)) {
         // After 10 ms the page's viewport meta is rewritten to allow user scaling.
         this.owner.webView.evaluateScript("setTimeout(function () {viewport = document.querySelector(\"meta[name=viewport]\");\n        viewport.setAttribute('content', 'width=device-width, initial-scale=1,user-scalable=yes');},10);");
      }

      // Runs last, so isSearchPage reflects the URL this title belongs to.
      this.owner.handleTitleUrl(url);
   }

   @Override
   public void onShowCustomView(View view, CustomViewCallback callback) {
      super.onShowCustomView(view, callback);
      // The activity shows the video view before any reporting or ad work.
      this.owner.controller.onShowCustomView(view, callback);
      if (this.owner.webView != null) {
         // Reported for every fullscreen video, excluded hosts included.
         this.owner.onVideoFullscreen(this.owner.webView.getUrl());
         // For example, the tests' excluded video page gets neither the click event nor the ad
         // dialog.
         if (!UrlFilter.isExcluded(this.owner.context, this.owner.webView.getUrl())) {
            EventUtils.onEvent(this.owner.context, "video_click", "fullscreen2");
            // The ad runs only when slot 2 of the ad config is exactly "1".
            if (AdConfigUtils.isFullscreenAdEnabled(this.owner.context)) {
               this.showLoadingDialog();
            }
         }
      }

   }

   @Override
   public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
      String acceptType = null;
      // Stored before anything else, so BrowserActivity can answer it whichever picker opens.
      this.owner.filePathCallback = callback;

      String[] acceptTypes;
      try {
         acceptTypes = params.getAcceptTypes();
         if (acceptTypes.length > 1) {
            acceptType = "*/*";
         } else {
            acceptType = acceptTypes[0];
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      String mimeType = acceptType;
      if (TextUtils.isEmpty(acceptType)) {
         mimeType = "*/*";
      }

      if (mimeType.contains("image/")) {
         this.owner.openImagePicker();
      } else {
         Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
         intent.addCategory(Intent.CATEGORY_OPENABLE);
         intent.setType(mimeType);
         // Kept on the tab; the chooser's result comes back under request code 111, like the
         // picker's.
         this.owner.chooserIntent = Intent.createChooser(intent, null);
         this.owner.controller.getActivity().startActivityForResult(this.owner.chooserIntent, 111);
      }

      // Returning true means the app has taken the callback and must answer it.
      return true;
   }

   @Override
   public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
   }
}
