/*
 * Adapts a loaded CTAdvanceNative to the NativeAdData interface that NativeAdRenderer fills views
 * from. Text getters pass the SDK's title, description and button text through, image getters wrap
 * SDK URLs in ImageInfo with fixed numbers, and image loading is delegated to AdImageLoader and
 * AdViewHelper.
 */
package com.talrarel.summer_adsdk.commerce.ads.yemobi.nativead;

import android.widget.ImageView;

import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTNative;
import com.talrarel.summer_adsdk.commerce.ads.AdImageLoader;
import com.talrarel.summer_adsdk.commerce.ads.AdViewHelper;
import com.talrarel.summer_adsdk.commerce.ads.BaseNativeAd;
import com.talrarel.summer_adsdk.commerce.ads.NativeAdData;

public class AdvanceNativeWrapper implements NativeAdData {

    private final CTAdvanceNative advanceNative;

    public CTAdvanceNative getAdvanceNative() {
        return advanceNative;
    }

    public AdvanceNativeWrapper(CTNative nativeAd) {
        // The cast throws ClassCastException unless the SDK handed back a CTAdvanceNative.
        this.advanceNative = (CTAdvanceNative) nativeAd;
    }

    @Override
    public BaseNativeAd.ImageInfo getIcon() {
        return new BaseNativeAd.ImageInfo(advanceNative.getIconUrl(), 50, 50);
    }

    @Override
    public BaseNativeAd.ImageInfo getMainImage() {
        return new BaseNativeAd.ImageInfo(advanceNative.getImageUrl(), 240, 120);
    }

    @Override
    public String getHeadline() {
        return advanceNative.getTitle();
    }

    @Override
    public String getBody() {
        return advanceNative.getDesc();
    }

    @Override
    public String getCallToAction() {
        return advanceNative.getButtonStr();
    }

    @Override
    public String getSocialContext() {
        // No social context is supplied, so the renderer's subtitle view is given null text.
        return null;
    }

    @Override
    public BaseNativeAd.ImageInfo getAdChoicesIcon() {
        return new BaseNativeAd.ImageInfo(advanceNative.getAdChoiceIconUrl(), 30, 30);
    }

    @Override
    public void loadImageInto(BaseNativeAd.ImageInfo imageInfo, ImageView imageView) {
        // loadImageInto goes through AdImageLoader, while showImage, used for the AdChoices icon,
        // goes through AdViewHelper.setImage.
        AdImageLoader.loadImage(imageInfo, imageView);
    }

    @Override
    public void showImage(ImageView imageView, BaseNativeAd.ImageInfo imageInfo) {
        AdViewHelper.setImage(imageView, imageInfo);
    }

}
