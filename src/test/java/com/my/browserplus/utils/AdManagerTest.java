/*
 * Drives AdManager inside a BrowserActivity whose ad settings are written to default shared
 * preferences, while the TopOn stubs record every placement load and fill only when a test sets
 * StubAdNetwork.fill. Each test clears the AdManager singleton first and the stub network after,
 * writes a config string, calls showAd and checks which placement ids loaded and what the callback
 * received.
 */
package com.my.browserplus.utils;

import static org.junit.Assert.*;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.anythink.core.api.StubAdNetwork;
import com.ledu.publiccode.util.AdConfigUtils;
import com.my.browserplus.BrowserActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own activity.
     */
    Activity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
    List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clearing the static instance makes getInstance build a fresh AdManager, so state kept
        // from an earlier test cannot leak in.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        StubAdNetwork.reset();
    }

    /** Ads on or off (slot 0), slot 4 and the ad type (slot 11); slots 8 and 10 name the ids. */
    void config(String on, String slot4, int type) {
        // For example config("1", "5", 1) writes 1,1,1,0,5,0,0,0,inter8,0,splash10,1.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("ad_config", on + ",1,1,0," + slot4 + ",0,0,0,inter8,0,splash10," + type).commit();
        AdConfigUtils.refreshConfig(activity);
        // Cleared after the refresh so loads lists only what the following show calls cause.
        StubAdNetwork.loads.clear();
    }

    void show(int jishu) {
        // Each answer is recorded as jishu:isReward,isDismissed, so results keeps the order of
        // answers.
        AdManager.getInstance().showAd(activity, jishu, (isReward, isDismissed) -> results.add(jishu + ":" + isReward + "," + isDismissed));
    }

    @Test
    public void adsOffAndTheTwoHourCapAfterAShownAdAnswerWithoutAnAd() {
        // With ads off the callback still answers and nothing loads.
        config("0", "5", 1);
        show(1);
        assertTrue(StubAdNetwork.loads.isEmpty());
        config("1", "5", 1);
        StubAdNetwork.fill = true;
        show(1);
        show(2);
        show(1);
        // Four calls are answered true,false, but only two loads appear, so at least one filled
        // call is answered without loading.
        assertEquals(Arrays.asList("1:true,false", "1:true,false", "2:true,false", "1:true,false"), results);
        assertEquals(Arrays.asList("inter8", "inter8"), StubAdNetwork.loads);
    }

    @Test
    public void adTypeAndSlot4ChooseTheAd() {
        // Each row is ad type, jishu and the first placement id expected; b5f0000000002 is not
        // among the ids in the config string.
        String[][] cases = {{"0", "2", "inter8"}, {"2", "1", "b5f0000000002"}, {"1", "1", "inter8"}, {"1", "2", "b5f0000000002"}};
        for (String[] c : cases) {
            config("1", "0", Integer.parseInt(c[0]));
            show(Integer.parseInt(c[1]));
            // fill stays false, so nothing is shown, and each case's config call has emptied loads
            // before get(0).
            assertEquals(c[2], StubAdNetwork.loads.get(0));
        }
        config("1", "3", 1);
        show(1);
        assertEquals("b5f0000000002", StubAdNetwork.loads.get(0));
    }

    @Test
    public void noFillFallsBackToInterstitialThenSplashAndEachCallIsAnswered() {
        config("1", "0", 2);
        show(1);
        show(2);
        // Without fill each call tries b5f0000000002, then inter8, then splash10, and is still
        // answered once.
        assertEquals(Arrays.asList("b5f0000000002", "inter8", "splash10", "b5f0000000002", "inter8", "splash10"), StubAdNetwork.loads);
        assertEquals(Arrays.asList("1:true,false", "2:true,false"), results);
    }

    @Test
    public void clickIsRecordedAndReported() throws Exception {
        BlockingQueue<String> reports = new LinkedBlockingQueue<>();
        // Port 0 takes a free port; the handler keeps each query and answers 204 with no body
        // (-1).
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            reports.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("report_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/r").commit();
        config("1", "0", 0);
        StubAdNetwork.fill = true;
        AdManager.getInstance().showAdNoCallback(activity, 1);
        AdManager.getInstance().showAdNoCallback(activity, 2);
        // click holds the listener of the ad shown last, so this clicks the jishu 2 ad.
        StubAdNetwork.click.run();
        // Waits up to ten seconds; on timeout poll gives null and the comparison fails.
        String report = reports.poll(10, TimeUnit.SECONDS);
        server.stop(0);
        assertEquals("action=click&pkg=com.my.browserplus&adplatform=topon&adtype=开屏2", report);
        assertEquals(1, activity.getSharedPreferences("ad_stat", 0).getInt("click_5", 0));
    }
}
