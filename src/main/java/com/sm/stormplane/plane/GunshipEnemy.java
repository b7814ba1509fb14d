/*
 * Boss enemy that descends from above the screen, then patrols and fires from a bullet set that
 * setPhase rebuilds as its health drops. On each frame draw() either plays the death strip or
 * draws the body, calls move() and then checkHit(), which draws the live bullets and kills the
 * player on contact. fire() is called separately and launches one idle bullet at a level-dependent
 * interval. move() switches phase once at each of the health marks 700, 500 and 150, raising speed
 * and swapping the bullet set. setPlayer must be called before the gunship reaches y = 0.
 */
package com.sm.stormplane.plane;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.sm.stormplane.R;
import com.sm.stormplane.bullet.BaseBullet;
import com.sm.stormplane.bullet.BossBullet;
import com.sm.stormplane.bullet.HellfireRedBullet;
import com.sm.stormplane.bullet.HellfireYellowBullet;
import com.sm.stormplane.bullet.SunParticleBullet;
import com.sm.stormplane.bullet.ThunderballBullet;
import com.sm.stormplane.bullet.TriangleBullet;
import com.sm.stormplane.bullet.TwinBossBullet;
import com.sm.stormplane.pool.SpriteFactory;
import com.sm.stormplane.sprite.Sprite;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GunshipEnemy extends EnemyPlane {
	/**
	 * These fields have no initializer, so the bitmaps that loadBitmap stores while the EnemyPlane
	 * constructor runs are kept after super() returns.
	 */
	private Bitmap bossBitmap, bombBitmap, crazyBitmap;
	/**
	 * moveState holds the current leg: 6 moves right, 5 and 12 move left, 2 moves up-right and 4
	 * moves down-right.
	 */
	private int phase, moveState;
	/**
	 * fire() launches a bullet only when this is 1; the counter climbs to the phase's period and
	 * then wraps back to 1.
	 */
	private int attackCounter = 1;
	private float topY, lockY;
	private float minX, maxX;

	private boolean enraged, furious, crazy;
	private boolean entered;

	private SpriteFactory factory;
	private List<BaseBullet> sprites = new ArrayList<BaseBullet>();
	private PlayerPlane player;

	public GunshipEnemy(Resources resources) {
		super(resources);
		score = 2000;

		// Create the bullet factory and the initial bullet set
		factory = new SpriteFactory();
		// phase is still 0 here, so the default branch builds five BossBullets.
		setPhase(phase);
	}

	public void setPlayer(PlayerPlane player){
		this.player =player;
	}

	@Override
	public void setScreenSize(float width, float height) {
		super.setScreenSize(width, height);
		// Pass the screen size to all bullets
		for (BaseBullet sprite : sprites) {
			sprite.setScreenSize(width, height);
		}

		// Set the move horizontal range
		minX = -this.width / 2;
		maxX = width - this.width / 2;
		topY = 0;
		// Set the Y coordinates of flight lock
		lockY = height * 2 / 3;
	}

	
	
	@Override
	public void launch(int level, float x, float y) {
		super.launch(level, x, y);
		alive = true;
		onScreen = true;

		entered = false;
		enraged = false;
		furious = false;
		crazy = false;

		// This is the entry speed; move() raises it on the furious and crazy transitions.
		speed = 15;
		maxHealth = 1000;
		health = maxHealth;

		// Start by moving right
		moveState = 6;
		// A gunship destroyed before left the bomber set behind; it starts again with the default.
		if (phase != 0) {
			setPhase(0);
		}

		// Random.nextInt throws IllegalArgumentException unless screenWidth exceeds width, so
		// setScreenSize must run before launch.
		this.x = new Random().nextInt((int) (screenWidth - width));
		// Level 2 starts at -5 * height, and move() descends until y reaches 0.
		this.y = -height * (level * 2 + 1);

		// With spawnCycle 1 the shared counter goes to 1 and straight back to 0; placement here
		// uses level, not this counter.
		spawnIndex++;
		if (spawnIndex >= spawnCycle)
			spawnIndex = 0;
	}

	@Override
	public void loadBitmap() {
		bossBitmap = BitmapFactory.decodeResource(resources, R.drawable.boosplane);
		bombBitmap = BitmapFactory.decodeResource(resources, R.drawable.bossplane_bomb);
		crazyBitmap = BitmapFactory.decodeResource(resources, R.drawable.bossplane_crazy);

		width = bossBitmap.getWidth();
		// The body strip holds two frames stacked vertically, and drawBody shows the lower one by
		// drawing at y - height.
		height = bossBitmap.getHeight() / 2;
	}

	public void fire() {
		// Return before entering the visible area
		if (!entered)
			return;
			
		// Launches the first idle bullet from the bottom centre; if every bullet is alive, this
		// turn fires nothing.
		if (attackCounter == 1) {
			for (BaseBullet sprite : sprites) {
				if (!sprite.isAlive()) {
					sprite.launch(0, x + width / 2, y + height);
					break;
				}
			}
		}
		// Outside the bomber phase the period is 30 / level + 5 in integer division. Level 1 wraps
		// at 35 and fires on every 34th call, and level 3 wraps at 15. A level of 0 makes the
		// division throw ArithmeticException.
		attackCounter++;

		// Different fire rate
		if (phase == PHASE_4) {
			// In the bomber phase the counter wraps at 2, so every call fires.
			if (attackCounter >= 2)
				attackCounter = 1;
		} else if (attackCounter >= (30 / level) + 5) {
			attackCounter = 1;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (!alive)
			return;

		// While dying, move() and checkHit() are skipped, so the gunship stays still and its
		// bullets are neither drawn nor tested.
		if (dying) {
			drawBombAttack(canvas);
		} else {
			drawBody(canvas);
		}
	}

	private void drawBombAttack(Canvas canvas) {
		// Five frames are stacked vertically, and each call shows the frame at frame × height.
		int offset = (int) (frame * height);
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
		canvas.drawBitmap(bombBitmap, x, y - offset, paint);
		canvas.restore();

		frame++;
		if (frame >= 5) {
			frame = 0;
			dying = false;
			alive = false;

			if (phase != PHASE_4) {
				setPhase(PHASE_4);
			}
		}
	}

	private void drawBody(Canvas canvas) {
		// crazy alternates frames 0 and 1 of the crazy strip, furious holds the lower crazy frame,
		// enraged shows the lower body frame and the default state shows the upper one.
		if (crazy) {
			int offset = (int) (frame * height);
			canvas.save();
			canvas.clipRect(x, y, x + width, y + height);
			canvas.drawBitmap(crazyBitmap, x, y - offset, paint);
			canvas.restore();

			frame++;
			if (frame >= 2)
				frame = 0;
		} else if (furious) {
			canvas.save();
			canvas.clipRect(x, y, x + width, y + height);
			canvas.drawBitmap(crazyBitmap, x, y - height, paint);
			canvas.restore();
		} else if (enraged) {
			canvas.save();
			canvas.clipRect(x, y, x + width, y + height);
			canvas.drawBitmap(bossBitmap, x, y - height, paint);
			canvas.restore();
		} else {
			canvas.save();
			canvas.clipRect(x, y, x + width, y + height);
			canvas.drawBitmap(bossBitmap, x, y, paint);
			canvas.restore();
		}
		// The body is drawn at its old position and moved afterwards, so what is on screen lags
		// one step behind.
		move();

		// Render and check the bullet track collide
		checkHit(canvas);
	}

	public boolean checkHit(Canvas canvas) {
		// No bullets are drawn or tested before the gunship has entered or while the player is
		// shielded. The first bullet that touches a player who is not flashing ends the loop, so
		// the later bullets are not drawn that frame.
		if (entered && !player.isShielded()) {
			for (BaseBullet sprite : sprites) {
				if (sprite.isAlive()) {
					sprite.draw(canvas);
					if (sprite.collidesWith(player) && !player.isFlashing()) {
						player.setAlive(false);
						return true;
					}
				}
			}
		}

		return false;
	}

	@Override
	public void recycle() {
		for (BaseBullet sprite : sprites) {
			sprite.recycle();
		}
		if (!bossBitmap.isRecycled())
			bossBitmap.recycle();
		if (!bombBitmap.isRecycled())
			bombBitmap.recycle();
		if (!crazyBitmap.isRecycled())
			crazyBitmap.recycle();
	}

	@Override
	public boolean collidesWith(Sprite sprite) {
		return super.collidesWith(sprite);
	}

	@Override
	public void move() {
		// The gunship descends at entry speed until y reaches 0; no threshold or pattern acts
		// before then.
		if (y < 0) {
			y += speed;
		} else {
			if (!entered)
				entered = true;

			// Each flag guards its block, so every transition runs once per launch. A single hit
			// that drops health from above 700 to 500 or below skips the enraged phase entirely.
			if (health <= 700 && health > 500) {
				if (!enraged) {
					enraged = true;

					if (phase != PHASE_1) {
						setPhase(PHASE_1);
					}
				}
			}

			if (health <= 500 && health > 150) {
				if (enraged)
					enraged = false;
				if (!furious) {
					// Level 2 gives speed 26 here and 40 once crazy.
					furious = true;

					// Improve move speed
					speed = level * 3 + 20;
					// Improve fire power
					if (phase != PHASE_2) {
						setPhase(PHASE_2);
					}
				}
			}

			if (health <= 150) {
				if (enraged)
					enraged = false;
				if (furious)
					furious = false;
				if (!crazy) {
					crazy = true;

					// Improve move speed
					speed = level * 5 + 30;
					// Improve fire power
					if (phase != PHASE_3) {
						setPhase(PHASE_3);
					}
				}
			}

			moveInPattern();
		}
	}

	public void moveInPattern() {
		// The default and enraged states sweep between minX and maxX; the furious and crazy states
		// run a four-leg loop.
		if (!furious && !crazy) {
			if (enraged) {
				// Descend to the lock line
				if (y < lockY) {
					// While enraged the gunship also moves sideways during this descent, and
					// reaching lockY restarts the sweep to the right.
					y += speed;
					if (y >= lockY)
						moveState = 6;
				}
				if (x < maxX && moveState == 6) {
					x += speed;
					if (x >= maxX)
						moveState = 5;
				}
				if (x > minX && moveState == 5) {
					x -= speed;
					if (x <= minX)
						moveState = 6;
				}
			} else {
				// The blocks run in order, so reaching maxX switches to 5 and the leftward block
				// moves in the same call, while reaching minX waits for the next call.
				if (x < maxX && moveState == 6) {
					x += speed;
					if (x >= maxX)
						moveState = 5;
				}
				if (x > minX && moveState == 5) {
					x -= speed;
					if (x <= minX)
						moveState = 6;
				}
			}
		} else {
			// Start the pattern by moving left
			if (moveState == 6) {
				// A gunship arriving in state 6 from the sweep begins the loop at the leftward
				// leg; state 5 carries over unchanged.
				moveState = 5;
			}

			// High speed to the lower right corner to move
			if (x < maxX && y < lockY && moveState == 4) {
				// The loop runs 4, 5, 2, 12 and back to 4, and each diagonal ends at whichever
				// limit it reaches first.
				x += speed;
				y += speed;
				if (x >= maxX || y >= lockY)
					moveState = 5;
			}

			// Move to the left
			if (x > minX && moveState == 5) {
				x -= speed;
				if (x <= minX)
					moveState = 2;
			}

			// High speed to the upper right corner to move
			if (x < maxX && y > topY && moveState == 2) {
				x += speed;
				y -= speed;
				if (x >= maxX || y <= topY)
					moveState = 12;
			}

			// Move to the left
			if (x > minX && moveState == 12) {
				// The switch to 4 comes after that block has already run, so the next diagonal
				// starts on the following call.
				x -= speed;
				if (x <= minX)
					moveState = 4;
			}
		}
	}

	public void setPhase(int phase) {
		this.phase = phase;

		// The old bullets leave the list without recycle(), so recycle() later reaches only the
		// current set. The new bullets get the screen size set so far.
		sprites.clear();
		// Phase 0, or any other value not listed, gives five BossBullets.
		if (this.phase == PHASE_4) {
			spawnBombers();
		} else if (this.phase == PHASE_1) {
			spawnWaveB();
		} else if (this.phase == PHASE_2) {
			spawnWaveC();
		} else if (this.phase == PHASE_3) {
			spawnWaveD();
		} else {
			// Generate five sprites
			for (int i = 0; i < 5; i++) {
				sprites.add((BossBullet) factory.createBossBullet(resources));
			}
		}
		for (BaseBullet sprite : sprites) {
			sprite.setScreenSize(screenWidth, screenHeight);
		}
	}

	private void spawnWaveD() {
		// Level 3 runs 8 iterations of three bullets for 24 in total; level 1 gives 6.
		int count = level + 5;
		for (int i = 0; i < count; i++) {
			if (level == 1) {
				sprites.add((HellfireRedBullet) factory.createHellfireRedBullet(resources));
			} else if (level == 2) {
				sprites.add((HellfireYellowBullet) factory.createHellfireYellowBullet(resources));
				sprites.add((HellfireRedBullet) factory.createHellfireRedBullet(resources));
			} else if (level == 3) {
				sprites.add((SunParticleBullet) factory.createSunParticleBullet(resources));
				sprites.add((HellfireYellowBullet) factory.createHellfireYellowBullet(resources));
				sprites.add((HellfireRedBullet) factory.createHellfireRedBullet(resources));
			} else if (level == 4) {
				sprites.add((SunParticleBullet) factory.createSunParticleBullet(resources));
				sprites.add((ThunderballBullet) factory.createThunderballBullet(resources));
				sprites.add((HellfireRedBullet) factory.createHellfireRedBullet(resources));
			} else {
				sprites.add((SunParticleBullet) factory.createSunParticleBullet(resources));
				sprites.add((HellfireRedBullet) factory.createHellfireRedBullet(resources));
				sprites.add((TwinBossBullet) factory.createTwinBossBullet(resources));
			}
		}
	}

	private void spawnWaveC() {
		// Level 3 gives 7 × 2 = 14 bullets, and level 4 gives 8 × 3 = 24.
		int count = level + 4;
		for (int i = 0; i < count; i++) {
			if (level == 1) {
				sprites.add((HellfireYellowBullet) factory.createHellfireYellowBullet(resources));
			} else if (level == 2) {
				sprites.add((HellfireRedBullet) factory.createHellfireRedBullet(resources));
			} else if (level == 3) {
				sprites.add((HellfireYellowBullet) factory.createHellfireYellowBullet(resources));
				sprites.add((HellfireRedBullet) factory.createHellfireRedBullet(resources));
			} else {
				sprites.add((ThunderballBullet) factory.createThunderballBullet(resources));
				sprites.add((HellfireYellowBullet) factory.createHellfireYellowBullet(resources));
				sprites.add((HellfireRedBullet) factory.createHellfireRedBullet(resources));
			}
		}
	}

	private void spawnWaveB() {
		// There are always 8 iterations: 16 bullets up to level 4 and 24 from level 5.
		for (int i = 0; i < 8; i++) {
			if (level <= 2) {
				sprites.add((SunParticleBullet) factory.createSunParticleBullet(resources));
				sprites.add((TriangleBullet) factory.createTriangleBullet(resources));
			} else if (level <= 4) {
				sprites.add((SunParticleBullet) factory.createSunParticleBullet(resources));
				sprites.add((ThunderballBullet) factory.createThunderballBullet(resources));
			} else {
				sprites.add((SunParticleBullet) factory.createSunParticleBullet(resources));
				sprites.add((TriangleBullet) factory.createTriangleBullet(resources));
				sprites.add((ThunderballBullet) factory.createThunderballBullet(resources));
			}
		}
	}

	private void spawnBombers() {
		// Every level gets 100 twin bullets; levels 3 and 4 add 100 more and higher levels add
		// 200, for 100, 200 or 300 in total.
		for (int i = 0; i < 100; i++) {
			sprites.add((TwinBossBullet) factory.createTwinBossBullet(resources));

			if (level >= 3) {
				if (level == 3) {
					sprites.add((HellfireYellowBullet) factory.createHellfireYellowBullet(resources));
				} else if (level == 4) {
					sprites.add((HellfireRedBullet) factory.createHellfireRedBullet(resources));
				} else {
					sprites.add((HellfireYellowBullet) factory.createHellfireYellowBullet(resources));
					sprites.add((HellfireRedBullet) factory.createHellfireRedBullet(resources));
				}
			}

		}
	}

	/**
	 * These values are only compared with phase; 0 selects the default set, and PHASE_4 is the
	 * bomber set used after death.
	 */
	private static final int PHASE_1 = 111;
	private static final int PHASE_2 = 112;
	private static final int PHASE_3 = 113;
	private static final int PHASE_4 = 110;

	/**
	 * Static, so every gunship shares this counter.
	 */
	private static int spawnIndex;
	private static int spawnCycle = 1;
}
