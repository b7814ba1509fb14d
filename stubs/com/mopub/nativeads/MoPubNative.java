// Stand-in for MoPub (com.mopub.nativeads): native ad requests; the ad's assets are built from the ad unit id.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mopub.nativeads.RequestParameters.NativeAdAsset;

import java.util.EnumSet;

public class MoPubNative {
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;
    private MoPubAdRenderer renderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Unlike MoPub, keywords and location in params are never used, and the answer is posted to
     * the main thread with no network request.
     */
    public void makeRequest(RequestParameters params) {
        final EnumSet<NativeAdAsset> assets = params != null && params.desiredAssets != null
                ? params.desiredAssets : EnumSet.allOf(NativeAdAsset.class);
        handler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
                return;
            }
            String base = "mopub://" + adUnitId + "/";
            listener.onNativeLoad(new NativeAd(renderer,
                    assets.contains(NativeAdAsset.TITLE) ? "title " + adUnitId : null,
                    assets.contains(NativeAdAsset.TEXT) ? "text " + adUnitId : null,
                    assets.contains(NativeAdAsset.CALL_TO_ACTION_TEXT) ? "action " + adUnitId : null,
                    assets.contains(NativeAdAsset.MAIN_IMAGE) ? base + "main" : null,
                    assets.contains(NativeAdAsset.ICON_IMAGE) ? base + "icon" : null,
                    base + "privacy"));
        });
    }
}
