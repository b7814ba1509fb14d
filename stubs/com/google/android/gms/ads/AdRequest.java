// Stand-in for Google Mobile Ads: a banner/interstitial request.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub offers no getters for what it stores, unlike the real AdRequest, which has
 * getContentUrl.
 */
public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    private final List<String> testDevices;
    private final String contentUrl;

    private AdRequest(Builder builder) {
        testDevices = builder.testDevices;
        contentUrl = builder.contentUrl;
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<>();
        private String contentUrl;

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
