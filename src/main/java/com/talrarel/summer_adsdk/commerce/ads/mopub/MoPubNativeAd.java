/*
 * Requests a MoPub native ad, renders it into a view built from the configured view binder, and
 * reports load, impression and click through the LoadCallback passed to startAd. startAd checks
 * the renderer at once and builds a MoPub renderer from the binder's view ids. Then, on the main
 * thread, it creates the MoPubNative request with keywords, location and the desired assets. On
 * load the ad is stored and its view is created, rendered and prepared before onSuccess, so getAd
 * already returns the view. cancel destroys the stored ad.
 */
package com.talrarel.summer_adsdk.commerce.ads.mopub;

import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.StatusCode;
import com.talrarel.summer_adsdk.commerce.ads.BaseNativeAd;
import com.talrarel.summer_adsdk.commerce.ads.NativeAdData;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdNativeConfig;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdRenderer;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.config.adscfg.MoPubAdConfig;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd.LoadCallback;

import java.util.EnumSet;
import java.util.List;

/**
 * 处理MoPub原生广告的请求, 然后再把结果通过直接调用传过来的回调监听方法获得.
 */
public class MoPubNativeAd extends BaseNativeAd {

    public MoPubNativeAd(AdConfigHolder config) {
        super(config);
    }


    @Override
    protected void startAd(LoadCallback callback) {
        MoPubAdConfig adConfig = config.getParams().mMoPubAdConfig;
        // Without a MoPub config, keywords are null and a default AdNativeConfig built from null
        // is used.
        String keywords = adConfig != null ? adConfig.mKeyWords : null;
        AdNativeConfig nativeConfig = adConfig != null ? adConfig.getNativeConfig() : new AdNativeConfig(null);
        NativeAdRenderer nativeAdRenderer = nativeConfig.mNativeAdRenderer;
        // A missing renderer fails at once with INVALID_PARAMS, and no request is made.
        if (nativeAdRenderer == null) {
            callback.onError(this, StatusCode.INVALID_PARAMS.appendExtraMsg("The AdRenderer is Empty!"));
            return;
        }
        NativeAdViewBinder viewBinder = nativeAdRenderer.getViewBinder();
        // Each view id of the app's binder is copied into a MoPub ViewBinder, so MoPub fills the
        // same layout the renderer describes.
        MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(viewBinder.getLayoutId())
                        .iconImageId(viewBinder.getIconImageId())
                        .mainImageId(viewBinder.getMainImageId())
                        .privacyInformationIconImageId(viewBinder.getPrivacyInformationIconImageId())
                        .titleId(viewBinder.getTitleId())
                        .textId(viewBinder.getTextId())
                        .callToActionId(viewBinder.getCallToActionId())
                        .build());

        // MoPubNative is created and the request is made on the main thread; startAd returns
        // first, and every result arrives through the listener below.
        AdExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                // When the config names no assets, six are requested: title, text, call-to-action
                // text, main image, icon and star rating.
                EnumSet<RequestParameters.NativeAdAsset> assetsSet = adConfig.mAssetsSet != null ? adConfig.mAssetsSet :
                        EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                                RequestParameters.NativeAdAsset.TEXT,
                                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                                RequestParameters.NativeAdAsset.ICON_IMAGE,
                                RequestParameters.NativeAdAsset.STAR_RATING);
                Location location = adConfig.mLocation;
                MoPubNative moPubNative = new MoPubNative(contextWrapper, getAdKey(), new MoPubNative.MoPubNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(NativeAd nativeAd) {
                        // A null ad is reported as NO_FILL, and nothing is stored.
                        if (nativeAd == null) {
                            callback.onError(MoPubNativeAd.this, StatusCode.NO_FILL);
                            return;
                        }

                        SmAdLogger.info(getPlacementId(), "loadMoPubNativeAdInfo", "onAdLoaded");
                        // The ad is kept so cancel() can destroy it. moPubAdView is what getAd()
                        // returns.
                        MoPubNativeAd.this.nativeAd = nativeAd;
                        // The view is created from the ad's registered renderer and then filled by
                        // renderAdView.
                        moPubAdView = nativeAd.createAdView(contextWrapper, null);
                        nativeAd.renderAdView(moPubAdView);
                        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                            @Override
                            public void onImpression(View adView) {
                                SmAdLogger.info(getPlacementId(), "loadMoPubNativeAdInfo", "onImpression");
                                // Impressions come from MoPub's tracking of the prepared view, so
                                // the show is reported here and not at load.
                                callback.onShow(MoPubNativeAd.this);
                            }

                            @Override
                            public void onClick(View adView) {
                                SmAdLogger.info(getPlacementId(), "loadMoPubNativeAdInfo", "onClick");
                                callback.onClick(MoPubNativeAd.this);
                            }
                        });
                        // prepare registers the view with MoPub for impression and click tracking,
                        // which is what fires onImpression and onClick above.
                        nativeAd.prepare(moPubAdView);
                        callback.onSuccess(MoPubNativeAd.this);
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode mopubErrorCode) {
                        SmAdLogger.warn(getPlacementId(), "loadMoPubNativeAdInfo", "onNativeFail ", mopubErrorCode.toString());
                        // Every MoPub error code is reported as NO_FILL; the original code reaches
                        // only the log.
                        callback.onError(MoPubNativeAd.this, StatusCode.NO_FILL);
                    }
                });

                moPubNative.registerAdRenderer(renderer);
                RequestParameters requestParameters = new RequestParameters.Builder()
                        .keywords(keywords)
                        .location(location)
                        .desiredAssets(assetsSet)
                        .build();

                // Any throwable from makeRequest becomes RUNTIME_EXCEPTION, so the callback still
                // gets a result.
                try {
                    moPubNative.makeRequest(requestParameters);
                } catch (Throwable t) {
                    SmAdLogger.warn(getPlacementId(), "loadMoPubNativeAdInfo", t.getMessage());
                    callback.onError(MoPubNativeAd.this, StatusCode.RUNTIME_EXCEPTION);
                }
            }
        });
    }

    /**
     * Empty, because MoPub's renderer binds the views in renderAdView.
     */
    @Override
    protected void onBindViews(ViewGroup containerView, List<View> clickableViews, NativeAdData ad, NativeAdViewBinder nativeAdViewBinder) {

    }

    @Override
    public void cancel() {
        if (nativeAd != null) {
            nativeAd.destroy();
            // Clearing the field makes a repeated cancel do nothing; moPubAdView is kept, so getAd
            // still returns the last view.
            nativeAd = null;
        }
    }

    private NativeAd nativeAd;
    private View moPubAdView;

    @Override
    public Object getAd() {
        // Null until a load succeeds.
        return moPubAdView;
    }
}
