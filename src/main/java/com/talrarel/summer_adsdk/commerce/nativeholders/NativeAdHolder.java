/*
 * Base for holders that bind one ad layout. The constructor looks up five asset views inside the
 * container by the ids a NativeAdViewBinder supplies, and subclasses read these fields in render
 * to choose which views the ad network sees.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders;

import android.view.View;
import android.view.ViewGroup;

import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.NativeAdViewBinder;

public abstract class NativeAdHolder implements NativeAdRenderer {
    protected final ViewGroup container;

    protected final View iconView;
    protected final View titleView;
    protected final View bodyView;
    protected final View ctaView;
    protected final View mainImageView;

    public NativeAdHolder(ViewGroup container, NativeAdViewBinder viewBinder) {
        this.container = container;

        // findViewById searches the container and its descendants, so an id with no match there
        // leaves that field null.
        this.iconView = container.findViewById(viewBinder.getIconImageId());
        this.titleView = container.findViewById(viewBinder.getTitleId());
        this.bodyView = container.findViewById(viewBinder.getTextId());
        this.ctaView = container.findViewById(viewBinder.getCallToActionId());
        this.mainImageView = container.findViewById(viewBinder.getMainImageId());
    }
}
