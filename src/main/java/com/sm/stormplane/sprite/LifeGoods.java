/*
 * A wandering pickup that differs from WanderingGoods only in its image: loadBitmap decodes the
 * life drawable and sizes the sprite to the full bitmap.
 */
package com.sm.stormplane.sprite;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.sm.stormplane.R;

public class LifeGoods extends WanderingGoods {
    public LifeGoods(Resources resources) {
        super(resources);
    }

    @Override
    protected void loadBitmap() {
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.life);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }
}
