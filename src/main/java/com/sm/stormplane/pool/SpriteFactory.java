/*
 * Builds one new sprite of the requested kind per call by passing the given Resources to its
 * constructor. Nothing is cached or pooled here: repeated calls always return fresh instances.
 * Every method returns the base Sprite type, so callers that need the concrete class cast the
 * result, as BossPlane does with its bullets.
 */
package com.sm.stormplane.pool;

import android.content.res.Resources;

import com.sm.stormplane.bullet.BigPlaneBullet;
import com.sm.stormplane.bullet.BlueBullet;
import com.sm.stormplane.bullet.BossBullet;
import com.sm.stormplane.bullet.HellfireRedBullet;
import com.sm.stormplane.bullet.HellfireYellowBullet;
import com.sm.stormplane.bullet.PurpleBullet;
import com.sm.stormplane.bullet.RedBullet;
import com.sm.stormplane.bullet.SunParticleBullet;
import com.sm.stormplane.bullet.ThunderballBullet;
import com.sm.stormplane.bullet.TriangleBullet;
import com.sm.stormplane.bullet.TwinBossBullet;
import com.sm.stormplane.plane.BossPlane;
import com.sm.stormplane.plane.GunshipEnemy;
import com.sm.stormplane.plane.MiddlePlane;
import com.sm.stormplane.plane.PlayerPlane;
import com.sm.stormplane.plane.SmallPlane;
import com.sm.stormplane.sprite.BulletGoodsA;
import com.sm.stormplane.sprite.BulletGoodsB;
import com.sm.stormplane.sprite.LifeGoods;
import com.sm.stormplane.sprite.MissileGoods;
import com.sm.stormplane.sprite.Sprite;

/**
 * Factory for sprites.
 */
public class SpriteFactory {
    /**
     * The factory holds no state, so any instance serves as well as another and one can be created
     * wherever it is needed.
     */
    public SpriteFactory() {
    }

    public Sprite createSmallPlane(Resources resources) {
        return new SmallPlane(resources);
    }

    public Sprite createMiddlePlane(Resources resources) {
        return new MiddlePlane(resources);
    }

    /**
     * BossPlane's constructor makes its own factory and three BigPlaneBullets, so each call here
     * creates four sprites.
     */
    public Sprite createBossPlane(Resources resources) {
        return new BossPlane(resources);
    }

    public Sprite createGunshipEnemy(Resources resources) {
        return new GunshipEnemy(resources);
    }

    public Sprite createPlayerPlane(Resources resources) {
        return new PlayerPlane(resources);
    }

    public Sprite createBlueBullet(Resources resources) {
        return new BlueBullet(resources);
    }

    public Sprite createPurpleBullet(Resources resources) {
        return new PurpleBullet(resources);
    }

    public Sprite createRedBullet(Resources resources) {
        return new RedBullet(resources);
    }

    public Sprite createBossBullet(Resources resources) { return new BossBullet(resources); }

    public Sprite createSunParticleBullet(Resources resources) { return new SunParticleBullet(resources); }

    public Sprite createTriangleBullet(Resources resources) { return new TriangleBullet(resources); }

    public Sprite createThunderballBullet(Resources resources) { return new ThunderballBullet(resources); }

    public Sprite createHellfireYellowBullet(Resources resources) { return new HellfireYellowBullet(resources); }

    public Sprite createHellfireRedBullet(Resources resources) { return new HellfireRedBullet(resources); }

    public Sprite createTwinBossBullet(Resources resources) { return new TwinBossBullet(resources); }

    /**
     * The declared type is Sprite, but the object is always a BigPlaneBullet, which is why
     * BossPlane can cast it to that class.
     */
    public Sprite createBigPlaneBullet(Resources resources) { return new BigPlaneBullet(resources); }

    /**
     * The goods classes extend WanderingGoods, whose constructor calls loadBitmap, so each of
     * these four calls decodes its image right away.
     */
    public Sprite createMissileGoods(Resources resources){ return new MissileGoods(resources);}

    public Sprite createLifeGoods(Resources resources){ return new LifeGoods(resources);}

    public Sprite createBulletGoodsA(Resources resources){ return new BulletGoodsA(resources);}

    public Sprite createBulletGoodsB(Resources resources){ return new BulletGoodsB(resources);}
}
