package com.sm.stormplane.bullet;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sm.stormplane.R;
import com.sm.stormplane.sprite.Sprite;

import java.util.Random;

// 三角形子弹
public class TriangleBullet extends NormalBullet {
	private Bitmap bitmap;

	public TriangleBullet(Resources resources) {
		super(resources);
	}

	@Override
	public void launch(int pLevel, float pX, float pY) {
		this.alive = true;
		// nextInt(5) plus 10 gives 10 to 14 pixels per step.
		this.speed = new Random().nextInt(5) + 10;
		this.x = pX - this.width / 2.0F;
		// The bullet starts two of its heights below pY.
		this.y = pY + this.height * 2;
	}

	// 导入Bitmap
	@Override
	public void loadBitmap() {
		this.bitmap = BitmapFactory.decodeResource(this.resources,
				R.drawable.boss_bullet_triangle);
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
			// The sine of the raw millisecond clock changes every step, so the bullet sways up to
			// 3 pixels either way.
			x += 3 * Math.sin(System.currentTimeMillis());
		} else {
			this.alive = false;
		}
	}

	@Override
	public boolean collidesWith(Sprite other) {
		return super.collidesWith(other);
	}
}
