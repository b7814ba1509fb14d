/*
 * A wandering pickup that differs from WanderingGoods only in its image: loadBitmap decodes
 * bullet_goods1 and sizes the sprite to the full bitmap.
 */
package com.sm.stormplane.sprite;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.sm.stormplane.R;

public class BulletGoodsA extends WanderingGoods {
    public BulletGoodsA(Resources resources) {
        super(resources);
    }

    @Override
    protected void loadBitmap() {
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.bullet_goods1);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }
}
