/*
 * Native-ad adapter for the CTService SDK: startAd reads the native config and keywords from the
 * holder's Yemobi settings, then hands the request to a keyword or default NativeLoader. Both
 * loaders take their listener from eventsTo. When views are bound, the SDK ad is taken from the
 * AdvanceNativeWrapper, given the ad view, and told to use the outermost view as its click area.
 */
package com.talrarel.summer_adsdk.commerce.ads.yemobi.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTNative;
import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.StatusCode;
import com.talrarel.summer_adsdk.commerce.ads.BaseNativeAd;
import com.talrarel.summer_adsdk.commerce.ads.NativeAdData;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.talrarel.summer_adsdk.commerce.ads.yemobi.NoopAdListener;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.config.adscfg.YemobiAdConfig;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd;

import java.util.List;

public class AdvanceNativeAdapter extends BaseNativeAd {

    public CTAdvanceNative advanceNative;

    public AdvanceNativeAdapter(AdConfigHolder holder) {
        super(holder);
    }

    @Override
    protected void onBindViews(ViewGroup container, List<View> clickAbles, NativeAdData nativeAd, NativeAdViewBinder nativeAdViewBinder) {
        // The cast requires the data to be an AdvanceNativeWrapper; any other NativeAdData type
        // throws ClassCastException.
        advanceNative = ((AdvanceNativeWrapper) nativeAd).getAdvanceNative();
        advanceNative.addADLayoutToADContainer(adView);
        // 向上找到最外层视图作为点击区域
        while (adView.getParent() != null) {
            // This reassigns the inherited adView field, so after binding it points at the root of
            // the view tree rather than the ad layout.
            adView = (View) adView.getParent();
        }
        advanceNative.registeADClickArea(adView);
    }

    @Override
    protected void startAd(AbstractAd.LoadCallback callback) {
        YemobiAdConfig mYemobiAdConfig = config.getParams().mYemobiAdConfig;
        // A missing Yemobi config gives a null native config, which is still passed to
        // setNativeConfig.
        nativeConfig = mYemobiAdConfig != null ? mYemobiAdConfig.getNativeConfig() : null;
        setNativeConfig(nativeConfig);
        List<String> mKeywords = mYemobiAdConfig != null ? mYemobiAdConfig.mKeyWords : null;
        NativeLoader loader;
        // A null or empty keyword list falls back to the plain request; only a non-empty list uses
        // the keyword request.
        if (mKeywords == null || mKeywords.isEmpty()) {
            loader = new DefaultNativeLoader(contextWrapper);
        } else {
            loader = new KeywordNativeLoader(contextWrapper, mKeywords);
        }
        loader.loadNative(callback, this);
    }

    /**
     * The request's listener for both native loaders: the loaded ad is rendered first, so getAd()
     * returns its view, and every event goes on to the callback.
     */
    NoopAdListener eventsTo(final AbstractAd.LoadCallback callback) {
        return new NoopAdListener() {
            @Override
            public void onAdLoaded(CTNative ad) {
                render(ad);
                callback.onSuccess(AdvanceNativeAdapter.this);
            }

            @Override
            public void onAdFailed(String error) {
                SmAdLogger.warn(getPlacementId(), "loadYemobiNative", error);
                callback.onError(AdvanceNativeAdapter.this, StatusCode.NO_FILL);
            }

            @Override
            public void onAdClicked(CTNative ad) {
                callback.onClick(AdvanceNativeAdapter.this);
            }

            @Override
            public void onAdShown(CTNative ad) {
                callback.onShow(AdvanceNativeAdapter.this);
            }
        };
    }

    @Override
    public void cancel() {
        // Clears only the reference set in onBindViews; state kept by the base class is not
        // touched here.
        advanceNative = null;
    }

}
