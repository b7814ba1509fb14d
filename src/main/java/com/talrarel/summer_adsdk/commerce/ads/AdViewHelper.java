/*
 * Helpers that put ad text and icon images into views and accept null input. setImage hides the
 * view when the image has no URL, and otherwise loads the URL through MoPub's NativeImageHelper.
 */
package com.talrarel.summer_adsdk.commerce.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mopub.common.logging.MoPubLog;
import com.mopub.nativeads.NativeImageHelper;
import com.sm.util.SmAdLogger;

public class AdViewHelper {

    public static void setText(TextView textView, final String text) {
        if (textView == null) {
            SmAdLogger.infoLog("Attempted to add text (" + text + ") to null TextView.");
            return;
        }

        // Clearing first means a null text leaves the view empty instead of showing the previous
        // ad's text.
        textView.setText(null);

        if (text == null) {
            MoPubLog.d("Attempted to set TextView contents to null.");
        } else {
            textView.setText(text);
        }
    }

    public static void setImage(ImageView iconImageView, BaseNativeAd.ImageInfo imageInfo) {
        if (iconImageView == null || imageInfo == null) return;
        if (imageInfo.getUrl() == null) {
            iconImageView.setImageDrawable(null);
            iconImageView.setOnClickListener(null);
            // INVISIBLE keeps the view's layout space, so the surrounding layout does not shift.
            iconImageView.setVisibility(View.INVISIBLE);
            return;
        }
        Context context = iconImageView.getContext();
        // A view without a context is left untouched, including its visibility.
        if (context == null) {
            return;
        }
        NativeImageHelper.loadImageView(imageInfo.getUrl(), iconImageView);
        iconImageView.setVisibility(View.VISIBLE);
    }
}
