// Stand-in for MoPub's bundled Volley (com.mopub.volley.toolbox): image loader; no download, the image is drawn locally.
package com.mopub.volley.toolbox;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mopub.volley.VolleyError;

public class ImageLoader {
    private static final int SIZE = 128;

    public interface ImageListener {
        void onResponse(ImageContainer response, boolean isImmediate);

        void onErrorResponse(VolleyError error);
    }

    public static class ImageContainer {
        private final Bitmap bitmap;

        ImageContainer(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    /** Answers at once: a bitmap whose colour is taken from the url, or an error for an empty url. */
    public void get(String requestUrl, ImageListener listener) {
        if (TextUtils.isEmpty(requestUrl)) {
            listener.onErrorResponse(new VolleyError("Empty image url"));
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF000000 | requestUrl.hashCode());
        // Volley first answers an uncached url with a null bitmap, then the image; here one call
        // always brings it.
        listener.onResponse(new ImageContainer(bitmap), true);
    }
}
