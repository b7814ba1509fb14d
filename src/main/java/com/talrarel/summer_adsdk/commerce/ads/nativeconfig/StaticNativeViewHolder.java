/*
 * Collects the views of one inflated native-ad layout so that ad content can be bound to them.
 * fromViewBinder reads each id from a NativeAdViewBinder, looks it up under the given root with
 * findViewById, and keeps the root itself as mainView.
 */
package com.talrarel.summer_adsdk.commerce.ads.nativeconfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of an inflated ad layout, found by the binder's ids (null where the layout has none).
 */
public class StaticNativeViewHolder {
    public View mainView;
    public TextView titleView;
    public TextView textView;
    public TextView callToActionView;
    public TextView adSubtitleView;
    public ImageView mainImageView;
    public ImageView iconImageView;
    public ImageView privacyInformationIconImageView;

    /**
     * findViewById searches view and its descendants. Each field is set once here, so callers must
     * null-check any field whose id the layout may lack.
     */
    public static StaticNativeViewHolder fromViewBinder(View view, NativeAdViewBinder viewBinder) {
        StaticNativeViewHolder holder = new StaticNativeViewHolder();
        holder.mainView = view;
        holder.titleView = view.findViewById(viewBinder.titleId);
        holder.textView = view.findViewById(viewBinder.textId);
        holder.callToActionView = view.findViewById(viewBinder.callToActionId);
        holder.adSubtitleView = view.findViewById(viewBinder.adSubtitle);
        holder.mainImageView = view.findViewById(viewBinder.mainImageId);
        holder.iconImageView = view.findViewById(viewBinder.iconImageId);
        holder.privacyInformationIconImageView = view.findViewById(viewBinder.privacyInformationIconImageId);
        return holder;
    }
}
