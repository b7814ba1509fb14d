// Stand-in for Google Mobile Ads: loads a native ad whose assets are built from the ad unit id.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** Fills with a content ad when a content listener is registered, else with an app-install ad. */
    public void loadAd(PublisherAdRequest request) {
        final Builder b = builder;
        // The request is ignored and no network call is made, so the outcome depends only on
        // whether the ad unit id is empty.
        AdResponse.deliver(b.adUnitId, b.adListener, new Runnable() {
            @Override
            public void run() {
                boolean urlsOnly = b.options != null && b.options.shouldReturnUrlsForImageAssets();
                // Google Mobile Ads lets the served ad decide between the two formats when both
                // listeners are set, but this stub always picks the content ad.
                if (b.contentListener != null) {
                    b.contentListener.onContentAdLoaded(new NativeContentAd(b.adUnitId, urlsOnly, b.adListener));
                } else if (b.appInstallListener != null) {
                    b.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(b.adUnitId, urlsOnly, b.adListener));
                }
            }
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeAdOptions options;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
