/*
 * Medium enemy with 40 health and 300 points that enters from a staggered height, slows by one on
 * each step and takes a new speed when it stalls. While alive, draw() moves it; once it is dying,
 * draw() plays a four-frame death strip.
 */
package com.sm.stormplane.plane;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sm.stormplane.R;

import java.util.Random;

public class MiddlePlane extends EnemyPlane {
	public static int maxCount = 8;

	 private Bitmap bitmap;

	public MiddlePlane(Resources resources) {
		super(resources);
		score = 300;
	}

	@Override
	public void launch(int level, float x, float y) {
		super.launch(level, x, y);
		alive = true;

		maxHealth = 40;
		health = maxHealth;

		Random r = new Random();
		speed = 19;
		this.x = r.nextInt((int) (screenWidth - width));
		// The static spawnIndex cycles from 0 to 7, so index 3 starts the plane at -7 × height.
		this.y = -height * (spawnIndex * 2 + 1);

		spawnIndex++;
		if (spawnIndex >= maxCount){
			spawnIndex = 0;
		}
	}

	@Override
	public void loadBitmap() {
		bitmap = BitmapFactory.decodeResource(resources,
				R.drawable.middle);
		width = bitmap.getWidth();
		height = bitmap.getHeight() / 4;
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
				if (frame >= 4) {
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
		if (y < screenHeight) {
			speed--;
			y += speed;

			// At speed 0 or below, levels 3 and up restart at level × 20, and lower levels take a
			// random speed from 0 to 39. A speed of 0 makes the next step move up by 1 before
			// another reset.
			if(speed <= 0){
				Random r = new Random();
				if(level >= 3){
					speed = level * 20;
				}else{
					speed = r.nextInt(40);
				}
			}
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
