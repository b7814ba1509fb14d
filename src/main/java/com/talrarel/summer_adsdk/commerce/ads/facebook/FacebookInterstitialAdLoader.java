/*
 * Loads a Facebook interstitial on the main thread and maps its lifecycle callbacks onto the load
 * callback. A load maps to success, an error to no fill, display to show, dismissal to close and a
 * click to click. The loaded ad is held for getAd and cancel.
 */
package com.talrarel.summer_adsdk.commerce.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.StatusCode;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd;

public class FacebookInterstitialAdLoader extends AbstractAd {

    private InterstitialAd interstitialAd;


    public FacebookInterstitialAdLoader(AdConfigHolder adsHolder) {
        super(adsHolder);
    }

    @Override
    protected void startAd(final LoadCallback callback) {
        AdExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                // Constructed outside the try, so only a throw from loadAd becomes a
                // runtime-exception error here.
                InterstitialAd ad = new InterstitialAd(contextWrapper, getAdKey());
                ad.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        SmAdLogger.warn(getPlacementId(), "loadFaceBookInterstitialAd", adError.getErrorCode() + " ", adError.getErrorMessage());
                        callback.onError(FacebookInterstitialAdLoader.this, StatusCode.NO_FILL);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Set before onSuccess so listeners can fetch the ad from getAd right
                        // away; until then getAd returns null.
                        interstitialAd = (InterstitialAd) ad;
                        callback.onSuccess(FacebookInterstitialAdLoader.this);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        callback.onClick(FacebookInterstitialAdLoader.this);
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Show is reported on display, not on impression logging, which here only
                        // writes a log line.
                        callback.onShow(FacebookInterstitialAdLoader.this);
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        callback.onClose(FacebookInterstitialAdLoader.this);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                        SmAdLogger.warn(getPlacementId(), "loadFaceBookInterstitialAd","onLoggingImpression");
                    }
                });
                try {
                    ad.loadAd();
                }catch (Exception e) {

                    SmAdLogger.warn(getPlacementId(), "loadFaceBookInterstitialAd",e.getMessage());
                    callback.onError(FacebookInterstitialAdLoader.this, StatusCode.RUNTIME_EXCEPTION.appendExtraThrowable(e));
                }
            }
        });
    }

    @Override
    public void cancel() {
        if(interstitialAd != null){
            interstitialAd.destroy();
            // Nulled so repeated cancels are harmless and getAd returns null afterwards.
            interstitialAd = null;
        }
    }

    @Override
    public Object getAd() {
        return interstitialAd;
    }

}
