/*
 * Robolectric tests of native ad rendering and click wiring. Each test caches a one-entry ad
 * config for position 1111 and loads an ad through AdsApi or the app's AdDisplayer. The ad's
 * assets are put into a layout built in code by CodeRenderer. The click-area tests record which
 * views report a click as a six-digit string and compare it, for each click type, against one
 * table per channel. Channel 2 gives Facebook native ads, whose texts follow NativeAd's "title " +
 * placement id, and channel 1 gives AdMob NativeAdView ads. tearDown resets TestSupport after
 * every test.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAdView;
import com.sm.stormplane.TestSupport;
import com.sm.stormplane.ads.AdDisplayer;
import com.sm.stormplane.ads.AdEventListener;
import com.talrarel.summer_adsdk.commerce.AdListenr;
import com.talrarel.summer_adsdk.commerce.AdsApi;
import com.talrarel.summer_adsdk.commerce.AdsParams;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdInfoBean;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdNativeConfig;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdRenderer;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.talrarel.summer_adsdk.commerce.config.AdConfigCache;
import com.talrarel.summer_adsdk.commerce.config.AdContextWrapper;
import com.talrarel.summer_adsdk.commerce.config.AdRequestParams;
import com.talrarel.summer_adsdk.commerce.config.adscfg.AdmobAdConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.FacebookAdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    /**
     * The ids must stay consecutive, with ICON first and IMAGE last. createAdView and clickAreas
     * both loop from ICON to IMAGE, so this order is both the child order of the layout and the
     * digit order of a click string. IMAGE + 1 (16) is not a view id; clickAreas uses it to mean
     * the layout root.
     */
    private static final int ICON = 11, TITLE = 12, BODY = 13, CTA = 14, IMAGE = 15;
    private Context app;
    private Activity activity;
    /**
     * The ad view from the latest clickAreas call, kept so a test can check its type and texts
     * after the loop ends.
     */
    private View lastAd;

    /** The ad layout built in code: icon, title, body, call to action and main image. */
    static class CodeRenderer extends NativeAdRenderer {
        CodeRenderer() {
            // The binder maps each asset to the ids that createAdView gives its children, so the
            // two must change together.
            super(new NativeAdViewBinder.Builder(0).adIconId(ICON).titleId(TITLE).adBodyId(BODY)
                    .callToActionId(CTA).mainImageId(IMAGE).build());
        }

        @Override
        public View createAdView(Context context, ViewGroup parent) {
            LinearLayout root = new LinearLayout(context);
            for (int id = ICON; id <= IMAGE; id++) {
                // The icon and the main image are ImageViews and the three texts are TextViews,
                // which is why text() works only for TITLE, BODY and CTA.
                View v = id == ICON || id == IMAGE ? new ImageView(context) : new TextView(context);
                v.setId(id);
                root.addView(v);
            }
            return root;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A started activity is needed because clickAreas builds the ad context from both the
        // application and this activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.awaitWorker();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    private void putSource(int channel, int clickType, String id) {
        // Replaces the cached config of position 1111 with a single entry of ad_type 3. For
        // example, putSource(1, 2, "n1") gives data_channel 1, ad_id "n1" and click_type 2.
        AdConfigCache.getInstance(app).putAdResult("1111", String.format("{\"position\":\"1111\",\"ad_config\":"
                + "[{\"data_channel\":%d,\"ad_type\":3,\"ad_id\":\"%s\",\"click_type\":%d}]}", channel, id, clickType));
    }

    private static String text(View ad, int id) {
        return ((TextView) ad.findViewById(id)).getText().toString();
    }

    /** Loads a native ad of the channel with the click type; which of icon, title, body, CTA, image, layout report a click. */
    private String clickAreas(int channel, int clickType) throws Exception {
        putSource(channel, clickType, "n" + channel);
        AtomicReference<AdInfoBean> loaded = new AtomicReference<>();
        AtomicInteger clicks = new AtomicInteger();
        // A dynamic proxy implements every AdListenr method: onAdLoad keeps the AdInfoBean,
        // onAdClicked adds one to the count, and every call returns null.
        AdListenr listener = (AdListenr) Proxy.newProxyInstance(AdListenr.class.getClassLoader(),
                new Class<?>[]{AdListenr.class}, (p, m, a) -> {
                    if (m.getName().equals("onAdLoad")) {
                        loaded.set((AdInfoBean) a[0]);
                    } else if (m.getName().equals("onAdClicked")) {
                        clicks.incrementAndGet();
                    }
                    return null;
                });
        // One native config serves both the AdMob and the Facebook request, so whichever channel
        // the cached entry names renders into CodeRenderer's layout.
        AdNativeConfig nc = new AdNativeConfig(new CodeRenderer());
        AdRequestParams p = new AdRequestParams.Builder().admobAdConfig(new AdmobAdConfig().admobNativeConfig(nc))
                .facebookAdConfig(new FacebookAdConfig().fbNativeConfig(nc)).build();
        AdsApi.loadAdBean(new AdsParams.Builder(AdContextWrapper.crateAdContext(app, activity), "1111", listener)
                .setAdRequestParams(p).build());
        // Loading ends asynchronously. idleUntil is given 5000 as its limit to wait for onAdLoad,
        // and the test fails if the ad never arrives.
        assertTrue(TestSupport.idleUntil(() -> loaded.get() != null, 5000));
        lastAd = (View) loaded.get().getAd();
        StringBuilder out = new StringBuilder();
        // Clicks each view in id order and appends 1 when the click count rose, otherwise 0. Id 16
        // clicks the layout root, which is the icon's parent. For example, "100110" means the
        // icon, CTA and main image report clicks, while the title, body and root do not.
        for (int id = ICON; id <= IMAGE + 1; id++) {
            int before = clicks.get();
            (id > IMAGE ? (View) lastAd.findViewById(ICON).getParent() : lastAd.findViewById(id)).performClick();
            out.append(clicks.get() > before ? '1' : '0');
        }
        return out.toString();
    }

    /** The app's controller with a native config renders the ad's assets; click type BT leaves only the CTA clickable. */
    @Test
    public void controllerRendersNativeAd() throws Exception {
        // Click type 6 has the row "000100" (CTA only) in both click-area tables, which the two
        // clicks below check.
        putSource(2, 6, "fb");
        AtomicInteger clicks = new AtomicInteger();
        AtomicReference<View> shown = new AtomicReference<>();
        AdDisplayer ads = new AdDisplayer(app, 1111) {
            @Override
            protected AdNativeConfig createNativeConfig() {
                return new AdNativeConfig(new CodeRenderer());
            }

            @Override
            protected void onViewReady() {
                // view is a field of AdDisplayer; capturing it here hands the rendered ad to the
                // test.
                shown.set(view);
            }
        };
        ads.loadAd(activity, (AdEventListener) Proxy.newProxyInstance(AdEventListener.class.getClassLoader(),
                new Class<?>[]{AdEventListener.class}, (p, m, a) -> {
                    if (m.getName().equals("onClicked")) {
                        clicks.incrementAndGet();
                    }
                    return null;
                }));
        // The ad must be loaded before showNextAd can show it.
        assertTrue(TestSupport.idleUntil(ads::hasLoadedAds, 5000));
        ads.showNextAd();
        View ad = shown.get();
        assertEquals("title fb", text(ad, TITLE));
        assertEquals("body fb", text(ad, BODY));
        assertEquals("action fb", text(ad, CTA));
        assertNotNull(((ImageView) ad.findViewById(ICON)).getDrawable());
        assertNotNull(((ImageView) ad.findViewById(IMAGE)).getDrawable());
        assertEquals(View.VISIBLE, ad.getVisibility());
        ad.findViewById(TITLE).performClick();
        assertEquals(0, clicks.get());
        ad.findViewById(CTA).performClick();
        assertEquals(1, clicks.get());
        // The test expects showing the ad to use it up, so the displayer holds no loaded ad
        // afterwards.
        assertFalse(ads.hasLoadedAds());
    }

    /** AdMob holders: each click type (8 = unknown, falls back to all) makes exactly its views clickable. */
    @Test
    public void admobClickAreas() throws Exception {
        // One string per click type from 1 to 8. The digits follow the order icon, title, body,
        // CTA, main image, layout root, and type 8 matches type 1.
        String[] expected = {"111110", "100110", "000110", "000110", "100000", "000100", "000001", "111110"};
        for (int type = 1; type <= expected.length; type++) {
            assertEquals("click type " + type, expected[type - 1], clickAreas(1, type));
            // Every AdMob ad arrives as a NativeAdView, whatever its click type.
            assertTrue(lastAd instanceof NativeAdView);
        }
        // These checks see only the type 8 ad, the last one loaded in the loop.
        assertEquals("n1", text(lastAd, TITLE));
        assertEquals("Ad from n1", text(lastAd, BODY));
        assertEquals("Open", text(lastAd, CTA));
        assertNotNull(((ImageView) lastAd.findViewById(ICON)).getDrawable());
    }

    /** Facebook holders: each click type (8 = unknown, falls back to all) makes exactly its views clickable. */
    @Test
    public void facebookClickAreas() throws Exception {
        // Differs from the AdMob table only at click type 4, where Facebook reports clicks on the
        // main image alone and AdMob on both the CTA and the main image.
        String[] expected = {"111110", "100110", "000110", "000010", "100000", "000100", "000001", "111110"};
        for (int type = 1; type <= expected.length; type++) {
            assertEquals("click type " + type, expected[type - 1], clickAreas(2, type));
        }
    }
}
