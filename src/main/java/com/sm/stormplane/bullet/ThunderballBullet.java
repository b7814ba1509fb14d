/*
 * Rising bullet with a random speed and a sway tied to its height, drawn then moved each draw
 * call, using NormalBullet's rectangle hit test.
 */
package com.sm.stormplane.bullet;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sm.stormplane.R;
import com.sm.stormplane.sprite.Sprite;

import java.util.Random;

// 雷霆火球
public class ThunderballBullet extends NormalBullet {
	private Bitmap bitmap;

	public ThunderballBullet(Resources resources) {
		super(resources);
	}

	@Override
	public void launch(int pLevel, float pX, float pY) {
		this.alive = true;
		// nextInt(8) gives 0 to 7, so speed is 5 to 12.
		this.speed = new Random().nextInt(8) + 5;
		this.x = pX - this.width / 2.0F;
		// Centred on pX with its bottom edge at pY.
		this.y = pY - this.height;
	}

	// 导入Bitmap
	@Override
	public void loadBitmap() {
		this.bitmap = BitmapFactory.decodeResource(this.resources,
				R.drawable.boss_bullet_thunderball_green);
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
		// 自动向上移动
		if (this.y >= 0) {
			this.y -= this.speed;
			// The shift follows sin of the new y in radians, up to 20 either way; y 3 gives sin
			// about 0.14, so x grows by about 2.8.
			x += 20 * Math.sin(y);
		} else {
			this.alive = false;
		}
	}

	@Override
	public boolean collidesWith(Sprite other) {
		return super.collidesWith(other);
	}
}
