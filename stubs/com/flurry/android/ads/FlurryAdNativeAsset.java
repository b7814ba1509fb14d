// Stand-in for the Flurry Ads SDK: one native ad asset, text or image, made from the asset name and ad space.
package com.flurry.android.ads;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class FlurryAdNativeAsset {
    private final String name;
    private final String adSpace;

    FlurryAdNativeAsset(String name, String adSpace) {
        this.name = name;
        this.adSpace = adSpace;
    }

    /** A TextView gets the text, an ImageView a solid image whose colour comes from the name and ad space. */
    public void loadAssetIntoView(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setText(adSpace + " " + name);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(new ColorDrawable(0xFF000000 | (adSpace + name).hashCode()));
        }
    }
}
