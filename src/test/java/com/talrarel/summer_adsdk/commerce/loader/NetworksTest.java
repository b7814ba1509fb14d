/*
 * Robolectric tests of each ad channel's loader factory and load path, run through
 * AdsApi.loadAdBean with an activity that has been set up. load writes a source list for placement
 * "1111", resets the run state, collects listener events into events and returns the loaded ad
 * object. factory checks which loader class createLoader gives for each ad type. params gives
 * every network the same native config, so native ads render their title and body into one
 * platform layout.
 */
package com.talrarel.summer_adsdk.commerce.loader;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTNative;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.sm.stormplane.TestSupport;
import com.talrarel.summer_adsdk.commerce.AdListenr;
import com.talrarel.summer_adsdk.commerce.AdsApi;
import com.talrarel.summer_adsdk.commerce.AdsParams;
import com.talrarel.summer_adsdk.commerce.SeqLock;
import com.talrarel.summer_adsdk.commerce.StatusCode;
import com.talrarel.summer_adsdk.commerce.ads.admob.AdmobBannerAd;
import com.talrarel.summer_adsdk.commerce.ads.admob.AdmobInterstitialAd;
import com.talrarel.summer_adsdk.commerce.ads.admob.AdmobLoaderFactory;
import com.talrarel.summer_adsdk.commerce.ads.admob.AdmobNativeAd;
import com.talrarel.summer_adsdk.commerce.ads.facebook.FacebookAdLoaderFactory;
import com.talrarel.summer_adsdk.commerce.ads.facebook.FacebookBannerAdLoader;
import com.talrarel.summer_adsdk.commerce.ads.facebook.FacebookInterstitialAdLoader;
import com.talrarel.summer_adsdk.commerce.ads.facebook.FacebookNativeAdLoader;
import com.talrarel.summer_adsdk.commerce.ads.flurry.FlurryAdLoaderFactory;
import com.talrarel.summer_adsdk.commerce.ads.flurry.FlurryBannerAd;
import com.talrarel.summer_adsdk.commerce.ads.flurry.FlurryInterstitialAd;
import com.talrarel.summer_adsdk.commerce.ads.flurry.FlurryNativeAd;
import com.talrarel.summer_adsdk.commerce.ads.mopub.MoPubAdLoaderFactory;
import com.talrarel.summer_adsdk.commerce.ads.mopub.MoPubBannerAdLoader;
import com.talrarel.summer_adsdk.commerce.ads.mopub.MoPubInterstitialAdLoader;
import com.talrarel.summer_adsdk.commerce.ads.mopub.MoPubNativeAd;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdInfoBean;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdNativeConfig;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdRenderer;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.talrarel.summer_adsdk.commerce.ads.yemobi.AdLoaderFactory;
import com.talrarel.summer_adsdk.commerce.ads.yemobi.BannerLoader;
import com.talrarel.summer_adsdk.commerce.ads.yemobi.InterstitialLoader;
import com.talrarel.summer_adsdk.commerce.ads.yemobi.nativead.AdvanceNativeAdapter;
import com.talrarel.summer_adsdk.commerce.config.AdConfigCache;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.config.AdContextWrapper;
import com.talrarel.summer_adsdk.commerce.config.AdRequestParams;
import com.talrarel.summer_adsdk.commerce.config.AdsConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.AdmobAdConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.FacebookAdConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.MoPubAdConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.YahooAdConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.YemobiAdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworksTest {
    /**
     * Copy-on-write because callbacks may add events from other threads while the test reads them.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * The volatile fields let the test thread see values written by callbacks on other threads.
     */
    private volatile AdInfoBean loaded;
    /**
     * load doesn't reset this, so it keeps the last per-source failure message across runs.
     */
    private volatile String message;
    private volatile boolean done;
    private Context app;
    /**
     * The MoPub test sets this to null to check the case with no activity.
     */
    private Activity activity;
    /**
     * Null unless a test sets keywords for the native request.
     */
    private List<String> keywords;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.awaitWorker();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    private AdsParams params(AdListenr listener) {
        // Binds the title to text1 and the body to text2 of the platform's two-line list item.
        NativeAdViewBinder binder = new NativeAdViewBinder.Builder(android.R.layout.simple_list_item_2)
                .titleId(android.R.id.text1).adBodyId(android.R.id.text2).build();
        AdNativeConfig nc = new AdNativeConfig(new NativeAdRenderer(binder));
        YemobiAdConfig yemobi = new YemobiAdConfig().yemobiNativeConfig(nc);
        yemobi.setKeywords(keywords);
        AdRequestParams p = new AdRequestParams.Builder().admobAdConfig(new AdmobAdConfig().admobNativeConfig(nc))
                .facebookAdConfig(new FacebookAdConfig().fbNativeConfig(nc)).yemobiAdConfig(yemobi)
                .moPubAdConfig(new MoPubAdConfig().moPubNativeConfig(nc)).build();
        // The Yahoo config is set on the public field after the builder runs.
        p.mYahooAdConfig = new YahooAdConfig("yahoo-app").yahooAdConfig(nc);
        return new AdsParams.Builder(AdContextWrapper.crateAdContext(app, activity), "1111", listener)
                .setAdRequestParams(p).build();
    }

    /** Runs the waterfall of 1111 over one source per id (channel, type) and returns the loaded ad. */
    private Object load(int channel, int type, String... ids) throws Exception {
        StringBuilder s = new StringBuilder();
        for (String id : ids) {
            // Example: load(1, 2, "", "a2") builds two channel 1, type 2 sources, the empty id
            // first.
            s.append(s.length() == 0 ? "" : ",").append(String.format(
                    "{\"data_channel\":%d,\"ad_type\":%d,\"ad_id\":\"%s\"}", channel, type, id));
        }
        AdConfigCache.getInstance(app).putAdResult("1111", "{\"position\":\"1111\",\"ad_config\":[" + s + "]}");
        events.clear();
        loaded = null;
        done = false;
        AdsApi.loadAdBean(params(new AdListenr() {
            public void onAdLoad(AdInfoBean b) {
                events.add("load " + b.getAdSource() + "/" + b.getAdType() + " " + b.getAdUnitId());
                loaded = b;
                done = true;
            }

            public void onAdFail(StatusCode code, AdInfoBean b) {
                events.add(code.name() + (b == null ? "" : " " + b.getAdSource()));
                // Only a per-source failure, one that carries a bean, updates the message.
                message = b == null ? message : code.getMessage();
                // Only a failure with no bean ends the wait.
                done = b == null;
            }

            public void onAdShowed(AdInfoBean b) {
                events.add("shown " + b.getAdSource());
            }

            public void onAdClicked(AdInfoBean b) {
                events.add("clicked " + b.getAdSource());
            }

            public void onAdClosed(AdInfoBean b) {
            }
        }));
        // Waits up to 5000 ms for the request to end.
        assertTrue(TestSupport.idleUntil(() -> done, 5000));
        // The network's ad object, or null when nothing loaded.
        return loaded == null ? null : loaded.getAd();
    }

    /** The factory's createLoader gives these loaders for ad types 1, 2, 3, 5 and none for type 4. */
    private void factory(Function<AdConfigHolder, AdLoader> create, Class<?>... loaders) {
        // Type 4 comes last so that four expected classes cover types 1, 2, 3 and 5 and leave type
        // 4 expecting null.
        int[] types = {1, 2, 3, 5, 4};
        for (int i = 0; i < types.length; i++) {
            AdsConfig c = new Gson().fromJson("{\"ad_type\":" + types[i] + ",\"ad_id\":\"x\"}", AdsConfig.class);
            c.setPosition("1111");
            // No listener is needed just to build a loader; each holder gets its own SeqLock.
            AdLoader loader = create.apply(new AdConfigHolder(c, params(null), new SeqLock()));
            if (i < loaders.length) {
                assertEquals(loaders[i], loader.getClass());
            } else {
                assertNull(loader);
            }
        }
    }

    private static String title(Object ad) {
        // The ad must be a View holding a TextView with id text1.
        return ((TextView) ((View) ad).findViewById(android.R.id.text1)).getText().toString();
    }

    private float dp(float v) {
        // Converts dp to pixels with the display density; at density 2, 50 dp is 100 pixels.
        return v * app.getResources().getDisplayMetrics().density;
    }

    /** AdMob: banner, interstitial, native and medium rectangle; an empty id fails, the next source fills. */
    @Test
    public void admob() throws Exception {
        factory(new AdmobLoaderFactory()::createLoader, AdmobBannerAd.class, AdmobInterstitialAd.class,
                AdmobNativeAd.class, AdmobBannerAd.class);
        AdView banner = (AdView) load(1, 1, "a1");
        // The banner's minimum height is 50 dp; the type 5 ad below is 250 dp.
        assertEquals((int) dp(50), banner.getMinimumHeight());
        // Showing the banner in the activity produces "shown 1", and the click produces "clicked
        // 1".
        activity.setContentView(banner);
        banner.performClick();
        assertEquals(Arrays.asList("load 1/1 a1", "shown 1", "clicked 1"), events);
        assertEquals((int) dp(250), ((AdView) load(1, 5, "a5")).getMinimumHeight());
        // The native title here is the ad unit id.
        assertEquals("a3", title(load(1, 3, "a3")));
        // The empty id fails with NO_FILL, and the second source gives an interstitial.
        assertTrue(load(1, 2, "", "a2") instanceof InterstitialAd);
        assertEquals(Arrays.asList("NO_FILL 1", "load 1/2 a2"), events);
    }

    /** Facebook: the four ad types; an empty placement id fails, the next source fills. */
    @Test
    public void facebook() throws Exception {
        factory(new FacebookAdLoaderFactory()::createAdLoader, FacebookBannerAdLoader.class,
                FacebookInterstitialAdLoader.class, FacebookNativeAdLoader.class, FacebookBannerAdLoader.class);
        com.facebook.ads.AdView banner = (com.facebook.ads.AdView) load(2, 1, "f1");
        // The height is read from the banner's first child's layout params.
        assertEquals(Math.round(dp(50)), banner.getChildAt(0).getLayoutParams().height);
        banner = (com.facebook.ads.AdView) load(2, 5, "f5");
        assertEquals(Math.round(dp(250)), banner.getChildAt(0).getLayoutParams().height);
        assertEquals("title f3", title(load(2, 3, "f3")));
        assertTrue(load(2, 2, "", "f2") instanceof com.facebook.ads.InterstitialAd);
        assertEquals(Arrays.asList("NO_FILL 2", "load 2/2 f2"), events);
    }

    /** Flurry: banners fill the container, native renders, an interstitial loads while an activity is started. */
    @Test
    public void flurry() throws Exception {
        factory(new FlurryAdLoaderFactory()::createLoader, FlurryBannerAd.class, FlurryInterstitialAd.class,
                FlurryNativeAd.class, FlurryBannerAd.class);
        // The banner container's first child is a TextView showing the unit id.
        assertEquals("y1", ((TextView) ((RelativeLayout) load(3, 1, "y1")).getChildAt(0)).getText());
        // The type 5 container holds exactly one child.
        assertEquals(1, ((RelativeLayout) load(3, 5, "y5")).getChildCount());
        assertEquals("y3 headline", title(load(3, 3, "y3")));
        // Only the events are checked for the interstitial; the returned ad is ignored.
        load(3, 2, "", "y2");
        assertEquals(Arrays.asList("NO_FILL 3", "load 3/2 y2"), events);
    }

    /** CloudTech: the four ad types, native by default and by keywords; an empty slot id fails. */
    @Test
    public void cloudTech() throws Exception {
        factory(new AdLoaderFactory()::createLoader, BannerLoader.class, InterstitialLoader.class,
                AdvanceNativeAdapter.class, BannerLoader.class);
        // Both banner types come back as CTNative.
        assertTrue(load(4, 1, "c1") instanceof CTNative);
        assertTrue(load(4, 5, "c5") instanceof CTNative);
        Object ad = load(4, 3, "c3");
        assertTrue(ad instanceof CTAdvanceNative);
        assertEquals("c3", title(ad));
        // With keywords set, the native body text contains the keyword.
        keywords = Collections.singletonList("plane");
        assertTrue(((TextView) ((View) load(4, 3, "k3")).findViewById(android.R.id.text2)).getText().toString().contains("plane"));
        // The interstitial, too, comes back as CTNative.
        assertTrue(load(4, 2, "", "c2") instanceof CTNative);
        assertEquals(Arrays.asList("NO_FILL 4", "load 4/2 c2"), events);
    }

    /** MoPub: the four ad types; an empty id fails; an interstitial without an Activity is refused. */
    @Test
    public void moPub() throws Exception {
        factory(new MoPubAdLoaderFactory()::createLoader, MoPubBannerAdLoader.class, MoPubInterstitialAdLoader.class,
                MoPubNativeAd.class, MoPubBannerAdLoader.class);
        assertTrue(load(5, 1, "m1") instanceof MoPubView);
        assertTrue(load(5, 5, "m5") instanceof MoPubView);
        assertEquals("title m3", title(load(5, 3, "m3")));
        assertTrue(load(5, 2, "", "m2") instanceof MoPubInterstitial);
        assertEquals(Arrays.asList("NO_FILL 5", "load 5/2 m2"), events);
        // The failure message of the empty-id source; a second identical run gives the same
        // message.
        String first = message;
        load(5, 2, "", "m2");
        assertEquals(first, message);
        // With no activity the interstitial is refused with INVALID_PARAMS, the request ends with
        // NO_FILL and load returns null.
        activity = null;
        assertNull(load(5, 2, "m2"));
        assertEquals(Arrays.asList("INVALID_PARAMS 5", "NO_FILL"), events);
    }
}
