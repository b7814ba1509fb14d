/*
 * Loads an AdMob banner for this placement. startAd builds the AdView on the main thread, picks
 * its size, maps the AdListener events to the LoadCallback, adds an optional content URL to the
 * request and starts the load. The view becomes this object's ad only once its first load
 * succeeds; getAd then returns it and cancel destroys it.
 */
package com.talrarel.summer_adsdk.commerce.ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sm.util.SmAdLogger;
import com.sm.util.StringUtils;
import com.talrarel.summer_adsdk.commerce.StatusCode;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.config.adscfg.AdmobAdConfig;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd;

public class AdmobBannerAd extends AbstractAd {
    public AdmobBannerAd(AdConfigHolder config) {
        super(config);
    }

    /**
     * Stays null until the first onAdLoaded, so getAd returns null before a successful load.
     */
    public AdView bannerView;

    @Override
    public void startAd(final LoadCallback callback) {
        AdExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {

                AdmobAdConfig admobAdConfig = config.getParams().mAdmobAdConfig;

                final AdView bannerView = new AdView(contextWrapper);
                AdSize mBannerSize = AdSize.BANNER;
                // Without an AdMob config or a configured size, the standard BANNER size is used.
                if (admobAdConfig != null && admobAdConfig.mBannerSize != null) {
                    mBannerSize = admobAdConfig.mBannerSize;
                }

                int adType = config.getConfig().getAdType();
                // Ad type 5 always gets MEDIUM_RECTANGLE and overrides any configured size; other
                // types use the size chosen above.
                bannerView.setAdSize(adType == 5 ? AdSize.MEDIUM_RECTANGLE : mBannerSize);
                bannerView.setAdUnitId(getAdKey());
                bannerView.setAdListener(new AdListener() {
                    // Belongs to this one listener, so it tracks loads of this banner only.
                    private boolean loaded = false;
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // The AdMob error code is appended to NO_FILL so the caller can tell
                        // failure reasons apart.
                        callback.onError(AdmobBannerAd.this, StatusCode.NO_FILL.appendAdmobErrorCode(errorCode));
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        callback.onShow(AdmobBannerAd.this);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        // Opening the ad is reported to the callback as a click.
                        callback.onClick(AdmobBannerAd.this);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // An AdView can report onAdLoaded again when it refreshes; only the first
                        // load publishes the view and calls onSuccess.
                        if(loaded){
                            return;
                        }
                        loaded = true;
                        AdmobBannerAd.this.bannerView = bannerView;
                        callback.onSuccess(AdmobBannerAd.this);
                    }
                });

                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                // The emulator is registered as a test device, so requests from an emulator get
                // test ads.
                requestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
                String mContentUrl = admobAdConfig != null ? admobAdConfig.mContentUrl : null;
                if (!StringUtils.isBlank(mContentUrl)) {
                    try {
                        SmAdLogger.info(getPlacementId(), "loadAdMobAdInfo(ExpressAdView-setContentUrl---:", mContentUrl);
                        requestBuilder.setContentUrl(mContentUrl);
                    } catch (Throwable t) {
                        // A failure here is reported as RUNTIME_EXCEPTION and returns before
                        // loadAd, so no request is made.
                        callback.onError(AdmobBannerAd.this, StatusCode.RUNTIME_EXCEPTION.appendExtraThrowable(t));
                        return;
                    }
                }

                bannerView.loadAd(requestBuilder.build());
            }
        });
    }

    @Override
    public void cancel() {
        try {
            if (bannerView != null) {
                // Only a banner that has reported a load is destroyed here, since the field is set
                // in onAdLoaded; anything thrown is only printed.
                bannerView.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getAd() {
        return bannerView;
    }
}
