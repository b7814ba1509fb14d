/*
 * Bullet that falls at 50 per step while swaying sideways; each draw call paints it clipped to its
 * rectangle, then moves it one step.
 */
package com.sm.stormplane.bullet;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sm.stormplane.R;
import com.sm.stormplane.sprite.Sprite;

public class BigPlaneBullet extends NormalBullet {
	private Bitmap bitmap;

	public BigPlaneBullet(Resources resources) {
		super(resources);
	}

	@Override
	public void launch(int pLevel, float pX, float pY) {
		this.alive = true;
		this.speed = 50;
		// Centred on pX with its bottom edge at pY: pX 200, pY 500 and a 20 by 30 bitmap give x
		// 190, y 470.
		this.x = pX - this.width / 2.0F;
		this.y = pY - this.height;
	}

	// 导入Bitmap
	@Override
	public void loadBitmap() {
		this.bitmap = BitmapFactory.decodeResource(this.resources,
				R.drawable.bigplane_bullet);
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
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	@Override
	public void move() {
		// 自动向下移动
		if (this.y <= this.screenHeight) {
			this.y += this.speed;
			// Integer division makes this the sine of whole seconds, so every step within the same
			// second shifts x by the same amount, up to 30.
			x += 30 * Math.sin(System.currentTimeMillis() / 1000);
		} else {
			this.alive = false;
		}
	}

	@Override
	public boolean collidesWith(Sprite other) {
		return super.collidesWith(other);
	}
}
