/*
 * Adapts an AdMob native content ad or app install ad to NativeAdData. Each constructor fills
 * exactly one of the two fields, and every getter checks the content ad first and then the app
 * install ad. Images become ImageInfo values built from the asset's URI and its drawable's
 * intrinsic size. Image loading is handed to AdImageLoader and AdViewHelper.
 */
package com.talrarel.summer_adsdk.commerce.ads.admob;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.talrarel.summer_adsdk.commerce.ads.AdImageLoader;
import com.talrarel.summer_adsdk.commerce.ads.AdViewHelper;
import com.talrarel.summer_adsdk.commerce.ads.BaseNativeAd;
import com.talrarel.summer_adsdk.commerce.ads.NativeAdData;

public class AdmobNativeAdData implements NativeAdData {
    /**
     * Only one of these two is non-null for a given instance, depending on which constructor was
     * used.
     */
    private NativeContentAd contentAd;
    private NativeAppInstallAd appInstallAd;

    public AdmobNativeAdData(NativeContentAd contentAd) {
        this.contentAd = contentAd;
    }

    public AdmobNativeAdData(NativeAppInstallAd appInstallAd) {
        this.appInstallAd = appInstallAd;
    }

    @Override
    public String getHeadline() {
        if(contentAd != null) return contentAd.getHeadline().toString();
        if(appInstallAd != null) return appInstallAd.getHeadline().toString();
        return null;
    }

    @Override
    public String getSocialContext() {
        // Always null for AdMob ads, so renderers get no social context from this adapter.
        return null;
    }

    @Override
    public String getBody() {
        if(contentAd != null) return contentAd.getBody().toString();
        if(appInstallAd != null) return appInstallAd.getBody().toString();
        return null;
    }

    @Override
    public String getCallToAction() {
        if(contentAd != null) return contentAd.getCallToAction().toString();
        if(appInstallAd != null) return appInstallAd.getCallToAction().toString();
        return null;
    }

    @Override
    public BaseNativeAd.ImageInfo getIcon() {
        NativeAd.Image icon = null;
        // A content ad has no app icon, so its advertiser logo is returned as the icon.
        if(contentAd != null) icon = contentAd.getLogo();
        else if(appInstallAd != null) icon = appInstallAd.getIcon();
        if(icon != null) {
            Drawable drawable = AdmobImageHelper.getDrawable(icon);
            Uri uri = AdmobImageHelper.getUri(icon);
            // Width and height are the drawable's intrinsic size, for example 96 and 96 for a
            // 96x96 logo; Android reports -1 for a drawable with no intrinsic size.
            return new BaseNativeAd.ImageInfo(uri.toString(), drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return null;
    }

    @Override
    public BaseNativeAd.ImageInfo getMainImage() {
        NativeAd.Image mainImage = null;
        // Only the first image of the ad's image list is used.
        if(contentAd != null) mainImage = contentAd.getImages().get(0);
        else if(appInstallAd != null) mainImage = appInstallAd.getImages().get(0);
        if(mainImage != null) {
            Drawable drawable = AdmobImageHelper.getDrawable(mainImage);
            Uri uri = AdmobImageHelper.getUri(mainImage);
            return new BaseNativeAd.ImageInfo(uri.toString(), drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return null;
    }

    @Override
    public BaseNativeAd.ImageInfo getAdChoicesIcon() {
        // No AdChoices icon is supplied for AdMob ads, so callers get null.
        return null;
    }

    @Override
    public void loadImageInto(BaseNativeAd.ImageInfo image, ImageView imageView) {
        AdImageLoader.loadImage(image, imageView);
    }

    @Override
    public void showImage(ImageView imageView, BaseNativeAd.ImageInfo imageInfo) {
        AdViewHelper.setImage(imageView, imageInfo);
    }
}
