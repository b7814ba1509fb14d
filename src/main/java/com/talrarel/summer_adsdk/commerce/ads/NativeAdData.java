/*
 * Common view of a loaded native ad from any network: its text fields, its image descriptors, and
 * hooks for putting those images into ImageViews.
 */
package com.talrarel.summer_adsdk.commerce.ads;

import android.widget.ImageView;

public interface NativeAdData {
    String getHeadline();
    String getSocialContext();
    String getBody();
    String getCallToAction();
    BaseNativeAd.ImageInfo getIcon();
    BaseNativeAd.ImageInfo getMainImage();
    BaseNativeAd.ImageInfo getAdChoicesIcon();
    void loadImageInto(BaseNativeAd.ImageInfo image, ImageView imageView);
    void showImage(ImageView imageView, BaseNativeAd.ImageInfo imageInfo);
}
