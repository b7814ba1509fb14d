/*
 * Base for every enemy: move() sinks the plane by speed on each call and clears alive once y
 * reaches screenHeight, and damage() lowers health and marks the plane dying at zero or below.
 * isTargetable() lets hits land only on planes that are alive, not dying and already on the
 * screen. Subclasses set health, speed and position in their own launch.
 */
package com.sm.stormplane.plane;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.sm.stormplane.sprite.Sprite;

/**
 * Base enemy. launch stores the level, which the subclasses use for speed and firepower.
 */
public class EnemyPlane extends Sprite {
	protected int maxHealth;
	protected int health;
	protected int score;
	public int level;

	protected boolean dying;
	protected boolean onScreen;

	public EnemyPlane(Resources resources) {
		super(resources);
		loadBitmap();
	}

	@Override
	public void loadBitmap() {
	}

	@Override
	public void recycle() {
	}

	@Override
	public void launch(int level, float x, float y) {
		this.level = level;
	}

	public void draw(Canvas canvas) {
	}

	@Override
	public void move() {
		if (y < screenHeight) {
			y += speed;
		} else {
			alive = false;
		}

		// The plane counts as visible once its bottom edge passes the top: with height 50, y = -40
		// is on screen.
		if (y + height > 0) {
			onScreen = true;
		} else {
			onScreen = false;
		}
	}

	public void damage(int power) {
		health -= power;
		if (health <= 0) {
			dying = true;
		}
	}

	public boolean isTargetable() {
		return (alive && !dying && onScreen);
	}

	public int getScore() {
		return score;
	}

	public boolean isDying() {
		return dying;
	}
	
	@Override
	public boolean collidesWith(Sprite sprite) {
		// With non-negative sizes, each pair of tests reduces to a strict overlap, so rectangles
		// that only touch edges do not collide.
		if ((x > sprite.getX()) || (x + width > sprite.getX())) {
			if ((sprite.getX() > x)
					|| (sprite.getX() + sprite.getWidth() > x)) {
				if ((y > sprite.getY())
						|| (y + height > sprite.getY())) {
					if ((sprite.getY() > y) || (sprite.getY() + sprite
							.getHeight() > y)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
