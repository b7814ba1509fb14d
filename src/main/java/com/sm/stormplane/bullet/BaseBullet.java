/*
 * Rectangle collision for bullets: any overlap kills the bullet and reports a hit.
 */
package com.sm.stormplane.bullet;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.sm.stormplane.plane.SmallPlane;
import com.sm.stormplane.sprite.Sprite;

/**
 * 基本子弹。
 */
public class BaseBullet extends Sprite {
	protected int type;

	public BaseBullet(Resources resources) {
		super(resources);
		// The subclass loadBitmap runs here, during construction, so width and height exist before
		// launch centres the bullet.
		this.loadBitmap();
	}

	public void draw(Canvas canvas) {

	}

	@Override
	public void recycle() {

	}

	@Override
	// 获取碰撞检测结果
	public boolean collidesWith(Sprite other) {
		// 左右没相交
		if (this.x <= other.getX() && this.x + this.width <= other.getX())
			return false;
		if (other.getX() <= this.x && other.getX() + other.getWidth() <= this.x)
			return false;
		// 上下没相交
		if (this.y <= other.getY() && this.y + this.height <= other.getY())
			return false;
		// Sprite wholly above: a SmallPlane still counts if the next step, y - speed, passes its
		// top; plane top 100 and bottom 140, bullet y 150, speed 80 gives 70, a hit.
		if (other.getY() <= this.y && other.getY() + other.getHeight() <= this.y) {
			if (!(other instanceof SmallPlane)) {
				return false;
			}
			if (y - speed < other.getY()) {
				this.alive = false;
				return true;
			}
			return false;
		}
		this.alive = false;
		return true;
	}

	public int getType() {
		return type;
	}

	// 导入Bitmap
	@Override
	protected void loadBitmap() {

	}
}
