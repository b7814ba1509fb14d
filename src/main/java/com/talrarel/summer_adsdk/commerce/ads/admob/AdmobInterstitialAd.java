/*
 * Loads an AdMob interstitial on the main thread and reports its lifecycle through the
 * LoadCallback. A load gives onSuccess, opening gives onShow, leaving the app gives onClick and
 * closing gives onClose. The InterstitialAd is stored for getAd only when it loads. A content URL
 * that fails is only logged and the request goes ahead, while an exception from loadAd itself is
 * reported as an error.
 */
package com.talrarel.summer_adsdk.commerce.ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sm.util.SmAdLogger;
import com.sm.util.StringUtils;
import com.talrarel.summer_adsdk.commerce.StatusCode;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.config.adscfg.AdmobAdConfig;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd;

public class AdmobInterstitialAd extends AbstractAd {
    /**
     * Null until onAdLoaded assigns the locally created instance; getAd returns this field.
     */
    private InterstitialAd interstitialAd;

    public AdmobInterstitialAd(AdConfigHolder config) {
        super(config);
    }


    @Override
    public void startAd(final LoadCallback callback) {
        // Runs on the main thread, where the AdMob objects are created and loaded.
        AdExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                AdmobAdConfig admobAdConfig = config.getParams().mAdmobAdConfig;
                final InterstitialAd interstitialAd = new InterstitialAd(contextWrapper);
                interstitialAd.setAdUnitId(getAdKey());
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        SmAdLogger.info(getPlacementId(), "loadAdmobInterstitialAd(InterstitialAd-onLoaded");
                        // Storing the ad before onSuccess lets the callback call getAd and get the
                        // loaded interstitial.
                        AdmobInterstitialAd.this.interstitialAd = interstitialAd;
                        callback.onSuccess(AdmobInterstitialAd.this);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        callback.onClose(AdmobInterstitialAd.this);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        SmAdLogger.warn(getPlacementId(), "loadAdmobInterstitialAd", "(Failed to load Ad), errorMsg:" + errorCode + ")");
                        // Unlike the banner, the error code is only logged, and the callback gets
                        // plain NO_FILL.
                        callback.onError(AdmobInterstitialAd.this, StatusCode.NO_FILL);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        // Leaving the application is reported as the click, while onAdOpened is
                        // used for the show event.
                        callback.onClick(AdmobInterstitialAd.this);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        callback.onShow(AdmobInterstitialAd.this);
                    }
                });
                AdRequest.Builder requestBuilder  = new AdRequest.Builder();
                requestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

                // A blank or missing content URL is skipped, so the request carries none.
                String mContentUrl = admobAdConfig != null ? admobAdConfig.mContentUrl : null;
                if (!StringUtils.isBlank(mContentUrl)) {
                    try {
                        SmAdLogger.info(getPlacementId(), "loadAdmobInterstitialAd(InterstitialAd-setContentUrl---:" + mContentUrl);
                        requestBuilder.setContentUrl(mContentUrl);
                    } catch (Throwable t) {
                        // Only logged: the request is still built and loaded without the content
                        // URL.
                        SmAdLogger.warn(getPlacementId(), "loadAdmobInterstitialAd(InterstitialAd-exception):" + t);
                    }
                }
                AdRequest adRequest = requestBuilder.build();

                // A loadAd failure is logged and reported as an error.
                try {
                    interstitialAd.loadAd(adRequest);
                } catch (Throwable t) {
                    SmAdLogger.warn(getPlacementId(), "loadAdmobInterstitialAd(Exception---InterstitialAd, adId:" + getAdKey() + ")", t.toString());
                    callback.onError(AdmobInterstitialAd.this, StatusCode.RUNTIME_EXCEPTION.appendExtraThrowable(t));
                }
            }
        });
    }

    @Override
    public Object getAd() {
        return interstitialAd;
    }

    @Override
    public void cancel() {

    }
}
