/*
 * Loads a native ad image from its URL into an ImageView through the shared Volley image loader
 * that Networking provides for the view's context. The request is posted to the main thread, and
 * both the response and the error callback then work on the view directly. A null view is ignored,
 * and a null image or URL clears the view.
 */
package com.talrarel.summer_adsdk.commerce.ads;

import android.widget.ImageView;

import com.mopub.common.Preconditions;
import com.mopub.network.Networking;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.ImageLoader;
import com.sm.util.SmAdLogger;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;

public class AdImageLoader {

    public static void loadImage(BaseNativeAd.ImageInfo image, final ImageView imageView) {
        String imageUrl = (image != null) ? image.getUrl() : null;
        // NoThrow.checkNotNull returns false instead of throwing, so a missing view just ends the
        // call.
        if (!Preconditions.NoThrow.checkNotNull(imageView, "Cannot load image into null ImageView")) {
            return;
        }

        if (!Preconditions.NoThrow.checkNotNull(imageUrl, "Cannot load image with null url")) {
            imageView.setImageDrawable(null);
            return;
        }

        AdExecutor.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                Networking.getImageLoader(imageView.getContext()).get(imageUrl, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {

                        // isImmediate is true for the call Volley makes inside get() itself; a
                        // later call with false carries a bitmap fetched from the network.
                        if (!isImmediate) {
                            SmAdLogger.infoLog("Image was not loaded immediately into your ad view. "
                                    + "You should call preCacheImages as part of your custom event loading process.");
                        }

                        imageView.setImageBitmap(response.getBitmap());
                        // FIT_XY stretches the bitmap to the view's bounds without keeping its
                        // aspect ratio.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        SmAdLogger.debug("Failed to load image.", error);
                        imageView.setImageDrawable(null);
                    }
                });
            }
        });
    }
}
