/*
 * One object carries two bullets that rise side by side at 100 per step, swaying in opposite
 * directions, each with its own alive flag. draw paints the live halves then moves both, and
 * isAlive holds while either half lives. collidesWith tests each half against one sprite, kills
 * the halves that hit and reports whether any did.
 */
package com.sm.stormplane.bullet;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sm.stormplane.R;
import com.sm.stormplane.plane.SmallPlane;
import com.sm.stormplane.sprite.Sprite;

/**
 * 紫色子弹 子弹效果：双发
 */
public class PurpleBullet extends BaseBullet {
	private Bitmap bitmap;
	/**
	 * Position of the second bullet; x and y belong to the first.
	 */
	private float x2, y2;
	private boolean bullet2Alive;
	private boolean bullet1Hit, bullet2Hit;

	public PurpleBullet(Resources resources) {
		super(resources);
		this.type = 4;
	}

	@Override
	public void launch(int pLevel, float pX, float pY) {
		this.alive = true;
		this.bullet2Alive = true;
		this.speed = 100;
		// The halves flank a two-width gap centred on pX: pX 100 and width 10 give x 80 and x2
		// 110, spanning 80 to 90 and 110 to 120.
		this.x = pX - this.width * 2;
		this.y = pY - this.height;
		this.x2 = pX + this.width;
		this.y2 = y;
	}

	// 导入Bitmap
	@Override
	public void loadBitmap() {
		this.bitmap = BitmapFactory.decodeResource(this.resources,
				R.drawable.my_bullet_purple);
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
		}
		if (this.bullet2Alive) {
			canvas.save();
			canvas.clipRect(this.x2, this.y2, this.x2 + this.width, this.y2
					+ this.height);
			canvas.drawBitmap(this.bitmap, this.x2, this.y2, this.paint);
			canvas.restore();
		}
		// move runs on every draw, even with both halves dead; each half stops changing once its y
		// is below 0.
		this.move();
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
			x += 30 * Math.sin(y);
		} else {
			this.alive = false;
		}
		if (this.y2 >= 0) {
			this.y2 -= this.speed;
			x2 += -30 * Math.sin(y2);
		} else {
			this.bullet2Alive = false;
		}
	}

	@Override
	public boolean isAlive() {
		return this.alive || this.bullet2Alive;
	}

	@Override
	public boolean collidesWith(Sprite other) {

		this.bullet1Hit = false;
		this.bullet2Hit = false;
		// this指的是子弹对象，other指的是敌人对象;
		if (this.alive
				&& !(this.x <= other.getX() && this.x + this.width <= other.getX())
				&& !(other.getX() <= this.x && other.getX() + other.getWidth() <= this.x)
				&& !(this.y <= other.getY() && this.y + this.height + 30 <= other.getY())) {
			// The vertical tests are padded by 30: a half within 30 above the sprite, or within 30
			// below its bottom, counts as a hit; sprite 100 to 140 and a half at y 165 hits, since
			// 140 + 30 > 165.
			if (other.getY() <= this.y
					&& other.getY() + other.getHeight() + 30 <= this.y) {
				if (other instanceof SmallPlane && y - speed < other.getY()) {
					this.alive = false;
					this.bullet1Hit = true;
				}
			} else {
				this.alive = false;
				this.bullet1Hit = true;
			}
		}
		if (this.bullet2Alive
				&& !(this.x2 <= other.getX() && this.x2 + this.width <= other.getX())
				&& !(other.getX() <= this.x2 && other.getX() + other.getWidth() <= this.x2)
				&& !(this.y2 <= other.getY() && this.y2 + this.height + 30 <= other.getY())) {
			if (other.getY() <= this.y2
					&& other.getY() + other.getHeight() + 30 <= this.y2) {
				if (other instanceof SmallPlane && y - speed < other.getY()) {
					this.bullet2Alive = false;
					this.bullet2Hit = true;
				}
			} else {
				this.bullet2Alive = false;
				this.bullet2Hit = true;
			}

		}

		// Both halves hitting in the same call switches type from 4 to 2.
		if (bullet1Hit && bullet2Hit) {
			this.type = 2;
		}
		return bullet1Hit || bullet2Hit;
	}
}
