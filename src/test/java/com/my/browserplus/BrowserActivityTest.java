/*
 * Drives BrowserActivity under Robolectric through its Tab's chrome client. The tests cover the
 * top bar, page scripts, JavaScript dialogs, geolocation, file upload, fullscreen video, ads and
 * the top bar animation. Each test starts the activity on a link and may restart it with start.
 * The static app flags and the stub ad network are reset afterwards, because they persist between
 * tests. Delayed ad tasks run only when idle advances the main looper.
 */
package com.my.browserplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import androidx.webkit.WebSettingsCompat;

import com.anythink.core.api.StubAdNetwork;
import com.ledu.publiccode.noveltranscode.TranscodeState;
import com.ledu.publiccode.util.AdConfigUtils;
import com.ledu.publiccode.view.*;
import com.my.browserplus.core.controller.Tab;
import com.my.browserplus.utils.ViewAnimationUtils;

import org.adblockplus.libadblockplus.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    static final String LINK = "https://example.com/page";
    BrowserActivity activity;
    Tab tab;
    WebChromeClient client;

    /**
     * A null link gives an intent without data, so the home page loads. The fields are re-read
     * because each start builds a new activity and tab.
     */
    void start(String link) {
        Intent intent = link == null ? new Intent() : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        tab = activity.tab;
        client = shadowOf(tab.webView).getWebChromeClient();
    }

    @Before
    public void setUp() {
        start(LINK);
        // Rereads the ad setting, since AdConfigUtils caches it statically across tests.
        AdConfigUtils.refreshConfig(activity);
    }

    @After
    public void tearDown() {
        // Otherwise these static flags would leak into the next test.
        BrowserApplication.nightMode = BrowserApplication.titleRefreshEnabled = BrowserApplication.hideTopBar = false;
        BrowserApplication.fullScreen = TranscodeState.active = false;
        StubAdNetwork.reset();
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    SharedPreferences.Editor settings() {
        return PreferenceManager.getDefaultSharedPreferences(activity).edit();
    }

    String script() {
        // Null when no script has been evaluated on this web view.
        return shadowOf(tab.webView).getLastEvaluatedJavascript();
    }

    void idle() {
        // One second covers the 100 ms delay before ad tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    AlertDialog dialog() {
        // The most recently created dialog, whether or not it is still showing.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    void click(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void startOpensTheLinkOrTheHomePageWithTabChromeClient() {
        assertEquals(LINK, shadowOf(tab.webView).getLastLoadedUrl());
        assertEquals("TabChromeClient", client.getClass().getSimpleName());
        assertEquals(48, ((ViewGroup.MarginLayoutParams) tab.webView.getLayoutParams()).topMargin);
        // The negative bottom margin is how the page reaches past the screen by the bar's height.
        assertEquals(-48, ((ViewGroup.MarginLayoutParams) view(R.id.page).getLayoutParams()).bottomMargin);
        start(null);
        // With no link, the home page default from the resource loads.
        assertEquals("https://m.baidu.com/", shadowOf(tab.webView).getLastLoadedUrl());
    }

    @Test
    public void progressShowsInTopBarEndsLoadingAt100AndNightModeForcesDark() {
        BrowserApplication.nightMode = true;
        start(LINK);
        // Force dark is supported here, so the chrome client injects no night script, as the final
        // null script check confirms.
        assertEquals(WebSettingsCompat.FORCE_DARK_ON, WebSettingsCompat.getForceDark(tab.webView.getSettings()));
        client.onProgressChanged(tab.webView, 40);
        ProgressBar bar = view(R.id.progress);
        assertEquals(40, bar.getProgress());
        assertTrue(tab.tabInfo.loading);
        client.onProgressChanged(tab.webView, 100);
        assertFalse(tab.tabInfo.loading);
        // At 100, the progress bar disappears.
        assertEquals(View.GONE, bar.getVisibility());
        assertNull(script());
    }

    @Test
    public void titleUpdatesTabUrlBarScriptsAndSearchPage() {
        BrowserApplication.titleRefreshEnabled = true;
        client.onReceivedTitle(tab.webView, "示例");
        assertEquals("示例", tab.tabInfo.title);
        assertEquals(LINK, ((TextView) view(R.id.url)).getText().toString());
        // With title refresh on, the activity title comes from the web view.
        assertEquals(tab.webView.getTitle(), activity.getTitle());
        // force_zoom is off, so only the page script ran.
        assertFalse(script().contains("viewport"));
        assertFalse(tab.isSearchPage());
        settings().putBoolean("force_zoom", true).commit();
        // After the restart the new tab loads the home page, so its title marks it as the search
        // page and force_zoom adds the viewport script.
        start(null);
        client.onReceivedTitle(tab.webView, "百度");
        assertTrue(script().contains("user-scalable=yes"));
        assertTrue(tab.isSearchPage());
    }

    @Test
    public void faviconIsKeptAndShown() {
        Bitmap icon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        client.onReceivedIcon(tab.webView, icon);
        assertSame(icon, tab.tabInfo.favicon);
        assertSame(icon, ((BitmapDrawable) ((ImageView) view(R.id.favicon)).getDrawable()).getBitmap());
    }

    @Test
    public void alertHasOnlyConfirmAndConfirmWaitsForTheAnswer() {
        Boolean[] answer = new Boolean[1];
        JsResult.ResultReceiver receiver = r -> answer[0] = r.getResult();
        client.onJsAlert(tab.webView, LINK, "你好", new JsResult(receiver));
        // The alert's result was answered before any button, so answer is already true.
        assertTrue(answer[0]);
        assertEquals("来自网页的提示：\n\n你好", shadowOf(dialog()).getMessage().toString());
        // No negative text was given, so no cancel button shows.
        assertEquals(View.GONE, dialog().getButton(Dialog.BUTTON_NEGATIVE).getVisibility());
        answer[0] = null;
        JsResult confirm = new JsResult(receiver);
        client.onJsConfirm(tab.webView, LINK, "确定吗", confirm);
        assertFalse(shadowOf(dialog()).isCancelable());
        click(Dialog.BUTTON_NEGATIVE);
        // Cancel answers the stored result with cancel.
        assertTrue(shadowOf(confirm).wasCancelled());
        client.onJsConfirm(tab.webView, LINK, "确定吗", new JsResult(receiver));
        click(Dialog.BUTTON_POSITIVE);
        // A fresh confirm answered by the positive button reports true.
        assertTrue(answer[0]);
    }

    /** A grant that the WebView would remember counts as none. */
    Boolean[] askLocation(String origin) {
        Boolean[] allowed = new Boolean[1];
        // allow true with retain true records false.
        client.onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> allowed[0] = allow && !retain);
        return allowed;
    }

    @Test
    public void geolocationIsGrantedAtOnceOrAfterThePermissionRequest() {
        // An origin containing the client's check substring is granted at once, with no permission
        // request.
        assertTrue(askLocation("https://map.baidu.com")[0]);
        Boolean[] allowed = askLocation(LINK);
        // No answer yet: the client showed a tip dialog and requested permissions under code 5004.
        assertNull(allowed[0]);
        assertNotNull(ShadowDialog.getLatestDialog());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(5004, request.requestCode);
        // -1 is PERMISSION_DENIED for both permissions, so the stored callback gets false.
        activity.onRequestPermissionsResult(5004, request.requestedPermissions, new int[]{-1, -1});
        assertFalse(allowed[0]);
        allowed = askLocation(LINK);
        // 0 is PERMISSION_GRANTED, so the next stored callback gets true.
        activity.onRequestPermissionsResult(5004, request.requestedPermissions, new int[]{0, 0});
        assertTrue(allowed[0]);
        settings().putBoolean("location_prompt_disabled", true).commit();
        // With prompts disabled, the grant comes at once.
        assertTrue(askLocation(LINK)[0]);
        settings().clear().commit();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With both permissions already held, the grant also comes at once.
        assertTrue(askLocation(LINK)[0]);
    }

    Uri[][] choose(String... types) {
        Uri[][] picked = new Uri[1][];
        // Only getAcceptTypes matters to the client; the other methods return fixed values.
        client.onShowFileChooser(tab.webView, uris -> picked[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return types; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        return picked;
    }

    @Test
    public void fileUploadPicksImagesOrChoosesOtherFilesAndHandsBackTheResult() {
        Uri file = Uri.parse("content://media/1");
        Uri[][] picked = choose("image/png");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(111, started.requestCode);
        // -1 is RESULT_OK, so the picked URI reaches the page as a one-element array.
        shadowOf(activity).receiveResult(started.intent, -1, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);
        picked = choose("application/pdf", "text/plain");
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("*/*", ((Intent) started.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // 0 is RESULT_CANCELED, which answers null.
        shadowOf(activity).receiveResult(started.intent, 0, null);
        assertNull(picked[0]);
    }

    @Test
    public void fullscreenVideoShowsTheViewAndTheAdThenRestoresThePage() {
        // With the stub set to fill and to be watched to the end, the test expects the reward
        // toast.
        StubAdNetwork.fill = StubAdNetwork.watchedToEnd = true;
        View video = new View(activity);
        boolean[] hidden = new boolean[1];
        client.onShowCustomView(video, () -> hidden[0] = true);
        ViewGroup fullscreen = view(R.id.fullscreen);
        assertSame(video, fullscreen.getChildAt(0));
        // The ad is not requested until the looper runs, so the loading dialog is still the
        // latest.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        idle();
        assertEquals("恭喜获得奖励继续", ShadowToast.getTextOfLatestToast());
        // The callback dismissed the loading dialog before the toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        client.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(View.GONE, fullscreen.getVisibility());
        // A page on an excluded host: showing a video there creates no new dialog.
        start("https://v.qq.com/x/1.html");
        Dialog before = ShadowDialog.getLatestDialog();
        client.onShowCustomView(new View(activity), () -> { });
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unrewardedAdOffersARetryThatShowsItAgain() {
        // Slot 2 is "1", so fullscreen ads are on for the second half of this test.
        settings().putString("ad_config", "1,1,1,0,0,0,0,0,a,0,b,1").commit();
        // The ad fills but is not watched to the end, so there is no reward and a retry dialog
        // follows.
        StubAdNetwork.fill = true;
        tab.showRewardAd(3);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdRetryDialog);
        click(Dialog.BUTTON_POSITIVE);
        // The retry made a second ad load.
        assertEquals(2, StubAdNetwork.loads.size());
        // The fullscreen path repeats the no-reward, retry and reload sequence, adding two more
        // loads.
        client.onShowCustomView(new View(activity), () -> { });
        idle();
        click(Dialog.BUTTON_POSITIVE);
        assertEquals(4, StubAdNetwork.loads.size());
    }

    @Test
    public void videoPosterAndLoadingView() {
        // The poster is the 1x1 bitmap.
        assertEquals(1, client.getDefaultVideoPoster().getWidth());
        View loading = client.getVideoLoadingProgressView();
        assertTrue(loading instanceof ProgressBar);
        // The loading view is inflated once and then reused.
        assertSame(loading, client.getVideoLoadingProgressView());
    }

    @Test
    public void scrollingHidesAndShowsTheTopBarUnlessItsFlagsOrFullScreenOffTheSearchPageKeepItHidden() {
        View page = view(R.id.page);
        // Scrolling down slides the page up by the bar's height of 48.
        tab.webView.scrollTo(0, 100);
        idle();
        assertEquals(-48, page.getTranslationY(), 0);
        // With hideTopBar set, the scroll up leaves the bar hidden.
        BrowserApplication.hideTopBar = true;
        tab.webView.scrollTo(0, 90);
        BrowserApplication.hideTopBar = false;
        // Transcode mode also keeps the bar hidden.
        TranscodeState.active = true;
        tab.webView.scrollTo(0, 80);
        TranscodeState.active = false;
        // In full screen off the search page, the bar stays hidden.
        BrowserApplication.fullScreen = true;
        ViewAnimationUtils.showTopView(page, page, 0, tab, false);
        idle();
        assertEquals(-48, page.getTranslationY(), 0);
        // Making the current page the home page turns it into the search page on the next title,
        // where the bar shows again even in full screen.
        settings().putString("home_page", LINK).commit();
        client.onReceivedTitle(tab.webView, "示例");
        ViewAnimationUtils.showTopView(page, page, 0, tab, false);
        idle();
        assertEquals(0, page.getTranslationY(), 0);
        // A scroll down and then up ends with the bar shown.
        tab.webView.scrollTo(0, 200);
        idle();
        tab.webView.scrollTo(0, 50);
        idle();
        assertEquals(0, page.getTranslationY(), 0);
    }
}
