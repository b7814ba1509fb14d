/*
 * Falling bullet with a random speed, drawn then moved on each draw call, using the plain
 * rectangle hit test of NormalBullet.
 */
package com.sm.stormplane.bullet;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sm.stormplane.R;
import com.sm.stormplane.sprite.Sprite;

import java.util.Random;

// boss所发射的子弹
public class BossBullet extends NormalBullet {
	private Bitmap bitmap;

	public BossBullet(Resources resources) {
		super(resources);
	}

	@Override
	public void launch(int pLevel, float pX, float pY) {
		this.alive = true;
		// nextInt(20) gives 0 to 19, so speed is 20 to 39 per step, picked anew at each launch.
		this.speed = new Random().nextInt(20) + 20;
		this.x = pX - this.width / 2.0F;
		this.y = pY - this.height;
	}

	// 导入Bitmap
	@Override
	public void loadBitmap() {
		this.bitmap = BitmapFactory.decodeResource(this.resources,
				R.drawable.boss_bullet_default);
		this.width = this.bitmap.getWidth();
		// Called from BaseBullet's constructor, so these sizes are ready before launch offsets x
		// and y by them.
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
			// It keeps falling until y passes screenHeight, then dies on the next move; nothing
			// here moves it sideways.
			this.y += this.speed;
		} else {
			this.alive = false;
		}
	}

	@Override
	public boolean collidesWith(Sprite other) {
		return super.collidesWith(other);
	}
}
