/*
 * Single bullet of type 1 rising 80 per step; each draw call paints it clipped to its own
 * rectangle, then moves it.
 */
package com.sm.stormplane.bullet;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sm.stormplane.R;
import com.sm.stormplane.sprite.Sprite;

/**
 * 蓝色子弹 子弹效果：单发
 */
public class BlueBullet extends BaseBullet {
	private Bitmap bitmap;

	public BlueBullet(Resources resources) {
		super(resources);
		this.type = 1;
	}

	@Override
	public void launch(int pLevel, float pX, float pY) {
		this.alive = true;
		this.speed = 80;
		// Centred on pX with its bottom at pY; for example pX 100 and a 10-wide bitmap give x 95.
		this.x = pX - this.width / 2.0F;
		this.y = pY - this.height;
	}

	// 导入Bitmap
	@Override
	public void loadBitmap() {
		this.bitmap = BitmapFactory.decodeResource(this.resources,
				R.drawable.my_bullet_blue);
		this.width = this.bitmap.getWidth();
		this.height = this.bitmap.getHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		if (this.alive) {
			canvas.save();
			canvas.clipRect(this.x, this.y, this.x + this.width, this.y
					+ this.height);
			canvas.drawBitmap(this.bitmap, this.x, this.y, this.paint);
			canvas.restore();
			this.move();
		}
	}

	@Override
	public void recycle() {
		// The check makes a second recycle call do nothing.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	@Override
	public void move() {
		// It dies one step after passing the top: y 40 with speed 80 moves to -40, and the next
		// move marks it dead.
		if (this.y >= 0) {
			this.y -= this.speed;
		} else {
			this.alive = false;
		}
	}

	@Override
	public boolean collidesWith(Sprite other) {
		return super.collidesWith(other);
	}
}
