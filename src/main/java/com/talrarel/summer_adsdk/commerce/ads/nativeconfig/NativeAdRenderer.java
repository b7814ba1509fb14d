/*
 * Turns native ad data into a view: createAdView inflates the layout named by the view binder, and
 * renderAdView binds the binder's views, fills them from the ad data and makes the main view
 * visible. The binder is fixed at construction and shared by every view this renderer fills.
 */
package com.talrarel.summer_adsdk.commerce.ads.nativeconfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrarel.summer_adsdk.commerce.ads.AdViewHelper;
import com.talrarel.summer_adsdk.commerce.ads.NativeAdData;

/**
 * 展示广告的类
 */
public class NativeAdRenderer {

    private final NativeAdViewBinder mViewBinder;

    public NativeAdRenderer(NativeAdViewBinder viewBinder) {
        this.mViewBinder = viewBinder;
    }

    public NativeAdViewBinder getViewBinder() {
        return mViewBinder;
    }


    /**
     * 生成广告视图
     */
    public View createAdView(Context context, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // returned view itself.
        return LayoutInflater.from(context).inflate(mViewBinder.layoutId, parent, false);
    }

    /**
     * The view must come from a layout matching the binder; the main view is made visible even
     * when the data is null and nothing was filled.
     */
    public void renderAdView(View view, NativeAdData adData) {
        StaticNativeViewHolder adViewHolder = StaticNativeViewHolder.fromViewBinder(view, mViewBinder);
        update(adViewHolder, adData);
        setViewVisibility(adViewHolder, View.VISIBLE);
    }

    protected void update(StaticNativeViewHolder adViewHolder, NativeAdData nativeAdData) {
        if (nativeAdData == null) {
            return;
        }

        AdViewHelper.setText(adViewHolder.titleView, nativeAdData.getHeadline());
        AdViewHelper.setText(adViewHolder.textView, nativeAdData.getBody());
        AdViewHelper.setText(adViewHolder.callToActionView, nativeAdData.getCallToAction());
        AdViewHelper.setText(adViewHolder.adSubtitleView, nativeAdData.getSocialContext());

        // Images go through the data object's own loaders, so each ad source decides how images
        // are fetched; the AdChoices icon uses showImage rather than loadImageInto.
        nativeAdData.loadImageInto(nativeAdData.getMainImage(), adViewHolder.mainImageView);
        nativeAdData.loadImageInto(nativeAdData.getIcon(), adViewHolder.iconImageView);

        nativeAdData.showImage(adViewHolder.privacyInformationIconImageView, nativeAdData.getAdChoicesIcon());
    }

    private void setViewVisibility(StaticNativeViewHolder staticNativeViewHolder, int visibility) {
        if (staticNativeViewHolder.mainView != null) {
            staticNativeViewHolder.mainView.setVisibility(visibility);
        }
    }

}
