/*
 * Loads a MoPub banner on the main looper and passes its listener events to the load callback,
 * with keywords taken from the optional MoPub config. A per-listener flag lets only the first
 * loaded or failed event count, so a banner that loads again reports success or failure once.
 * Clicks and expand or collapse events are passed on every time, with both expand and collapse
 * reported as show. The loaded view is kept for getAd and cancel.
 */
package com.talrarel.summer_adsdk.commerce.ads.mopub;

import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.StatusCode;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.config.adscfg.MoPubAdConfig;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd;

public class MoPubBannerAdLoader extends AbstractAd {
    private MoPubView bannerView;


    public MoPubBannerAdLoader(AdConfigHolder adsHolder) {
        super(adsHolder);
    }

    @Override
    protected void startAd(LoadCallback loadCallback) {
        // The ad key is read once, before posting.
        final String adKey = getAdKey();
        // A new main-looper handler is made on each call, so the run body executes on the main
        // thread whichever thread called startAd.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String keywords = null;
                MoPubAdConfig moPubConfig = config.getParams().mMoPubAdConfig;
                if(moPubConfig != null){
                    keywords = moPubConfig.mKeyWords;
                }
                // Stays null after a constructor throw, so that case is reported as no fill rather
                // than as a runtime exception.
                MoPubView bannerAdView = null;
                try {
                    bannerAdView = new MoPubView(contextWrapper);
                }catch (Throwable throwable){
                    SmAdLogger.warn(getPlacementId(), "loadMoPubBannerAdInfo(Throwable):" + throwable);
                }
                if (bannerAdView == null) {
                    SmAdLogger.warn(getPlacementId(), "loadMoPubBannerAdInfo(Failed to load Ad)");
                    loadCallback.onError(MoPubBannerAdLoader.this, StatusCode.NO_FILL);

                    return;
                }
                bannerAdView.setAdUnitId(adKey);
                // Null keywords are passed when no MoPub config exists.
                bannerAdView.setKeywords(keywords);
                bannerAdView.setBannerAdListener(new MoPubView.BannerAdListener() {
                    private boolean loaded = false;// only the first load result is reported

                    @Override
                    public void onBannerLoaded(MoPubView moPubView) {
                        if (!loaded) {
                            loaded = true;
                            // Only the first successful load stores the view; later loads from the
                            // same view leave the field and the callback untouched.
                            bannerView = moPubView;
                            SmAdLogger.info(getPlacementId(), "loadMoPubBannerAdInfo(onAdLoaded)");
                            loadCallback.onSuccess(MoPubBannerAdLoader.this);
                        }
                    }

                    @Override
                    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode errorCode) {
                        if (!loaded) {
                            loaded = true;
                            // A null code logs an empty message; the error sent upward is plain no
                            // fill without the message.
                            String errorMsg = (errorCode != null) ? errorCode.toString() : "";
                            SmAdLogger.warn(getPlacementId(), "loadMoPubBannerAdInfo", "(Failed to load Ad), errorMsg:" + errorMsg + ")");
                            if (moPubView != null) {
                                // The failed view is destroyed here and bannerView stays null, so
                                // getAd returns null after a failure.
                                moPubView.destroy();
                            }
                            loadCallback.onError(MoPubBannerAdLoader.this, StatusCode.NO_FILL);
                        }
                    }

                    @Override
                    public void onBannerClicked(MoPubView moPubView) {
                        SmAdLogger.info(getPlacementId(), "loadMoPubBannerAdInfo(onBannerClicked)");
                        loadCallback.onClick(MoPubBannerAdLoader.this);
                    }

                    @Override
                    public void onBannerExpanded(MoPubView moPubView) {
                        SmAdLogger.info(getPlacementId(), "loadMoPubBannerAdInfo(onBannerExpanded)");
                        loadCallback.onShow(MoPubBannerAdLoader.this);
                    }

                    @Override
                    public void onBannerCollapsed(MoPubView moPubView) {
                        SmAdLogger.info(getPlacementId(), "loadMoPubBannerAdInfo(onBannerCollapsed)");
                        loadCallback.onShow(MoPubBannerAdLoader.this);
                    }
                });
                try {
                    bannerAdView.loadAd();
                } catch (Throwable e) {
                    SmAdLogger.warn(getPlacementId(), "loadMoPubBannerAdInfo(BannerAd-exception):" +e);
                    // The view is destroyed before the runtime error is reported; bannerView has
                    // not been set on this path.
                    bannerAdView.destroy();
                    loadCallback.onError(MoPubBannerAdLoader.this, StatusCode.RUNTIME_EXCEPTION.appendExtraThrowable(e));
                }

            }
        });
    }

    @Override
    public void cancel() {
        // Destroys the view but leaves the field set, so getAd still returns the destroyed view
        // after cancel.
        if(bannerView != null)
            bannerView.destroy();
    }

    @Override
    public Object getAd() {
        return bannerView;
    }
}
