/*
 * A wandering pickup that differs from WanderingGoods only in its image: loadBitmap decodes
 * missile_goods and sizes the sprite to the full bitmap.
 */
package com.sm.stormplane.sprite;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.sm.stormplane.R;

public class MissileGoods extends WanderingGoods {
    public MissileGoods(Resources resources) {
        super(resources);
    }

    @Override
    protected void loadBitmap() {
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.missile_goods);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }
}
