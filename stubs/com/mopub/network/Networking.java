// Stand-in for MoPub (com.mopub.network): holds the shared image loader.
package com.mopub.network;

import android.content.Context;

import com.mopub.volley.toolbox.ImageLoader;

public class Networking {
    private static ImageLoader imageLoader;

    /**
     * The context is ignored here.
     */
    public static synchronized ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) imageLoader = new ImageLoader();
        return imageLoader;
    }
}
