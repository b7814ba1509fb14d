/*
 * Exercises AdDisplayer on position 1111, with proxies that record every listener call by method
 * name into one list. putSources writes a config for 1111 into AdConfigCache before load builds a
 * controller, so a test chooses which ad sources load uses. load waits for the first event.
 * showAndClose checks that showing uses up the loaded ad, then waits for the app listener's close.
 */
package com.sm.stormplane.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sm.stormplane.TestSupport;
import com.talrarel.summer_adsdk.commerce.config.AdConfigCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdDisplayerTest {
    /**
     * Written from listener calls and read by polling conditions on the test thread; the
     * copy-on-write list lets both happen at once.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Context app;
    private Activity activity;
    /**
     * Set by onViewReady to the view the controller built.
     */
    private View shown;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Lets any start-up work that the new App posted to the worker finish before a test runs.
        TestSupport.awaitWorker();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** A listener of the type that records each call as prefix + method name. */
    private <T> T recorder(Class<T> type, String prefix) {
        // Every method, including Object methods such as toString, is recorded and returns null. A
        // listener method with a primitive return type would throw NullPointerException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            events.add(prefix + m.getName());
            return null;
        }));
    }

    private void putSources(String sources) {
        // For example, putSources(source(1, 1, "b1")) stores
        // {"position":"1111","ad_config":[{"data_channel":1,"ad_type":1,"ad_id":"b1"}]} under key
        // 1111.
        AdConfigCache.getInstance(app).putAdResult("1111", "{\"position\":\"1111\",\"ad_config\":[" + sources + "]}");
    }

    private static String source(int channel, int type, String id) {
        return String.format("{\"data_channel\":%d,\"ad_type\":%d,\"ad_id\":\"%s\"}", channel, type, id);
    }

    /** The placement's controller with the app's listener; loads and waits for the first load or failure. */
    private AdDisplayer load() throws Exception {
        // Cleared first, so each load is judged only by its own events.
        events.clear();
        AdDisplayer ads = new AdDisplayer(app, 1111) {
            @Override
            protected void onViewReady() {
                shown = view;
            }
        };
        // The "app." prefix tells the app listener's calls apart from the load listener's.
        ads.setAdListener(recorder(AdListener.class, "app."));
        ads.loadAd(activity, recorder(AdEventListener.class, ""));
        // Either onLoaded or onFailed ends the wait; the caller checks which one came.
        assertTrue(TestSupport.idleUntil(() -> !events.isEmpty(), 5000));
        return ads;
    }

    private void showAndClose(AdDisplayer ads) throws Exception {
        assertTrue(ads.hasLoadedAds());
        ads.showNextAd();
        // The ad leaves the loaded set as soon as it is shown, before it closes.
        assertFalse(ads.hasLoadedAds());
        assertTrue(TestSupport.idleUntil(() -> events.contains("app.onAdClosed"), 5000));
    }

    /** The default interstitial for 1111 loads, showNextAd shows it, and loaded/shown/closed reach the app. */
    @Test
    public void showNextAdShowsTheInterstitial() throws Exception {
        AdDisplayer ads = load();
        showAndClose(ads);
        assertEquals(Arrays.asList("onLoaded", "onShown", "onClosed", "app.onAdClosed"), events);
    }

    /** showNextAd shows Facebook and MoPub interstitials too, each closing back to the app. */
    @Test
    public void showsEachInterstitialKind() throws Exception {
        // Both channels use ad type 2, with ids i2 and i5; each load clears the events.
        for (int channel : new int[]{2, 5}) {
            putSources(source(channel, 2, "i" + channel));
            showAndClose(load());
            assertEquals("channel " + channel, Arrays.asList("onLoaded", "onShown", "onClosed", "app.onAdClosed"), events);
        }
    }

    /** A banner is handed to the view, its click reaches the app; a source with no fill reports failure. */
    @Test
    public void bannerClickAndFailure() throws Exception {
        putSources(source(1, 1, "b1"));
        AdDisplayer ads = load();
        ads.showNextAd();
        // Ad type 1 hands the view a com.google.android.gms.ads.AdView.
        assertTrue(shown instanceof com.google.android.gms.ads.AdView);
        shown.performClick();
        assertTrue(events.contains("onClicked"));
        // An empty ad id is expected to fail.
        putSources(source(1, 2, ""));
        ads = load();
        // load returns after the first event, and a second onFailed is expected after that.
        assertTrue(TestSupport.idleUntil(() -> events.size() == 2, 5000));
        assertEquals(Arrays.asList("onFailed", "onFailed"), events);
        assertFalse(ads.hasLoadedAds());
    }
}
