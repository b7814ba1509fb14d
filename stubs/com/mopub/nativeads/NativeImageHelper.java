// Stand-in for MoPub (com.mopub.nativeads): puts an image from the shared loader into an ImageView.
package com.mopub.nativeads;

import android.widget.ImageView;

import com.mopub.network.Networking;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.ImageLoader;

/**
 * MoPub returns early for a null ImageView or url; this stub checks neither.
 */
public class NativeImageHelper {
    public static void loadImageView(String url, final ImageView imageView) {
        Networking.getImageLoader(imageView.getContext()).get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) imageView.setImageBitmap(response.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                imageView.setImageDrawable(null);
            }
        });
    }
}
