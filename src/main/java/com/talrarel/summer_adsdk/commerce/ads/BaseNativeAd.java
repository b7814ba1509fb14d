/*
 * Shared base for native ads. A subclass hands its loaded network ad object to render, which wraps
 * it in the matching NativeAdData and lets the configured renderer create and fill a view. That
 * view and all its descendants are then collected and passed to the subclass's onBindViews. The
 * resulting adView is what getAd returns, and with no native config render creates no view.
 */
package com.talrarel.summer_adsdk.commerce.ads;

import android.view.View;
import android.view.ViewGroup;

import com.cloudtech.ads.core.CTNative;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.talrarel.summer_adsdk.commerce.ads.admob.AdmobNativeAdData;
import com.talrarel.summer_adsdk.commerce.ads.yemobi.nativead.AdvanceNativeWrapper;
import com.talrarel.summer_adsdk.commerce.ads.facebook.FacebookNativeAdData;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdNativeConfig;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdRenderer;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.loader.AbstractAd;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNativeAd extends AbstractAd {
    /**
     * Supplies the renderer used by renderNativeAd; while it is null, render does nothing.
     */
    protected AdNativeConfig nativeConfig;
    /**
     * Set by renderNativeAd to the renderer's view; a subclass may replace it in onBindViews, and
     * getAd returns it.
     */
    protected View adView;

    public BaseNativeAd(AdConfigHolder config) {
        super(config);
    }


    /**
     * 每个子类必须调此接口，否则渲染不能进行
     */
    protected void setNativeConfig(AdNativeConfig nativeConfig) {
        this.nativeConfig = nativeConfig;
    }

    private void renderNativeAd(NativeAdData nativeAdData) {
        if (nativeConfig != null) {
            NativeAdRenderer nativeAdRenderer = nativeConfig.mNativeAdRenderer;
            // The steps run in the order create, render, bind, so onBindViews always receives a
            // view that has already been rendered with the ad data.
            adView = nativeAdRenderer.createAdView(contextWrapper, null);
            nativeAdRenderer.renderAdView(adView, nativeAdData);
            NativeAdViewBinder viewBinder = nativeAdRenderer.getViewBinder();
            bindViews(adView, nativeAdData, viewBinder);
        }
    }


    private void bindViews(View intoView, NativeAdData nativeAdData, NativeAdViewBinder viewBinder) {
        List<View> views = new ArrayList<>();
        collectViews(views, intoView);
        // The cast requires the renderer's root view to be a ViewGroup.
        onBindViews((ViewGroup) intoView, views, nativeAdData, viewBinder);
    }

    /**
     * Collects the view and all of its descendants into the list.
     */
    private void collectViews(List<View> views, View intoView) {
        // Adds views in depth-first preorder: for a root R with children A and B, where A holds C,
        // the list is R, A, C, B.
        views.add(intoView);
        if (intoView instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) intoView;
            for (int i = 0; i < parent.getChildCount(); i++) {
                collectViews(views, parent.getChildAt(i));
            }
        }
    }

    /**
     * Picks the adapter by the SDK class of the ad object; an object of any other type gives null.
     */
    private NativeAdData wrapAd(Object nativeAd) {
        if (nativeAd instanceof NativeContentAd) {
            return new AdmobNativeAdData((NativeContentAd) nativeAd);
        } else if (nativeAd instanceof NativeAppInstallAd) {
            return new AdmobNativeAdData((NativeAppInstallAd) nativeAd);
        } else if (nativeAd instanceof NativeAd) {
            return new FacebookNativeAdData((NativeAd) nativeAd);
        } else if (nativeAd instanceof CTNative) {
            return new AdvanceNativeWrapper((CTNative) nativeAd);
        }
        return null;
    }

    /**
     * Wraps the loaded ad and renders it into the ad view.
     */
    protected void render(Object data) {
        NativeAdData nativeAdData = wrapAd(data);
        renderNativeAd(nativeAdData);
    }

    @Override
    public Object getAd() {
        if (adView != null) {
            return adView;
        }
        return null;
    }

    protected abstract void onBindViews(ViewGroup adContainer, List<View> contextViews, NativeAdData nativeAdData, NativeAdViewBinder nativeAdViewBinder);

    /**
     * Immutable URL, width and height of one ad image, as produced by NativeAdData
     * implementations.
     */
    public static class ImageInfo {
        private final String url;
        private final int width;
        private final int height;

        public ImageInfo(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

}
