/*
 * Loads a Flurry banner into a RelativeLayout that is created for each request, and reports
 * results through the LoadCallback that startAd stores. startAd builds the container and asks the
 * banner for an ad. The listener turns SDK events into YahooAdBase calls: the first fetch reports
 * success, clicks report onClick, and spaceDidReceiveAd reports the show. getAd returns the
 * container, not the Flurry object, so callers place the container in their layout. cancel
 * destroys the banner and empties the container.
 */
package com.talrarel.summer_adsdk.commerce.ads.flurry;

import android.widget.RelativeLayout;

import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd.LoadCallback;

public class FlurryBannerAd extends YahooAdBase {

    public FlurryBannerAd(AdConfigHolder holder) {
        super(holder);
    }

    /**
     * Null until startAd runs; cancel checks for null, so it may be called before any load.
     */
    private FlurryAdBanner banner = null;
    private RelativeLayout bannerContainer;

    @Override
    public void cancel() {
        if (banner != null) {
            banner.destroy();
        }
        // Emptying the container detaches the banner view, but the container itself stays the
        // object that getAd returns.
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
    }

    private String adSpace = "";

    @Override
    protected void startAd(LoadCallback listener) {
        callback = listener;
        // A fresh container is made on each start, so views from an earlier request are not
        // reused; the banner draws into it.
        bannerContainer = new RelativeLayout(contextWrapper);
        adSpace = getAdKey();

        banner = new FlurryAdBanner(contextWrapper.getActivity(), bannerContainer, adSpace);
        banner.setListener(bannerListener);
        banner.fetchAd();
    }

    FlurryAdBannerListener bannerListener = new FlurryAdBannerListener() {
        @Override
        public void onFetched(FlurryAdBanner adBanner) {
            SmAdLogger.info(getPlacementId(), "FlurryBannerAd", "onFetched");
            // loaded belongs to this one listener instance, so success is reported at most once
            // per FlurryBannerAd, even if the SDK fetches again.
            if (loaded) {
                return;
            }

            loaded = true;

            onSuccess(adBanner, null, -1);
        }

        @Override
        public void onRendered(FlurryAdBanner adBanner) {
            SmAdLogger.info(getPlacementId(), "FlurryBannerAd", "onRendered");
            if (loaded) {
                return;
            }
            // Reached only when no fetch was reported first; it displays the ad and sets loaded,
            // but makes no onSuccess call.
            adBanner.displayAd();
            loaded = true;

        }

        @Override
        public void onError(FlurryAdBanner adBanner, FlurryAdErrorType flurryAdErrorType, int errorCode) {
            SmAdLogger.warn(getPlacementId(), "FlurryBannerAd" + AbstractAd.getSrcPidInfo(flurryAdErrorType), String.valueOf(flurryAdErrorType), String.valueOf(errorCode));
            // The SDK error type and code are mapped to a StatusCode and passed to the stored
            // callback as a load failure.
            FlurryBannerAd.this.onError(Mapper.mapYahooError(flurryAdErrorType, errorCode));
        }

        @Override
        public void onShowFullscreen(FlurryAdBanner adBanner) {
            SmAdLogger.info(getPlacementId(), "FlurryBannerAd", "onShowFullscreen");
        }

        @Override
        public void onCloseFullscreen(FlurryAdBanner adBanner) {
            SmAdLogger.info(getPlacementId(), "FlurryBannerAd", "onCloseFullscreen");
        }

        @Override
        public void onAppExit(FlurryAdBanner adBanner) {
            SmAdLogger.info(getPlacementId(), "FlurryBannerAd", "onAppExit");

        }

        @Override
        public void onClicked(FlurryAdBanner adBanner) {
            SmAdLogger.info(getPlacementId(), "FlurryBannerAd", "onClicked");
            onClick();
        }

        @Override
        public void onVideoCompleted(FlurryAdBanner adBanner) {
            SmAdLogger.info(getPlacementId(), "FlurryBannerAd", "onVideoCompleted");
        }

        @Override
        public void spaceDidReceiveAd(FlurryAdBanner adBanner) {
            SmAdLogger.info(getPlacementId(), "FlurryBannerAd", "spaceDidReceiveAd");
            // The show is reported here rather than in onImpressionLogged, which only logs.
            onShown();
        }

        @Override
        public void onImpressionLogged(FlurryAdBanner adBanner) {
            SmAdLogger.info(getPlacementId(), "FlurryBannerAd", "onImpressionLogged");
        }

        private boolean loaded = false;
    };

    @Override
    public Object getAd() {
        // Null before startAd; after it, the container that holds the banner view.
        return bannerContainer;
    }
}
