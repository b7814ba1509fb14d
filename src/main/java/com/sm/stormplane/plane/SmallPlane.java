/*
 * Weakest enemy, worth 100 points with 1 health, that falls at a random speed while swaying
 * sideways. While alive, draw() moves it; once it is dying, draw() plays a three-frame death
 * strip.
 */
package com.sm.stormplane.plane;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sm.stormplane.R;

import java.util.Random;

public class SmallPlane extends EnemyPlane {
	public static int maxCount = 10;

	 private Bitmap bitmap;

	public SmallPlane(Resources resources) {
		super(resources);
		score = 100;
	}

	@Override
	public void launch(int level, float x, float y) {
		super.launch(level, x, y);
		alive = true;

		maxHealth = 1;
		health = maxHealth;

		Random r = new Random();
		// nextInt(3) gives 0, 1 or 2, so speed is 19, 25 or 31.
		speed = r.nextInt(3) * 6 + 19;
		this.x = r.nextInt((int) (screenWidth - width));
		// The static spawnIndex cycles from 0 to 9, stacking launches above the screen: index 4
		// starts the plane at -9 × height.
		this.y = -height * (spawnIndex * 2 + 1);

		spawnIndex++;
		if (spawnIndex >= maxCount){
			spawnIndex = 0;
		}
	}

	@Override
	public void loadBitmap() {
		bitmap = BitmapFactory.decodeResource(resources,
				R.drawable.small);
		width = bitmap.getWidth();
		height = bitmap.getHeight() / 3;
	}

	@Override
	public void draw(Canvas canvas) {
		if (alive) {
			if (!dying) {
				if (onScreen) {
					canvas.save();
					canvas.clipRect(x, y, x + width, y + height);
					canvas.drawBitmap(bitmap, x, y, paint);
					canvas.restore();
				}
				move();
			} else {
				int offset = (int) (frame * height);
				canvas.save();
				canvas.clipRect(x, y, x + width, y + height);
				canvas.drawBitmap(bitmap, x, y - offset, paint);
				canvas.restore();

				frame++;
				if (frame >= 3) {
					frame = 0;
					dying = false;
					alive = false;
				}
			}
		}
	}

	@Override
	public void recycle() {
		if (!bitmap.isRecycled())
			bitmap.recycle();
	}

	@Override
	public void move() {
		Random r = new Random();
		if (y < screenHeight) {
			y += speed;
			// The sideways step is level × 20 × sin(y) with y in pixels, so it changes irregularly
			// from step to step, reaching up to 40 px at level 2, and x is never clamped.
			x = (float) (x + level * 20 * Math.sin(y));
		} else {
			alive = false;
		}

		if (y + height > 0) {
			onScreen = true;
		} else {
			onScreen = false;
		}
	}
	
	private static int spawnIndex;
}
