/*
 * Robolectric tests for the ad SDK's public calls: defaults stored at app start, loadAdBean's
 * waterfall, the request thread pool, config lookups, the refresh and local-only switch, and a
 * debug filter file. Most tests overwrite the cached source list of placement "1111" with
 * putSources, then call load. load records every listener callback as a short string and idles the
 * main looper until a callback ends the whole request. TestSupport.awaitWorker is called before
 * the checks so background work has finished, and TestSupport.reset runs after every test.
 */
package com.talrarel.summer_adsdk.commerce;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.sm.stormplane.R;
import com.sm.stormplane.TestSupport;
import com.sm.stormplane.ads.AdUnitIds;
import com.sm.util.AppLogger;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdInfoBean;
import com.talrarel.summer_adsdk.commerce.cache.AdConfigDao;
import com.talrarel.summer_adsdk.commerce.config.AdConfigCache;
import com.talrarel.summer_adsdk.commerce.config.AdContextWrapper;
import com.talrarel.summer_adsdk.commerce.config.AdRequestParams;
import com.talrarel.summer_adsdk.commerce.config2.AdConfig;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsApiTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** App.onCreate runs AdsApi.init; the bundled defaults reach the database and the cache. */
    @Test
    public void appStartStoresTheDefaults() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Waits for the work App.onCreate started, so the defaults are stored before they are
        // read.
        TestSupport.awaitWorker();
        assertNotNull(AdsApi.getAdControlConfig(1111, ctx));
        // The default source list for "1111" holds 5 entries.
        assertEquals(5, AdConfigCache.getInstance(ctx).getAdResult("1111").getAdConfig().size());
        assertEquals("{\"show_ad_on_start\":true}", AdsApi.getExtConfig(1111, ctx));
    }

    /**
     * Example: src(1, 2, "a1") gives {"data_channel":1,"ad_type":2,"ad_id":"a1"}; load reports
     * that source as "12", channel then type.
     */
    private static String src(int channel, int type, String id) {
        return "{\"data_channel\":" + channel + ",\"ad_type\":" + type + ",\"ad_id\":\"" + id + "\"}";
    }

    /**
     * Replaces the cached list for "1111"; the waterfall tries the sources in the order given.
     */
    private void putSources(String... sources) {
        AdConfigCache.getInstance(ctx).putAdResult("1111",
                "{\"position\":\"1111\",\"ad_config\":[" + String.join(",", sources) + "]}");
    }

    /** Runs loadAdBean and returns its events: "LOAD:<channel><type>", "<code>[:<channel><type>]". */
    private List<String> load(String position) throws Exception {
        // Synchronized because the listener may be called from threads other than the test's.
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final AtomicBoolean done = new AtomicBoolean();
        // The ad context is built with no activity, so sources that need one behave as they do
        // without it.
        AdsApi.loadAdBean(new AdsParams.Builder(AdContextWrapper.crateAdContext(ctx, null), position, new AdListenr() {
            public void onAdLoad(AdInfoBean b) {
                events.add("LOAD:" + b.getAdSource() + b.getAdType());
                done.set(true);
            }

            public void onAdFail(StatusCode code, AdInfoBean b) {
                events.add(code.name() + (b == null ? "" : ":" + b.getAdSource() + b.getAdType()));
                // A failure that carries a bean ends only that source, and the waterfall goes on;
                // a failure with no bean ends the whole request.
                if (b == null) {
                    done.set(true);
                }
            }

            public void onAdShowed(AdInfoBean b) {
            }

            public void onAdClicked(AdInfoBean b) {
            }

            public void onAdClosed(AdInfoBean b) {
            }
        }).setAdRequestParams(new AdRequestParams()).build());
        // Waits up to 20000 ms; on timeout the message lists the events recorded so far.
        assertTrue(events.toString(), TestSupport.idleUntil(done::get, 20000));
        // A copy, so later callbacks can't change the returned list.
        return new ArrayList<>(events);
    }

    /** buChannel 0, no source list, control rule refuses: the waterfall fails before any source. */
    @Test
    public void loadFailsBeforeTheWaterfall() throws Exception {
        TestSupport.awaitWorker();
        // The static buChannel is saved and put back, so the later loads run with the usual value.
        int bu = AdsManager.buChannel;
        AdsManager.setBuChannel(0);
        // With buChannel 0 the request stops at once with LOCAL_XML_ERROR.
        assertEquals(Arrays.asList("LOCAL_XML_ERROR"), load("1111"));
        AdsManager.setBuChannel(bu);
        // Placement "2222" has no source list, so the result is NOT_GET_PARAMS.
        assertEquals(Arrays.asList("NOT_GET_PARAMS"), load("2222"));
        // A control row with is_open false makes the checker refuse before any source is tried.
        new AdConfigDao(ctx).save(AdConfig.parse("ad_control_1111", "{\"is_open\":false}"));
        assertEquals(Arrays.asList("CANT_LOAD_AD"), load("1111"));
    }

    /** Unknown channel and failing network pass on to the next source; all failing, no network. */
    @Test
    public void waterfallPassesFailuresOn() throws Exception {
        TestSupport.awaitWorker();
        // Channel 9 is unknown, so it reports DATA_CHANNEL_ERROR and the channel 1 source loads
        // next.
        putSources(src(9, 2, "x"), src(1, 2, "a1"));
        assertEquals(Arrays.asList("DATA_CHANNEL_ERROR:92", "LOAD:12"), load("1111"));
        // An empty ad id fails with NO_FILL for that source only.
        putSources(src(1, 2, ""), src(2, 2, "f1"));
        assertEquals(Arrays.asList("NO_FILL:12", "LOAD:22"), load("1111"));
        // Type 4 is refused with INVALID_PARAMS on each of channels 1 to 5 before the type 2
        // source loads.
        putSources(src(1, 4, "a4"), src(2, 4, "f4"), src(3, 4, "y4"), src(4, 4, "c4"), src(5, 4, "m4"), src(1, 2, "a1"));
        assertEquals(Arrays.asList("INVALID_PARAMS:14", "INVALID_PARAMS:24", "INVALID_PARAMS:34", "INVALID_PARAMS:44",
                "INVALID_PARAMS:54", "LOAD:12"), load("1111"));
        putSources(src(2, 2, ""), src(7, 1, "x"));
        // When every source fails, one final NO_FILL with no bean ends the request.
        assertEquals(Arrays.asList("NO_FILL:22", "DATA_CHANNEL_ERROR:71", "NO_FILL"), load("1111"));
        // With no active network, each source fails with NO_NETWORK, followed by the final
        // NO_FILL.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        putSources(src(1, 2, "a1"));
        assertEquals(Arrays.asList("NO_NETWORK:12", "NO_FILL"), load("1111"));
    }

    /** The pool the requests run on runs a burst beyond its threads and queue whole. */
    @Test
    public void poolRunsABurstBeyondItsRoom() throws Exception {
        // The release latch holds all 30 tasks blocked at the same time, so the pool has to keep
        // every one of them queued or running until the latch opens.
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch ran = new CountDownLatch(30);
        for (int i = 0; i < 30; i++) {
            AdExecutor.getInstance().executeInPool(() -> {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    // An interrupted task returns without counting down, so the await below fails.
                    return;
                }
                ran.countDown();
            });
        }
        release.countDown();
        assertTrue(ran.await(10, TimeUnit.SECONDS));
    }

    /** A Flurry interstitial fetched with no activity started never reports: TIME_OUT, then the next source. */
    @Test
    public void silentSourceTimesOut() throws Exception {
        TestSupport.awaitWorker();
        // With no activity in the context, the channel 3 interstitial never calls back and the
        // waterfall gives it TIME_OUT before trying the next source.
        putSources(src(3, 2, "space"), src(1, 2, "a1"));
        assertEquals(Arrays.asList("TIME_OUT:32", "LOAD:12"), load("1111"));
    }

    /** Control config and ext config looked up by placement; unknown placements give null and "". */
    @Test
    public void lookupsForTheApp() throws Exception {
        TestSupport.awaitWorker();
        AdConfig c = AdsApi.getAdControlConfig(1111, ctx);
        // The stored control row is checked field by field against the bundled defaults.
        assertEquals("ad_control_1111", c.getConfigKey());
        assertEquals(Boolean.TRUE, c.getIsOpen());
        assertEquals(Integer.valueOf(0), c.getNewUserFlag());
        assertEquals("ALL", c.getCountry());
        // An unknown placement gives null for the control config and an empty string for the ext
        // config.
        assertNull(AdsApi.getAdControlConfig(2222, ctx));
        assertEquals("", AdsApi.getExtConfig(2222, ctx));
    }

    /**
     * Overwrites the cache with one source straight after asking for a refresh; if the refresh
     * fetches, it stores the 5 defaults again, and otherwise the size stays 1.
     */
    private int refreshAndOverwrite() throws Exception {
        AdsApi.notifyBuchannelChange(ctx);
        putSources(src(1, 2, "a1"));
        TestSupport.awaitWorker();
        return AdConfigCache.getInstance(ctx).getAdResult("1111").getAdConfig().size();
    }

    /** A refresh fetches and dispatches again; local-only mode (logging on) keeps the fetch out. */
    @Test
    public void refreshAndLocalOnlySwitch() throws Exception {
        TestSupport.awaitWorker();
        assertEquals(5, refreshAndOverwrite());
        // With logging off, the local-only request is ignored and the fetch still runs.
        AdsApi.onlyReadlocalConfig(true);
        assertEquals(5, refreshAndOverwrite());
        AppLogger.enabled = true;
        // With logging on, local-only holds, so the one-source list stays.
        AdsApi.onlyReadlocalConfig(true);
        assertEquals(1, refreshAndOverwrite());
        // Turning local-only off brings the fetch back.
        AdsApi.onlyReadlocalConfig(false);
        assertEquals(5, refreshAndOverwrite());
    }

    /** With logging on, adFilter.txt limits placement 1111's sources and types; no file, no filter. */
    @Test
    public void debugFilterFile() throws Exception {
        // The filter file is read only while logging is on.
        AppLogger.enabled = true;
        File file = new File(Environment.getExternalStorageDirectory(), "adFilter.txt");
        file.getParentFile().mkdirs();
        // Removes any file left from before, so the first init runs with no filter.
        file.delete();
        // init is run again so it reads the filter state; the second init below picks up the new
        // file.
        AdsApi.init(ctx, R.xml.ad_remote_config_defaults, AdUnitIds.ids);
        TestSupport.awaitWorker();
        putSources(src(1, 2, "a1"), src(2, 1, "f1"), src(2, 2, "f2"));
        // Without a filter the first source, channel 1 type 2, loads.
        assertEquals(Arrays.asList("LOAD:12"), load("1111"));
        try (FileWriter w = new FileWriter(file)) {
            // The filter keeps only channel 2 type 2 for "1111", so the sources 12 and 21 are
            // skipped and produce no event.
            w.write("position:1111\nadSource:2\nadType:2\n");
        }
        AdsApi.init(ctx, R.xml.ad_remote_config_defaults, AdUnitIds.ids);
        TestSupport.awaitWorker();
        assertEquals(Arrays.asList("LOAD:22"), load("1111"));
        // Deleted so later tests run without a filter.
        file.delete();
    }
}
