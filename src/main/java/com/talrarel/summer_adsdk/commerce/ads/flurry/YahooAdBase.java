/*
 * Shared base for the Flurry ad types. It holds the LoadCallback that each startAd stores, and
 * forwards success, error, click and show events to it. The constructor picks up the Yahoo native
 * config only when an app id is configured. NativeListener turns Flurry native events into those
 * calls: it maps SDK errors with Mapper.mapYahooError and treats a null ad as no fill.
 */
package com.talrarel.summer_adsdk.commerce.ads.flurry;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.StatusCode;
import com.talrarel.summer_adsdk.commerce.ads.BaseNativeAd;
import com.talrarel.summer_adsdk.commerce.ads.NativeAdData;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.config.adscfg.YahooAdConfig;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd;

import java.util.List;

public abstract class YahooAdBase extends BaseNativeAd {

    // The LoadCallback that AbstractAd.load hands to startAd; each subclass keeps it there.
    protected LoadCallback callback;

    public YahooAdBase(AdConfigHolder holder) {
        super(holder);

        // appId stays empty when the params carry no YahooAdConfig.
        String appId = "";
        YahooAdConfig yahooAdConfig = holder.getParams().mYahooAdConfig;
        if (yahooAdConfig != null) {
            appId = yahooAdConfig.getAppId();
        }
        if (TextUtils.isEmpty(appId)) {//设置的appid为空的情况
            SmAdLogger.warn("loadYahooAd", "the yahoo appid is empty!");
            // With no app id the constructor stops early and setNativeConfig is not called, so the
            // native config is left unchanged.
            return;
        }

        nativeConfig = null;
        // yahooAdConfig is non-null here, because a non-empty appId can only have come from it.
        if (yahooAdConfig != null) {
            nativeConfig = yahooAdConfig.getNativeConfig();
        }
        setNativeConfig(nativeConfig);

    }

    /**
     * A loaded native ad is rendered first, so getAd() already returns its view.
     */
    protected void onSuccess(Object ad, Object extra, int index) {
        // Banners and interstitials skip render and go straight to the callback.
        if (ad instanceof FlurryAdNative) {
            render(ad);
        }
        // callback must already have been set by startAd, since every forwarding method here
        // dereferences it.
        callback.onSuccess(this);
    }

    protected void onError(StatusCode code) {
        callback.onError(this, code);
    }

    protected void onClick() {
        callback.onClick(this);
    }

    protected void onShown() {
        callback.onShow(this);
    }

    /**
     * Left empty: FlurryNativeAd binds its assets in render instead.
     */
    @Override
    protected void onBindViews(ViewGroup containerView, List<View> clickableViews, NativeAdData ad, NativeAdViewBinder nativeAdViewBinder) {

    }

    protected class NativeListener implements FlurryAdNativeListener {

        @Override
        public void onFetched(FlurryAdNative nativeAd) {
            SmAdLogger.info(getPlacementId(), "FlurryNativeAd", "onAdLoaded");
            // A null ad from the SDK is reported as NO_FILL rather than passed to onSuccess.
            if (nativeAd == null) {
                YahooAdBase.this.onError(StatusCode.NO_FILL);
                return;
            }
            onSuccess(nativeAd, null, -1);
        }

        @Override
        public void onError(FlurryAdNative yahooAdNative, FlurryAdErrorType flurryAdErrorType, int errorCode) {
            SmAdLogger.warn(getPlacementId(), "FlurryNativeAd" + AbstractAd.getSrcPidInfo(flurryAdErrorType), String.valueOf(flurryAdErrorType), String.valueOf(errorCode));
            YahooAdBase.this.onError(Mapper.mapYahooError(flurryAdErrorType, errorCode));
        }

        @Override
        public void onClicked(FlurryAdNative nativeAd) {
            SmAdLogger.info(getPlacementId(), "FlurryNativeAd", "onClicked");
            onClick();
        }

        @Override
        public void onImpressionLogged(FlurryAdNative nativeAd) {
            SmAdLogger.info(getPlacementId(), "FlurryNativeAd", "onImpressionLogged");
            // For native ads the show is reported when the impression is logged.
            onShown();
        }

        @Override
        public void onExpanded(FlurryAdNative nativeAd) {
            SmAdLogger.info(getPlacementId(), "FlurryNativeAd", "onExpanded");
        }

        @Override
        public void onCollapsed(FlurryAdNative nativeAd) {
            SmAdLogger.info(getPlacementId(), "FlurryNativeAd", "onCollapsed");
        }

        @Override
        public void onAppExit(FlurryAdNative nativeAd) {
            SmAdLogger.info(getPlacementId(), "FlurryNativeAd", "onAppExit");
        }

    }


}
