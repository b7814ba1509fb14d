/*
 * Requests an AdMob native ad that may come back as either a content ad or an app install ad.
 * startAd takes the native layout config from the AdMob settings, then builds and starts the
 * AdLoader on a worker thread. When either format loads, the raw ad is stored and rendered through
 * BaseNativeAd.render, which creates and fills the view and then calls onBindViews; only after
 * that is success reported. onBindViews hands the raw ad to a click holder chosen by the
 * configured click type, and cancel destroys the raw ad.
 */
package com.talrarel.summer_adsdk.commerce.ads.admob;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.sm.util.SmAdLogger;
import com.sm.util.StringUtils;
import com.talrarel.summer_adsdk.commerce.StatusCode;
import com.talrarel.summer_adsdk.commerce.ads.BaseNativeAd;
import com.talrarel.summer_adsdk.commerce.ads.NativeAdData;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.config.AdsConfig;
import com.talrarel.summer_adsdk.commerce.config.adscfg.AdmobAdConfig;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;
import com.talrarel.summer_adsdk.commerce.nativeholders.NativeAdRenderer;
import com.talrarel.summer_adsdk.commerce.nativeholders.admob.AdMobCtaImageHolder;
import com.talrarel.summer_adsdk.commerce.nativeholders.admob.AdMobFullHolder;
import com.talrarel.summer_adsdk.commerce.nativeholders.admob.AdMobLogoCtaImageHolder;
import com.talrarel.summer_adsdk.commerce.nativeholders.admob.ContainerCtaHolder;
import com.talrarel.summer_adsdk.commerce.nativeholders.admob.CtaHolder;
import com.talrarel.summer_adsdk.commerce.nativeholders.admob.LogoIconHolder;

import java.util.List;

public class AdmobNativeAd extends BaseNativeAd {
    public AdmobNativeAd(AdConfigHolder config) {
        super(config);
    }

    /**
     * Holds the loaded NativeContentAd or NativeAppInstallAd; onBindViews reads it while render
     * runs, and cancel destroys and clears it.
     */
    private Object nativeAd;

    @Override
    protected void onBindViews(ViewGroup adContainer, List<View> contextViews, NativeAdData nativeAdData, NativeAdViewBinder nativeAdViewBinder) {
        // The holder chosen by click type receives the container, the view binder and the raw ad,
        // and its render() is applied before adView is replaced.
        NativeAdRenderer renderer = createClickHandler(adContainer, nativeAdViewBinder, nativeAd);
        renderer.render();
        // The holder put the container into the ad's own view, which is then the view shown.
        adView = (View) adContainer.getParent();
    }

    private NativeAdRenderer createClickHandler(ViewGroup adContainer, NativeAdViewBinder viewBinder, Object data) {

        // Each click type value maps to one holder, except that PIC and PIC_BT share
        // AdMobCtaImageHolder; any unmatched value falls back to AdMobFullHolder, the same holder
        // as ALL_ELEMENT.
        int clickType = config.getConfig().getClickType();
        if (clickType == AdsConfig.ClickType.ALL_ELEMENT.getValue()) {
            return new AdMobFullHolder(adContainer, viewBinder, data);
        } else if (clickType == AdsConfig.ClickType.PIC_BT_ICON.getValue()) {
            return new AdMobLogoCtaImageHolder(adContainer, viewBinder, data);
        } else if (clickType == AdsConfig.ClickType.PIC_BT.getValue()) {
            return new AdMobCtaImageHolder(adContainer, viewBinder, data);
        } else if (clickType == AdsConfig.ClickType.PIC.getValue()) {
            return new AdMobCtaImageHolder(adContainer, viewBinder, data);
        } else if (clickType == AdsConfig.ClickType.ICON.getValue()) {
            return new LogoIconHolder(adContainer, viewBinder, data);
        } else if (clickType == AdsConfig.ClickType.BT.getValue()) {
            return new CtaHolder(adContainer, viewBinder, data);
        } else if (clickType == AdsConfig.ClickType.ALL_POSITION.getValue()) {
            return new ContainerCtaHolder(adContainer, viewBinder, data);
        } else {
            return new AdMobFullHolder(adContainer, viewBinder, data);
        }
    }

    @Override
    public void startAd(final LoadCallback callback) {
        final AdmobAdConfig admobConfig = config.getParams().mAdmobAdConfig;
        // This is read on the calling thread before the worker task is posted, so the config is in
        // place when render runs later. Without an AdMob config it is null, render creates no
        // view, and getAd stays null.
        nativeConfig = admobConfig != null ? admobConfig.getNativeConfig() : null;
        setNativeConfig(nativeConfig);
        AdExecutor.getInstance().postToWorker(new Runnable() {
            @Override
            public void run() {
                // Defaults to false when there is no AdMob config; the value is passed into the
                // NativeAdOptions built below.
                boolean mShouldReturnUrlsForImageAssets = admobConfig != null ? admobConfig.mReturnUrlsForImageAssets : false;
                AdListener adListener = new AdListener() {
                    // Does nothing beyond the base call; success is reported from the
                    // format-specific listeners below, which receive the ad object.
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // The error code only reaches the log, and the callback gets plain
                        // NO_FILL.
                        callback.onError(AdmobNativeAd.this, StatusCode.NO_FILL);
                        SmAdLogger.warn(getPlacementId(), "loadAdMobNativeAdInfo(NativeAd---Failed to load NativeAd:, adId:" + getAdKey() + ",errorMsg:" + errorCode + ")");
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        callback.onShow(AdmobNativeAd.this);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        // Opening the ad is reported as a click.
                        callback.onClick(AdmobNativeAd.this);
                    }
                };
                AdLoader.Builder builder;
                try {
                    // A NullPointerException from the builder is logged and ends this attempt
                    // before any request is made.
                    builder = new AdLoader.Builder(contextWrapper, getAdKey());
                } catch (NullPointerException npe) {
                    SmAdLogger.error(getPlacementId(),"gms AdLoader.Builder error:"+npe);
                    return;
                }
                AdLoader adLoader = builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                        markFinished();
                        // nativeAd must be set before render, because render leads to onBindViews,
                        // which passes this field to the click holder. render must finish before
                        // onSuccess so that getAd can return the built view.
                        nativeAd = nativeContentAd;
                        SmAdLogger.info(getPlacementId(), "loadAdMobNativeAdInfo(NativeAd---onContentAdLoaded, adId:" + getAdKey() + ",NativeContentAd:" + nativeContentAd + ")");
                        render(nativeContentAd);
                        callback.onSuccess(AdmobNativeAd.this);
                    }
                }).forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                        markFinished();
                        // Same order as the content ad path: store the ad, render it, then report
                        // success.
                        nativeAd = nativeAppInstallAd;
                        SmAdLogger.info(getPlacementId(), "loadAdMobNativeAdInfo(NativeAd---NativeAppInstallAd, adId:" + getAdKey() + ",NativeAppInstallAd:" + nativeAppInstallAd + ")");
                        render(nativeAppInstallAd);
                        callback.onSuccess(AdmobNativeAd.this);
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().setReturnUrlsForImageAssets(mShouldReturnUrlsForImageAssets).build()).withAdListener(adListener).build();
                // Unlike the banner and interstitial requests, no emulator test device is added
                // here.
                PublisherAdRequest.Builder requestBuilder = new PublisherAdRequest.Builder();
                String mContentUrl = admobConfig != null ? admobConfig.mContentUrl : null;
                if (!StringUtils.isBlank(mContentUrl)) {
                    try {
                        SmAdLogger.info(getPlacementId(), "loadAdMobNativeAdInfo(NativeAd-setContentUrl---:" + mContentUrl + ")");
                        requestBuilder.setContentUrl(mContentUrl);
                    } catch (Throwable e) {
                        SmAdLogger.warn(getPlacementId(), "loadAdMobNativeAdInfo(NativeAd-exception):" + e);
                    }
                }
                adLoader.loadAd(requestBuilder.build());
            }
        });

    }

    @Override
    public void cancel() {
        try {
            // destroy is called on the actual format of the stored ad; anything thrown is only
            // printed.
            if (nativeAd instanceof NativeContentAd) {
                ((NativeContentAd) nativeAd).destroy();
            } else if (nativeAd instanceof NativeAppInstallAd) {
                ((NativeAppInstallAd) nativeAd).destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Cleared even if destroy threw, so a later cancel does not destroy the same ad again.
        nativeAd = null;
    }
}
