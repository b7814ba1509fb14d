/*
 * Loads a Facebook banner view on the main thread and passes its SDK events to the load callback
 * as success, error, click and show. The loaded view is kept in a field so getAd can return it and
 * cancel can destroy it. Both see null until the SDK reports a load.
 */
package com.talrarel.summer_adsdk.commerce.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.StatusCode;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.config.adscfg.FacebookAdConfig;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd;

public class FacebookBannerAdLoader extends AbstractAd{

    private AdView bannerView;

    public FacebookBannerAdLoader(AdConfigHolder adsHolder) {
        super(adsHolder);
    }

    @Override
    protected void startAd(final LoadCallback callback) {
        AdExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {

                // The size starts as the 90-high banner and is replaced by the configured size if
                // one is set. Ad type then overrides both: type 5 or 1 always ends with a fixed
                // size, so the configured size applies only to other types.
                AdSize adSize = AdSize.BANNER_HEIGHT_90;
                FacebookAdConfig facebookConfig = config.getParams().mFacebookAdConfig;
                if(facebookConfig != null && facebookConfig.mBannerSize != null){
                    adSize = facebookConfig.mBannerSize;
                }
                // ad type 5 is the tall banner, 1 the standard banner
                if(config.getConfig().getAdType() == 5){
                    adSize = AdSize.RECTANGLE_HEIGHT_250;
                }else if(config.getConfig().getAdType() == 1){
                    adSize = AdSize.BANNER_320_50;
                }
                try {
                    // Built with the application context rather than the wrapper itself. Any throw
                    // from here through loadAd, including from the constructor, is reported as a
                    // runtime-exception error instead of escaping the main-thread task.
                    AdView view = new AdView(contextWrapper.getApplicationContext(), getAdKey(), adSize);
                    view.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            SmAdLogger.warn(getPlacementId(), "loadFaceBookBannerAd", adError.getErrorCode() + " ", adError.getErrorMessage());
                            // Every SDK error code is reported as no fill; the code and message
                            // reach only the log.
                            callback.onError(FacebookBannerAdLoader.this, StatusCode.NO_FILL);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Stored before onSuccess so a caller reading getAd inside the success
                            // callback already sees the view.
                            bannerView = (AdView) ad;
                            callback.onSuccess(FacebookBannerAdLoader.this);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            callback.onClick(FacebookBannerAdLoader.this);
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            callback.onShow(FacebookBannerAdLoader.this);
                        }
                    });

                    view.loadAd();
                }catch (Throwable throwable){
                    throwable.printStackTrace();;
                    callback.onError(FacebookBannerAdLoader.this, StatusCode.RUNTIME_EXCEPTION.appendExtraThrowable(throwable));
                }

            }
        });

    }

    @Override
    public void cancel() {
        if(bannerView != null){
            bannerView.destroy();
            // Cleared after destroy so a second cancel does nothing and getAd stops returning the
            // destroyed view.
            bannerView = null;
        }
    }

    @Override
    public Object getAd() {
        return bannerView;
    }
}
