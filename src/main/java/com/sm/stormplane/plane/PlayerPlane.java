/*
 * Player's plane: it draws one frame of a three-frame strip chosen by weapon or by flashing, and
 * keeps a pool of bullets that launch() fires from its centre. checkHits() draws those bullets,
 * applies their hits to enemies and reports score and kills to the listener. setWeapon rebuilds
 * the pool according to the powered flag, and resetPowerUp removes power after 15 seconds.
 * setListener must be called before any hit kills an enemy.
 */
package com.sm.stormplane.plane;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;

import com.sm.stormplane.R;
import com.sm.stormplane.bullet.BaseBullet;
import com.sm.stormplane.bullet.BlueBullet;
import com.sm.stormplane.bullet.PurpleBullet;
import com.sm.stormplane.bullet.RedBullet;
import com.sm.stormplane.event.PlaneListener;
import com.sm.stormplane.pool.SpriteFactory;
import com.sm.stormplane.sprite.Sprite;

import java.util.ArrayList;
import java.util.List;

public class PlayerPlane extends Sprite {
	public PlayerPlane(Resources resources) {
		super(resources);
		loadBitmap();
		speed = 30;
		flashing = false;
		powered = false;
		exploding = false;
		shielded = false;

		// Create the bullet factory and the initial weapon
		factory = new SpriteFactory();

		bullets = new ArrayList<BaseBullet>();
		setWeapon(NORMAL_WEAPON);
		weapon = NORMAL_WEAPON;
	}

	public void setListener(PlaneListener listener){
		this.listener = listener;
	}
	
	@Override
	public void setScreenSize(float width, float height) {
		super.setScreenSize(width, height);
		// The plane starts at bottom centre. centerX and centerY must track x and y because
		// launch() fires from them, which is why the center setters also move x and y.
		x = width / 2 - this.width / 2;
		y = height - this.height;

		centerX = x + this.width / 2;
		centerY = y + this.height / 2;
	}

	@Override
	public void loadBitmap() {
		normalBitmap = BitmapFactory.decodeResource(resources, R.drawable.myplane);
		explosionBitmap = BitmapFactory.decodeResource(resources, R.drawable.myplaneexplosion);

		// The normal strip holds three frames side by side, one for each weapon.
		width = normalBitmap.getWidth() / 3;
		height = normalBitmap.getHeight();
	}

	public void draw(Canvas canvas) {
		if (exploding) {
			drawExplosion(canvas);
		} else {
			drawNormal(canvas);
		}
	}

	private void drawNormal(Canvas canvas) {
		int offset = (int) (frame * width);
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
		canvas.drawBitmap(normalBitmap, x - offset, y, paint);
		canvas.restore();

		// Flashing cycles through all three frames; otherwise the frame is fixed to the weapon's
		// frame.
		if (flashing) {
			frame++;
			if (frame >= 3)
				frame = 0;
		} else if (alive) {
			if (weapon == NORMAL_WEAPON) {
				frame = 0;
			} else if (weapon == BOMB_WEAPON) {
				frame = 1;
			} else if (weapon == PLASMA_WEAPON) {
				frame = 2;
			}
		}
	}

	private void drawExplosion(Canvas canvas) {
		int offset = (int) (frame * width);
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
		canvas.drawBitmap(explosionBitmap, x - offset, y, paint);
		canvas.restore();
		// Each weapon loops its own pair of explosion frames, 0–1, 2–3 or 4–5, and a frame below
		// its pair first counts up into it.
		if (weapon == NORMAL_WEAPON) {
			frame++;
			if (frame >= 2)
				frame = 0;
		} else if (weapon == BOMB_WEAPON) {
			frame++;
			if (frame >= 4)
				frame = 2;
		} else if (weapon == PLASMA_WEAPON) {
			frame++;
			if (frame >= 6)
				frame = 4;
		}
	}

	@Override
	public void recycle() {
		for (BaseBullet bullet : bullets) {
			bullet.recycle();
		}

		if (!normalBitmap.isRecycled())
			normalBitmap.recycle();
		if (!explosionBitmap.isRecycled())
			explosionBitmap.recycle();
	}

	public void checkHits(Canvas canvas, List<EnemyPlane> targets) {
		for (BaseBullet bullet : bullets) {
			if (bullet.isAlive()) {
				bullet.draw(canvas);
				hitAny(targets, bullet);
			}
		}
	}

	private void hitAny(List<EnemyPlane> targets, BaseBullet bullet) {
		for (EnemyPlane target : targets) {
			// Dying planes fail isTargetable, so only the hit that takes health to zero or below
			// adds score.
			if (target.isTargetable() && bullet.collidesWith(target)) {
				applyHit(bullet, target);
				break; // It can only hit one target at a time
			}
		}
	}

	private void applyHit(BaseBullet bullet, EnemyPlane target) {
		// The damage dealt equals the bullet's type value.
		target.damage(bullet.getType());

		if (target.isDying()) {
			listener.addScore(target.getScore());

			// Kill codes are 2, 3 and 4 for SmallPlane, MiddlePlane and BossPlane, and 5 for any
			// other subclass.
			if (target instanceof SmallPlane) {
				listener.recordKill(2);
			} else if (target instanceof MiddlePlane) {
				listener.recordKill(3);
			} else if (target instanceof BossPlane) {
				listener.recordKill(4);
			} else {
				listener.recordKill(5);
			}
		}
	}

	public void launch() {
		// Fires the first idle bullet; when the whole pool is in flight nothing fires, which
		// limits shots on screen to the pool size.
		for (BaseBullet bullet : bullets) {
			if (!bullet.isAlive()) {
				bullet.launch(0, centerX, centerY);
				break;
			}
		}
	}

	public void setWeapon(int weapon) {
		this.weapon = weapon;
		bullets.clear();

		// Without power every weapon gets four blue bullets; with power, bomb gets six purple and
		// plasma four red.
		if (!powered) {
			for (int i = 0; i < 4; i++) {
				bullets.add((BlueBullet) factory.createBlueBullet(resources));
			}
		} else {
			if (weapon == BOMB_WEAPON) {
				for (int i = 0; i < 6; i++) {
					bullets.add((PurpleBullet) factory.createPurpleBullet(resources));
				}
			} else if (weapon == PLASMA_WEAPON) {
				for (int i = 0; i < 4; i++) {
					bullets.add((RedBullet) factory.createRedBullet(resources));
				}
			}
		}
	}

	public void resetPowerUp() {
		if (powered) {
			now = System.currentTimeMillis();
			// powerStart must come from System.currentTimeMillis; power ends on the first call
			// more than 15000 ms after it.
			if (now - powerStart > 15000L) {
				powered = false;
				powerStart = 0;
				now = 0;
				setWeapon(NORMAL_WEAPON);
			}
		}
	}

	public void flashFor(long duration) {
		// Blocks the calling thread for duration ms; called on the drawing thread, it would stall
		// drawing and no flashing frame would ever be drawn.
		flashing = true;
		SystemClock.sleep(duration);
		flashing = false;
	}

	public boolean isFlashing() {
		return flashing;
	}

	public void setShielded(boolean shielded) {
		this.shielded = shielded;
	}

	public boolean isShielded() {
		return shielded;
	}

	public void setExploding(boolean flag) {
		this.exploding = flag;
	}

	public boolean isExploding() {
		return exploding;
	}

	public void setPowerStart(long powerStart) {
		this.powerStart = powerStart;
	}

	public void setPowered(boolean powered) {
		this.powered = powered;
	}

	public float getCenterX() {
		return centerX;
	}

	public void setCenterX(float centerX) {
		this.centerX = centerX;
		this.x = centerX - width / 2;
	}

	public float getCenterY() {
		return centerY;
	}

	public void setCenterY(float centerY) {
		this.centerY = centerY;
		this.y = centerY - height / 2;
	}

	private Bitmap normalBitmap, explosionBitmap;

	private PlaneListener listener;
	private List<BaseBullet> bullets;
	private SpriteFactory factory;

	private int weapon;
	private boolean flashing, powered, exploding, shielded;
	private float centerX, centerY;

	private long now, powerStart;

	public static final int NORMAL_WEAPON = 100;
	public static final int BOMB_WEAPON = 101;
	public static final int PLASMA_WEAPON = 102;

}
