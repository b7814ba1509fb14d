/*
 * Adapts a Facebook native ad to the NativeAdData view of headline, body, call to action, social
 * context and images. Every getter tolerates a null ad and then returns null. The image getters
 * also return null when the ad lacks that image. Images are loaded through the Facebook SDK's own
 * downloader.
 */
package com.talrarel.summer_adsdk.commerce.ads.facebook;

import android.widget.ImageView;

import com.facebook.ads.NativeAd;
import com.talrarel.summer_adsdk.commerce.ads.BaseNativeAd;
import com.talrarel.summer_adsdk.commerce.ads.NativeAdData;

public class FacebookNativeAdData implements NativeAdData {

    private NativeAd nativeAd;

    public FacebookNativeAdData(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }


    @Override
    public BaseNativeAd.ImageInfo getIcon() {
        NativeAd.Image image = null;
        if(nativeAd != null) {
              image = nativeAd.getAdIcon();
        }
        if(image != null){
            // Copies url, width and height into the SDK-neutral ImageInfo so callers never handle
            // the Facebook image type.
            return new BaseNativeAd.ImageInfo(image.getUrl(),image.getWidth(),image.getHeight());
        }
        return null;
    }

    @Override
    public BaseNativeAd.ImageInfo getMainImage() {
        NativeAd.Image image = null;
        if(nativeAd != null) {
             image = nativeAd.getAdCoverImage();
        }

        if(image != null){
            return new BaseNativeAd.ImageInfo(image.getUrl(),image.getWidth(),image.getHeight());
        }
        return null;
    }

    @Override
    public String getHeadline() {
        return nativeAd != null? nativeAd.getAdTitle():null;
    }

    @Override
    public String getSocialContext() {
        return nativeAd != null? nativeAd.getAdSubtitle():null;
    }

    @Override
    public String getBody() {
        return nativeAd != null? nativeAd.getAdBody():null;
    }

    @Override
    public String getCallToAction() {
        return nativeAd != null? nativeAd.getAdCallToAction():null;
    }

    @Override
    public BaseNativeAd.ImageInfo getAdChoicesIcon() {
        NativeAd.Image image = null;
        if(nativeAd != null) {
             image = nativeAd.getAdChoicesIcon();
        }
        if(image != null){
            return new BaseNativeAd.ImageInfo(image.getUrl(),image.getWidth(),image.getHeight());
        }
        return null;
    }

    @Override
    public void loadImageInto(BaseNativeAd.ImageInfo imageInfo, ImageView view) {
        // Rebuilds a Facebook image from the neutral info so the SDK can download it into the
        // view. imageInfo must not be null, because its getters are called directly.
        NativeAd.Image fb = new NativeAd.Image(imageInfo.getUrl(),imageInfo.getWidth(),imageInfo.getHeight());
       NativeAd.downloadAndDisplayImage(fb,view);
    }

    @Override
    public void showImage(ImageView imageView, BaseNativeAd.ImageInfo imageInfo) {
        // Same as loadImageInto, with the arguments in the other order.
        loadImageInto(imageInfo,imageView);
    }
}
