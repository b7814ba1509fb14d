// Stand-in for the CloudTech ads SDK: requests fill on the main thread for a non-empty slot id, with no network.
package com.cloudtech.ads.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.List;

public class CTService {

    /** The stand-in keeps no account state, so there is nothing to set up. */
    public static void init(Context context, String slotId) {
    }

    public static void getBanner(final String slotId, boolean isFullScreen, final Context context, final CTAdEventListener listener) {
        deliver(slotId, listener, new Maker() {
            public CTNative make() {
                CTNative banner = new CTNative(context, slotId, listener);
                TextView text = new TextView(context);
                text.setText(slotId);
                banner.addView(text);
                banner.reportClicks(banner);
                return banner;
            }
        });
    }

    public static void preloadInterstitial(final String slotId, boolean isFullScreen, boolean isLandscape, final Context context, final CTAdEventListener listener) {
        deliver(slotId, listener, new Maker() {
            public CTNative make() {
                return new CTNative(context, slotId, listener);
            }
        });
    }

    public static void getAdvanceNative(final String slotId, final Context context, final CTImageRatioType ratio, final CTAdEventListener listener) {
        deliver(slotId, listener, new Maker() {
            public CTNative make() {
                return new CTAdvanceNative(context, slotId, slotId + " " + ratio, listener);
            }
        });
    }

    public static void getAdvanceNativeByKeywords(final String slotId, final Context context, CTImageRatioType ratio, final CTAdsCat cat, final List keywords, final CTAdEventListener listener) {
        deliver(slotId, listener, new Maker() {
            public CTNative make() {
                return new CTAdvanceNative(context, slotId, cat + " " + keywords, listener);
            }
        });
    }

    private interface Maker {
        CTNative make();
    }

    private static void deliver(final String slotId, final CTAdEventListener listener, final Maker maker) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slotId)) {
                    listener.onAdFailed("no fill: empty slot id");
                } else {
                    listener.onAdLoaded(maker.make());
                }
            }
        });
    }
}
