/*
 * Static pass-throughs to an AdMob NativeAd.Image. getDrawable gives its Drawable and getUri its
 * source Uri, with no checks of their own.
 */
package com.talrarel.summer_adsdk.commerce.ads.admob;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

/**
 * Reads an AdMob native image asset.
 */
public class AdmobImageHelper {
    public static Drawable getDrawable(NativeAd.Image image) {
        return image.getDrawable();
    }

    public static Uri getUri(NativeAd.Image image) {
        return image.getUri();
    }
}
