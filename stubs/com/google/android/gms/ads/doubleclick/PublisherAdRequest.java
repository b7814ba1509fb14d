// Stand-in for Google Mobile Ads (Ad Manager): a native ad request.
package com.google.android.gms.ads.doubleclick;

/**
 * This stub keeps no readable state, unlike the real class, which has getContentUrl.
 */
public final class PublisherAdRequest {
    private final String contentUrl;

    private PublisherAdRequest(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public static final class Builder {
        private String contentUrl;

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(contentUrl);
        }
    }
}
