/*
 * Loads a MoPub interstitial on the main looper. It needs the Activity from the context wrapper
 * and fails with invalid params when there is none. The first loaded or failed event is reported
 * once, guarded by a per-listener flag, while shown, clicked and dismissed map to show, click and
 * close every time. The interstitial is stored on both success and failure, so getAd can return an
 * instance that failed to load.
 */
package com.talrarel.summer_adsdk.commerce.ads.mopub;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.StatusCode;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.config.adscfg.MoPubAdConfig;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd;

public class MoPubInterstitialAdLoader extends AbstractAd {

    private MoPubInterstitial interstitialAd;


    public MoPubInterstitialAdLoader(AdConfigHolder adsHolder) {
        super(adsHolder);
    }

    @Override
    protected void startAd(LoadCallback loadCallback) {
        Handler handler = new Handler(Looper.getMainLooper());
        // The ad key is read once, before posting.
        final String adKey = getAdKey();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = contextWrapper.getActivity();
                // Checked first because the interstitial is built from the Activity; a null here
                // ends the load before the config is read.
                if (activity == null) {
                    SmAdLogger.warn(getPlacementId(),"loadMoPubInterstitialAdInfo fail InterstitialAd needs Activity!");
                    loadCallback.onError(MoPubInterstitialAdLoader.this, StatusCode.INVALID_PARAMS.appendExtraMsg("InterstitialAd needs Activity"));
                    return;
                }

                String keywords = null;
                // Keywords stay null when no MoPub config is set, and that null is passed to
                // setKeywords.
                MoPubAdConfig moPubConfig = config.getParams().mMoPubAdConfig;
                if(moPubConfig != null){
                    keywords = moPubConfig.mKeyWords;
                }
                MoPubInterstitial interstitial = null;
                try {
                    // A constructor throw leaves the object null, which fails the load.
                    interstitial = new MoPubInterstitial(activity, adKey);
                }catch (Throwable throwable){
                    SmAdLogger.warn(getPlacementId(),"loadMoPubInterstitialAdInfo(Throwable):" + throwable);
                }
                // Reported as no fill, while a throw from load below is reported as a runtime
                // exception.
                if (interstitial == null) {
                    SmAdLogger.warn(getPlacementId(),"loadMoPubInterstitialAdInfo(MoPubInterstitial Failed to load Ad");
                    loadCallback.onError(MoPubInterstitialAdLoader.this, StatusCode.NO_FILL);
                    return;
                }
                interstitial.setKeywords(keywords);
                interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    // Keeps only the first load outcome; the shown, clicked and dismissed events
                    // are not guarded by it.
                    private boolean loaded = false;

                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                        if (!loaded) {
                            loaded = true;
                            SmAdLogger.info(getPlacementId(),"loadMoPubInterstitialAdInfo(onAdLoaded)");
                            interstitialAd = moPubInterstitial;
                            loadCallback.onSuccess(MoPubInterstitialAdLoader.this);
                        }
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode errorCode) {
                        if (!loaded) {
                            loaded = true;
                            // Stored even on failure, so getAd returns this instance and cancel
                            // destroys it.
                            interstitialAd = moPubInterstitial;
                            String errorMsg = (errorCode != null) ? errorCode.toString() : "";
                            SmAdLogger.warn(getPlacementId(),"loadMoPubInterstitialAdInfo(Failed to load Ad), errorMsg:" + errorMsg + ")");
                            // Unlike the banner, the error text is passed through appendExtraMsg
                            // on the no-fill status.
                            loadCallback.onError(MoPubInterstitialAdLoader.this, StatusCode.NO_FILL.appendExtraMsg(errorMsg));
                        }
                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
                        SmAdLogger.infoLog(getPlacementId(),"loadMoPubInterstitialAdInfo onInterstitialShown");
                        loadCallback.onShow(MoPubInterstitialAdLoader.this);
                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
                        SmAdLogger.infoLog(getPlacementId(),"loadMoPubInterstitialAdInfo onInterstitialClicked");
                        loadCallback.onClick(MoPubInterstitialAdLoader.this);
                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                        SmAdLogger.infoLog(getPlacementId(),"loadMoPubInterstitialAdInfo onInterstitialDismissed");
                        loadCallback.onClose(MoPubInterstitialAdLoader.this);
                    }
                });
                try {
                    // Runs inside the posted task. A throw destroys the interstitial, leaves
                    // interstitialAd unset, and reports a runtime exception carrying the
                    // throwable.
                    interstitial.load();
                } catch (Throwable e) {
                    SmAdLogger.warn(getPlacementId(),"loadMoPubInterstitialAdInfo(Exception):" +e);
                    interstitial.destroy();
                    loadCallback.onError(MoPubInterstitialAdLoader.this, StatusCode.RUNTIME_EXCEPTION.appendExtraThrowable(e));
                }

            }
        });
    }

    @Override
    public void cancel() {
        // Destroys without clearing the field, so getAd still returns the destroyed instance.
        if(interstitialAd != null)
            interstitialAd.destroy();
    }

    @Override
    public Object getAd() {
        return interstitialAd;
    }

}
