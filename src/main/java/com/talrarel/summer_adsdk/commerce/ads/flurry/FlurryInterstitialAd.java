/*
 * Fetches a Flurry interstitial for the current activity and reports its life cycle through the
 * LoadCallback kept by startAd. A fetch counts as loaded only while AdExecutor says the app is in
 * the foreground. Display reports the show and records the ad that getAd returns, and clicks
 * report onClick. cancel destroys the interstitial of the current request.
 */
package com.talrarel.summer_adsdk.commerce.ads.flurry;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd.LoadCallback;

public class FlurryInterstitialAd extends YahooAdBase {


    public FlurryInterstitialAd(AdConfigHolder holder) {
        super(holder);
    }

    /**
     * Set only in onDisplay, so getAd returns null after onSuccess until the ad has actually been
     * displayed.
     */
    private FlurryAdInterstitial shownAd;
    private FlurryAdInterstitial interstitialAd = null;
    private String adSpace = "";

    @Override
    public void cancel() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected void startAd(LoadCallback listener) {
        callback = listener;
        adSpace = getAdKey();
        // Uses the activity from the context wrapper, not a plain context; the ad space key is
        // read again on each start.
        interstitialAd = new FlurryAdInterstitial(contextWrapper.getActivity(), adSpace);
        interstitialAd.setListener(interstitialListener);
        interstitialAd.fetchAd();
    }

    FlurryAdInterstitialListener interstitialListener = new FlurryAdInterstitialListener() {
        @Override
        public void onFetched(FlurryAdInterstitial ad) {
            SmAdLogger.info(getPlacementId(), "FlurryInterstitialAd", "onFetched");
            if (loaded) {
                return;
            }
            // When the app is in the background nothing is reported and loaded stays false, so a
            // later onFetched or onRendered can still act on this request.
            if (AdExecutor.isAppForeground()) {
                loaded = true;
                onSuccess(ad, null, -1);
            }
        }

        @Override
        public void onRendered(FlurryAdInterstitial ad) {
            SmAdLogger.info(getPlacementId(), "FlurryInterstitialAd", "onRendered");
            if (loaded) {
                return;
            }

            // Reached only if no foreground fetch was reported; it shows the ad directly and marks
            // loaded without calling onSuccess.
            ad.displayAd();
            loaded = true;
        }

        @Override
        public void onDisplay(FlurryAdInterstitial ad) {
            SmAdLogger.info(getPlacementId(), "FlurryInterstitialAd", "onDisplay");
            // shownAd is assigned after onShown, so a getAd call made inside that callback still
            // returns the earlier value, which is null on the first show.
            onShown();
            shownAd = ad;
        }

        @Override
        public void onClose(FlurryAdInterstitial ad) {
            SmAdLogger.info(getPlacementId(), "FlurryInterstitialAd", "onClose");
        }

        @Override
        public void onAppExit(FlurryAdInterstitial ad) {
            SmAdLogger.info(getPlacementId(), "FlurryInterstitialAd", "onAppExit");
        }

        @Override
        public void onClicked(FlurryAdInterstitial ad) {
            SmAdLogger.info(getPlacementId(), "FlurryInterstitialAd", "onClicked");
            onClick();
        }

        @Override
        public void onVideoCompleted(FlurryAdInterstitial ad) {
            SmAdLogger.info(getPlacementId(), "FlurryInterstitialAd", "onVideoCompleted");
        }

        @Override
        public void onError(FlurryAdInterstitial adInterstitial, FlurryAdErrorType flurryAdErrorType, int errorCode) {
            SmAdLogger.warn(getPlacementId(), "FlurryInterstitialAd" + AbstractAd.getSrcPidInfo(flurryAdErrorType), String.valueOf(flurryAdErrorType), String.valueOf(errorCode));
            // Maps the Flurry error type and code to a StatusCode and reports a load failure; no
            // retry happens here.
            FlurryInterstitialAd.this.onError(Mapper.mapYahooError(flurryAdErrorType, errorCode));
        }

        // The flag belongs to this listener instance, so each FlurryInterstitialAd reports success
        // at most once.
        private boolean loaded = false;
    };

    @Override
    public Object getAd() {
        return shownAd;
    }
}
