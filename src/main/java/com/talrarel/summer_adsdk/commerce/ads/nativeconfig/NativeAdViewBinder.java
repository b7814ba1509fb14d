/*
 * Immutable set of layout and view resource IDs that tells NativeAdRenderer which layout to
 * inflate and which child views get the title, body, call to action, images and subtitle. It is
 * made only through Builder: the layout ID is fixed when the builder is created, the other IDs are
 * set by chained calls, and build() copies them into the final fields. The package-private fields
 * are read directly inside this package.
 */
package com.talrarel.summer_adsdk.commerce.ads.nativeconfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NativeAdViewBinder {

    final int titleId;

    final int textId;

    final int callToActionId;

    final int mainImageId;

    final int iconImageId;

    final int privacyInformationIconImageId;

    final int adSubtitle;

    /**
     * No builder method adds entries, so this is the builder's own empty HashMap, shared with
     * every binder built from that builder.
     */
    final Map<String, Integer> extras;

    final int layoutId;

    public int getLayoutId() {
        return layoutId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getTextId() {
        return textId;
    }

    public int getCallToActionId() {
        return callToActionId;
    }

    public int getMainImageId() {
        return mainImageId;
    }

    public int getIconImageId() {
        return iconImageId;
    }

    public int getPrivacyInformationIconImageId() {
        return privacyInformationIconImageId;
    }

    public int getAdSubtitle() {
        return adSubtitle;
    }

    /**
     * Any ID not set on the builder stays 0, the int default.
     */
    private NativeAdViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.textId = builder.adBodyId;
        this.callToActionId = builder.callToActionId;
        this.mainImageId = builder.mainImageId;
        this.iconImageId = builder.adIconId;
        this.privacyInformationIconImageId = builder.privacyInformationIconImageId;
        this.extras = builder.extras;
        this.adSubtitle = builder.adSubtitle;
    }

    public static final class Builder {
        private final int layoutId;

        private int titleId;

        private int adBodyId;

        private int callToActionId;

        private int mainImageId;

        private int adIconId;

        private int privacyInformationIconImageId;

        /**
         * Replaced by a fresh HashMap in the constructor, so this empty map is never what build()
         * passes on.
         */
        private Map<String, Integer> extras = Collections.emptyMap();

        private int adSubtitle;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
            this.extras = new HashMap<>();
        }

        public final Builder titleId(int titleId) {
            this.titleId = titleId;

            return this;
        }

        public final Builder adBodyId(int textId) {
            this.adBodyId = textId;

            return this;
        }

        public final Builder callToActionId(int callToActionId) {
            this.callToActionId = callToActionId;

            return this;
        }

        public final Builder mainImageId(int mainImageId) {
            this.mainImageId = mainImageId;

            return this;
        }

        public final Builder adIconId(int adIconId) {
            this.adIconId = adIconId;

            return this;
        }


        public final Builder privacyInformationIconImageId(int privacyInformationIconImageId) {
            this.privacyInformationIconImageId = privacyInformationIconImageId;

            return this;
        }


        public final Builder adAdSubtitle(int adSubtitle) {
            this.adSubtitle = adSubtitle;

            return this;
        }

        /**
         * Can be called more than once; each binder gets the current IDs but all of them share the
         * same extras map.
         */
        public final NativeAdViewBinder build() {

            return new NativeAdViewBinder(this);
        }
    }


}
