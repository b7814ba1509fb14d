// Stand-in for Google Mobile Ads: the native app-install ad format (headline, body, icon, image, call to action).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public class NativeAppInstallAd extends NativeAd {
    private final Image icon;

    /**
     * Google Mobile Ads makes this class abstract, and only the SDK creates it.
     */
    public NativeAppInstallAd(String adUnitId, boolean urlsOnly, AdListener listener) {
        super(adUnitId, "Install", urlsOnly, listener);
        icon = new Image(adUnitId, "icon", 128, 128, urlsOnly);
    }

    public Image getIcon() {
        return icon;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
