// Stand-in for Google Mobile Ads: the native content ad format (headline, body, logo, image, call to action).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public class NativeContentAd extends NativeAd {
    private final Image logo;

    /**
     * Google Mobile Ads makes this class abstract, and only the SDK creates it.
     */
    public NativeContentAd(String adUnitId, boolean urlsOnly, AdListener listener) {
        super(adUnitId, "Open", urlsOnly, listener);
        logo = new Image(adUnitId, "logo", 128, 128, urlsOnly);
    }

    public Image getLogo() {
        return logo;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
