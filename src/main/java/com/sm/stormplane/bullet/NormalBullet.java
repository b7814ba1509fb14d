/*
 * Bullet with type 1, upward movement and a plain rectangle hit test, leaving bitmap, launch and
 * draw to subclasses.
 */
package com.sm.stormplane.bullet;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.sm.stormplane.sprite.Sprite;

/**
 * 普通子弹。
 */
public class NormalBullet extends BaseBullet {
	public NormalBullet(Resources resources) {
		super(resources);
		this.type = 1;
	}

	@Override
	public void launch(int pLevel, float pX, float pY) {

	}

	// 导入Bitmap
	@Override
	public void loadBitmap() {

	}

	// 画(子弹)
	@Override
	public void draw(Canvas canvas) {
	}

	@Override
	public void move() {
		// 自动向上移动
		if (this.y >= 0) {
			// A bullet at y 30 with speed 50 moves to -20 and is marked dead on the following
			// move.
			this.y -= this.speed;
		} else {
			this.alive = false;
		}
	}

	@Override
	public void recycle() {
	}

	@Override
	public boolean collidesWith(Sprite other) {
		// 左右没相交
		if (this.x <= other.getX() && this.x + this.width <= other.getX())
			return false;
		if (other.getX() <= this.x && other.getX() + other.getWidth() <= this.x)
			return false;
		// 上下没相交
		if (this.y <= other.getY() && this.y + this.height <= other.getY())
			return false;
		// Unlike BaseBullet, a sprite wholly above never counts, whatever its type; edges that
		// only touch are no hit.
		if (other.getY() <= this.y && other.getY() + other.getHeight() <= this.y)
			return false;
		this.alive = false;
		return true;
	}
}
