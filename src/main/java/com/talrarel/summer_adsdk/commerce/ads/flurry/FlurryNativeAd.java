/*
 * Fetches a Flurry native ad on the main thread and, once it arrives, renders it into a view built
 * from the configured renderer. The fetched callback goes through YahooAdBase.onSuccess, which
 * calls render for a FlurryAdNative before it reports success, so the view exists when the caller
 * is told. render fills the title, text, call-to-action, main image and icon from named Flurry
 * assets, and registers the view for tracking.
 */
package com.talrarel.summer_adsdk.commerce.ads.flurry;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdRenderer;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.StaticNativeViewHolder;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd.LoadCallback;

public class FlurryNativeAd extends YahooAdBase {

    public FlurryNativeAd(AdConfigHolder holder) {
        super(holder);
    }

    private FlurryAdNative nativeAd;

    @Override
    public void cancel() {

        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    protected void render(Object netWorkAd) {
        // Without a native config nothing is built, and adView keeps its previous value.
        if (nativeConfig != null) {
            NativeAdRenderer nativeAdRenderer = nativeConfig.mNativeAdRenderer;
            adView = nativeAdRenderer.createAdView(contextWrapper, null);
            StaticNativeViewHolder viewHolder = StaticNativeViewHolder.fromViewBinder(adView, nativeAdRenderer.getViewBinder());
            bindAssets(viewHolder);
        }
    }

    private void bindAssets(StaticNativeViewHolder holder) {
        // Reads the nativeAd field set in startAd rather than the object passed to render.
        nativeAd.getAsset("source").loadAssetIntoView(holder.callToActionView);
        nativeAd.getAsset("headline").loadAssetIntoView(holder.titleView);
        nativeAd.getAsset("summary").loadAssetIntoView(holder.textView);
        // The main image prefers the high-quality asset, falls back to the plain one, and stays
        // unset when neither exists.
        if (nativeAd.getAsset("secHqImage") != null) {
            nativeAd.getAsset("secHqImage").loadAssetIntoView(holder.mainImageView);
        } else if (nativeAd.getAsset("secImage") != null) {
            nativeAd.getAsset("secImage").loadAssetIntoView(holder.mainImageView);
        }
        nativeAd.getAsset("secHqBrandingLogo").loadAssetIntoView(holder.iconImageView);

        // Tells the SDK which view to track for impressions and clicks; those events drive onShown
        // and onClick in NativeListener.
        nativeAd.setTrackingView(adView);
    }

    @Override
    protected void startAd(final LoadCallback callback) {
        this.callback = callback;
        final NativeListener listener = new NativeListener() {
            @Override
            public void onFetched(FlurryAdNative nativeAd) {
                super.onFetched(nativeAd);
            }

            @Override
            public void onError(FlurryAdNative yahooAdNative, FlurryAdErrorType adErrorType, int errorCode) {
                super.onError(yahooAdNative, adErrorType, errorCode);
            }
        };
        // The previous request's ad is destroyed before a new one replaces the field.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Creation and fetch run later on the main thread via AdExecutor, so startAd returns
        // before the request starts.
        AdExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                String adSpace = getAdKey();
                nativeAd = new FlurryAdNative(contextWrapper, adSpace);
                nativeAd.setListener(listener);
                nativeAd.fetchAd();
            }
        });

    }

}
