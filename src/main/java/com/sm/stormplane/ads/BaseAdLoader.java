/*
 * Builds one ad request per loadAd call for this loader's ad position and tracks the ads that come
 * back. The request passes the same native config to the MoPub, AdMob, Facebook and Yemobi SDK
 * settings. It also passes an SDK callback that stores each loaded ad in a map, keyed by its info
 * bean, along with its load time. Each SDK event first goes to the AdEventListener field. Show,
 * click and close events then also go to protected hooks that subclasses override. The callbacks
 * read the listener field when each event fires, so it must be non-null by then, or a
 * NullPointerException follows.
 */
package com.sm.stormplane.ads;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.sm.util.AppLogger;
import com.talrarel.summer_adsdk.commerce.AdListenr;
import com.talrarel.summer_adsdk.commerce.AdsApi;
import com.talrarel.summer_adsdk.commerce.AdsParams;
import com.talrarel.summer_adsdk.commerce.StatusCode;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdInfoBean;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdNativeConfig;
import com.talrarel.summer_adsdk.commerce.config.AdContextWrapper;
import com.talrarel.summer_adsdk.commerce.config.AdRequestParams;
import com.talrarel.summer_adsdk.commerce.config.adscfg.AdmobAdConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.FacebookAdConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.MoPubAdConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.YemobiAdConfig;

import java.util.HashMap;

public abstract class BaseAdLoader {
    /**
     * The most recently loaded or shown ad object; destroy acts on this one only.
     */
    protected Object loadedAd;
    /**
     * Maps each loaded ad to its arrival time in milliseconds; AdDisplayer removes entries as it
     * shows them.
     */
    protected HashMap<AdInfoBean, Long> loadedAds = new HashMap<>();
    protected AdInfoBean currentAd;
    protected final Context context;
    private AdEventListener listener;
    private int adPosition;

    protected BaseAdLoader(Context context, int adPosition) {
        this.context = context;
        this.adPosition = adPosition;
    }

    /**
     * Loads with a listener whose methods all do nothing, so events reach only the subclass hooks.
     */
    public void loadAd(Activity activity) {
        loadAd(activity, new AdEventListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onShown() {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void loadAd(Activity activity, AdEventListener listener, AdLoadListener adLoadListener) {
        this.listener = listener;
        // With the default createNativeConfig this is null, and the same object is given to all
        // four SDK configs.
        AdNativeConfig nativeConfig = createNativeConfig();
        MoPubAdConfig moPubAdConfig = new MoPubAdConfig();
        moPubAdConfig.moPubNativeConfig(nativeConfig);
        AdmobAdConfig admobAdConfig = new AdmobAdConfig();
        admobAdConfig.admobNativeConfig(nativeConfig);
        FacebookAdConfig facebookAdConfig = new FacebookAdConfig();
        facebookAdConfig.fbNativeConfig(nativeConfig);
        YemobiAdConfig yemobiAdConfig = new YemobiAdConfig();
        yemobiAdConfig.yemobiNativeConfig(nativeConfig);

        AdRequestParams adRequestParams = new AdRequestParams.Builder()
                .moPubAdConfig(moPubAdConfig)
                .admobAdConfig(admobAdConfig)
                .facebookAdConfig(facebookAdConfig)
                .yemobiAdConfig(yemobiAdConfig)
                .build();

        // This call sits outside the try, so an exception here reaches the caller instead of
        // onFailed.
        AdContextWrapper wrapper = AdContextWrapper.crateAdContext(context, activity);
        try {
            // The ad position is sent as its decimal string, e.g. 1111 becomes "1111".
            AdsParams adsParams = new AdsParams.Builder(wrapper, getAdPositionString(), new AdListenr() {
                @Override
                public void onAdLoad(AdInfoBean ad) {
                    AppLogger.infoLog("stormplane", "dbg onAdLoad: " + ad);
                    // The ad is stored before notifying, so onLoaded handlers already see
                    // hasLoadedAds as true. A bean already present as a key only has its time
                    // updated.
                    loadedAds.put(ad, System.currentTimeMillis());
                    BaseAdLoader.this.listener.onLoaded();
                    // These two fields follow the latest load, so a later load changes which ad
                    // destroy will release.
                    currentAd = ad;
                    loadedAd = ad.getAd();
                }

                @Override
                public void onAdFail(StatusCode code, AdInfoBean ad) {
                    AppLogger.infoLog("stormplane", "dbg onAdFail: " + ad);
                    // A failure only notifies; entries already in loadedAds stay as they are.
                    BaseAdLoader.this.listener.onFailed();
                }

                @Override
                public void onAdShowed(AdInfoBean ad) {
                    AppLogger.infoLog("stormplane", "onAdShowed: " + ad);
                    BaseAdLoader.this.listener.onShown();
                    // The listener runs first, then the subclass hook; click and close keep the
                    // same order.
                    onAdShown();
                }

                @Override
                public void onAdClicked(AdInfoBean ad) {
                    AppLogger.infoLog("stormplane", "onAdClicked: " + ad);
                    BaseAdLoader.this.listener.onClicked();
                    onAdClicked2();
                }

                @Override
                public void onAdClosed(AdInfoBean ad) {
                    AppLogger.infoLog("stormplane", "onAdClosed: " + ad);
                    BaseAdLoader.this.listener.onClosed();
                    onAdClosed2();
                }
            }).setAdRequestParams(adRequestParams).build();
            AdsApi.loadAdBean(adsParams);
        } catch (Exception e) {
            // A failure while building or sending the request reaches the listener as a failed load.
            AppLogger.error("stormplane", "dbg loadAd: " + e.toString());
            listener.onFailed();
        }
    }

    public void loadAd(Activity activity, AdEventListener listener) {
        loadAd(activity, listener, null);
    }

    /**
     * True while at least one loaded ad has not yet been taken by a show.
     */
    public boolean hasLoadedAds() {
        return !loadedAds.isEmpty();
    }

    public int getAdPosition() {
        return adPosition;
    }

    private String getAdPositionString() {
        return getAdPosition() + "";
    }

    /**
     * These hooks run after the listener for close, click and show; they are empty here so that
     * subclasses override only what they need.
     */
    protected void onAdClosed2() {
    }

    protected void onAdClicked2() {
    }

    protected void onAdShown() {
    }

    /**
     * Subclasses return their native layout config; the null default is what every SDK config
     * receives otherwise.
     */
    protected AdNativeConfig createNativeConfig() {
        return null;
    }

    /**
     * Releases loadedAd according to its SDK class; objects of other classes are left untouched.
     * Any Throwable thrown by an SDK destroy is printed and swallowed, so this method does not
     * throw.
     */
    public void destroy() {
        try {
            if (loadedAd instanceof MoPubInterstitial) {
                ((MoPubInterstitial) loadedAd).destroy();
            } else if (loadedAd instanceof InterstitialAd) {
                ((InterstitialAd) loadedAd).destroy();
            } else if (loadedAd instanceof AdView) {
                ((AdView) loadedAd).destroy();
            } else if (loadedAd instanceof MoPubView) {
                ((MoPubView) loadedAd).destroy();
            } else if (loadedAd instanceof com.facebook.ads.AdView) {
                ((com.facebook.ads.AdView) loadedAd).destroy();
            } else if (loadedAd instanceof RewardedVideoAd) {
                ((RewardedVideoAd) loadedAd).destroy(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the target of every later SDK event, since the callbacks read this field at event
     * time.
     */
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
