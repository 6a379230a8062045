/*
 * Gives the stages per-frame collision and explosion helpers built around eight core routines:
 * plane shots and bombs against an enemy's body, bombs and support shots against its bullets, its
 * bullets and body against the plane, support shots against its body, and the drawing of its
 * explosion. Every other method except the two rectangle tests forwards its arguments unchanged to
 * one of those routines. Body tests go through hitsBox, which uses the enemy's inset hit box,
 * while sprite-to-sprite tests use overlaps on whole frames. The routines only lower Enemy.hp,
 * hide spent sprites or call GameScreen.hurt, so the order in which a stage calls them within a
 * frame decides which sprite is spent first.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The base of the twelve stages. Its static helpers test one enemy against the world's sprites,
 * which they reach through GameCanvas.scene; m is the chosen plane. A helper never hides a dead
 * enemy: the stage's kill routine does that when it sees hp at 0 or below, and scores the kill.
 */
public abstract class SpriteManager {
    /** Damage a bomb does in each frame it covers an enemy. */
    static final int BOMB_DAMAGE = 20;
    /** Damage of one support shot. */
    static final int SUPPORT_DAMAGE = 10;

    /**
     * The plane's shots against the enemy's body: each shot that hits is spent and costs the
     * enemy the plane's attack, and the enemy shows flashFrame until its stage draws it (no flash
     * when negative).
     */
    static void hitByShotInset(int m, Enemy e, int flashFrame) {
        Sprite[] shots = GameCanvas.scene.shots;
        // The loop ends as soon as the enemy is hidden, but hp reaching zero does not hide it, so
        // every overlapping shot in the same call still lands: with attack 10 and hp 15, two shots
        // take it to 5 and then -5, and both shots are spent.
        for (int i = 0; e.visible && i < shots.length; i++) {
            // Only visible shots count, and the enemy's inset box, not its whole frame, decides
            // the hit.
            if (shots[i].visible && hitsBox(shots[i], e)) {
                // Hiding the shot here keeps enemies checked later in the same frame from being
                // hit by it too.
                shots[i].visible = false;
                // Damage is plane m's bought attack value alone; nothing here reduces it.
                e.hp -= Screen.attack[m];
                if (flashFrame >= 0) {
                    e.frame = flashFrame;
                }
            }
        }
    }

    static void hitByShot(int m, Enemy e) {
        // A flash frame of -1 leaves the enemy's frame as it was.
        hitByShotInset(m, e, -1);
    }

    static void hitByShotScaled(int m, Enemy e, int flashFrame) {
        hitByShotInset(m, e, flashFrame);
    }

    static void bind(int m, Enemy e) {
        hitByShotInset(m, e, -1);
    }

    static void bindSized(int m, Enemy e, int k) {
        hitByShotInset(m, e, k);
    }

    static void hitByBeam(int m, Enemy e) {
        hitByShotInset(m, e, -1);
    }

    static void hitByBeamScaled(int m, Enemy e, int flashFrame) {
        hitByShotInset(m, e, flashFrame);
    }

    static void applySprite(int m, Enemy e) {
        hitByShotInset(m, e, -1);
    }

    static void applySpriteHit(int m, Enemy e, int flashFrame) {
        hitByShotInset(m, e, flashFrame);
    }

    static void bombHit(int m, Enemy e, int flashFrame) {
        hitByShotInset(m, e, flashFrame);
    }

    static void bombHitDefault(int m, Enemy e) {
        hitByShotInset(m, e, -1);
    }

    static void checkBulletHit(int m, Enemy e) {
        hitByShotInset(m, e, -1);
    }

    static void checkBulletHitLarge(int m, Enemy e, int flashFrame) {
        hitByShotInset(m, e, flashFrame);
    }

    static void hitBySpecialArea(int m, Enemy e, int flashFrame) {
        hitByShotInset(m, e, flashFrame);
    }

    static void bindStage(int m, Enemy e) {
        hitByShotInset(m, e, -1);
    }

    static void bindStageAt(int m, Enemy e, int flashFrame) {
        hitByShotInset(m, e, flashFrame);
    }

    static void setSpriteState(int m, Enemy e, int flashFrame) {
        hitByShotInset(m, e, flashFrame);
    }

    static void handlePlayerContact(int m, Enemy e, int flashFrame) {
        hitByShotInset(m, e, flashFrame);
    }

    static void handleSpreadPlayerContact(int m, Enemy e) {
        hitByShotInset(m, e, -1);
    }

    /** Plane m's bomb against the enemy's body. */
    static void hitBySpecial(int m, Enemy e) {
        // Bomb sprites are never hidden here, so a bomb keeps hurting the enemy in every call
        // while it covers it. Each covering bomb sprite counts: two of them take 40 in one call.
        Sprite[] bomb = GameCanvas.scene.special(m);
        for (int i = 0; e.visible && i < bomb.length; i++) {
            if (bomb[i].visible && hitsBox(bomb[i], e)) {
                e.hp -= BOMB_DAMAGE;
            }
        }
    }

    static void applyPrimaryEffect(int m, Enemy e) {
        hitBySpecial(m, e);
    }

    static void prepareSprite(int m, Enemy e) {
        hitBySpecial(m, e);
    }

    static void specialHit(int m, Enemy e) {
        hitBySpecial(m, e);
    }

    static void checkBombHit(int m, Enemy e) {
        hitBySpecial(m, e);
    }

    static void checkShotHit(int m, Enemy e) {
        hitBySpecial(m, e);
    }

    static void applyStateA(int m, Enemy e) {
        hitBySpecial(m, e);
    }

    static void applyEffectA(int m, Enemy e) {
        hitBySpecial(m, e);
    }

    static void checkHelperContact(int m, Enemy e) {
        hitBySpecial(m, e);
    }

    /** Plane m's bomb clears the enemy's bullets it covers. */
    static void bulletsHitBySpecial(int m, Enemy e) {
        Sprite[] bomb = GameCanvas.scene.special(m);
        // Enemies with no bullet array are skipped. The enemy's own visibility is not checked, so
        // bullets still in flight after the enemy is hidden are cleared too.
        for (int i = 0; e.bullets != null && i < e.bullets.length; i++) {
            for (int j = 0; j < bomb.length; j++) {
                // Bullets are plain sprites with no inset box, so whole frames are compared.
                if (bomb[j].visible && overlaps(bomb[j], e.bullets[i])) {
                    e.bullets[i].visible = false;
                }
            }
        }
    }

    static void applySecondaryEffect(int m, Enemy e) {
        bulletsHitBySpecial(m, e);
    }

    static void hitByBlastSplash(int m, Enemy e) {
        bulletsHitBySpecial(m, e);
    }

    static void finishSprite(int m, Enemy e) {
        bulletsHitBySpecial(m, e);
    }

    static void specialEffect(int m, Enemy e) {
        bulletsHitBySpecial(m, e);
    }

    static void checkBombSplash(int m, Enemy e) {
        bulletsHitBySpecial(m, e);
    }

    static void clearShotsByBomb(int m, Enemy e) {
        bulletsHitBySpecial(m, e);
    }

    static void clearAimedShotsByBomb(int m, Enemy e) {
        bulletsHitBySpecial(m, e);
    }

    static void checkSideShotHit(int m, Enemy e) {
        bulletsHitBySpecial(m, e);
    }

    static void applyStateB(int m, Enemy e) {
        bulletsHitBySpecial(m, e);
    }

    static void applyEffectB(int m, Enemy e) {
        bulletsHitBySpecial(m, e);
    }

    static void applyEffectC(int m, Enemy e) {
        bulletsHitBySpecial(m, e);
    }

    static void checkHelperShots(int m, Enemy e) {
        bulletsHitBySpecial(m, e);
    }

    static void checkHelperSpreadShots(int m, Enemy e) {
        bulletsHitBySpecial(m, e);
    }

    /** The enemy's bullets against the plane: a bullet that hits is spent and hurts it. */
    static void checkShotsHitPlayer(int m, Enemy e) {
        GameScreen world = GameCanvas.scene;
        // Each hitting bullet calls hurt once, so two bullets landing in one call hurt the plane
        // twice; as above, a hidden enemy's bullets still count.
        for (int i = 0; e.bullets != null && i < e.bullets.length; i++) {
            if (e.bullets[i].visible && overlaps(e.bullets[i], world.player)) {
                e.bullets[i].visible = false;
                world.hurt(m);
            }
        }
    }

    static void clearBullets(int m, Enemy e) {
        checkShotsHitPlayer(m, e);
    }

    static void updateSprite(int m, Enemy e) {
        checkShotsHitPlayer(m, e);
    }

    static void weaponHit(int m, Enemy e) {
        checkShotsHitPlayer(m, e);
    }

    static void checkMissileHit(int m, Enemy e) {
        checkShotsHitPlayer(m, e);
    }

    static void hitAimedByShot(int m, Enemy e) {
        checkShotsHitPlayer(m, e);
    }

    static void applyStage(int m, Enemy e) {
        checkShotsHitPlayer(m, e);
    }

    static void tickSprite(int m, Enemy e) {
        checkShotsHitPlayer(m, e);
    }

    static void hitEnemy(int m, Enemy e) {
        checkShotsHitPlayer(m, e);
    }

    static void hitEnemyAlt(int m, Enemy e) {
        checkShotsHitPlayer(m, e);
    }

    static void checkSpreadShotsHitPlayer(int m, Enemy e) {
        checkShotsHitPlayer(m, e);
    }

    /** The enemy's body against the plane. */
    static void collideWithPlayer(Enemy e) {
        GameScreen world = GameCanvas.scene;
        // The plane index comes from the world, not a parameter, and nothing is spent here, so
        // hurt is called again on each call while the two still touch.
        if (e.visible && hitsBox(world.player, e)) {
            world.hurt(world.planeIndex);
        }
    }

    static void updateEnemyShots(Enemy e) {
        collideWithPlayer(e);
    }

    static void checkBombHit(Enemy e) {
        collideWithPlayer(e);
    }

    static void collideWith(Enemy e) {
        collideWithPlayer(e);
    }

    /** The support's shots stop the enemy's bullets they meet. */
    static void checkAssistContact(Enemy e) {
        // The support's shots stay visible after clearing a bullet, so one shot can clear several.
        Sprite[] assist = GameCanvas.scene.assSprites1;
        for (int i = 0; e.bullets != null && i < e.bullets.length; i++) {
            for (int j = 0; j < assist.length; j++) {
                if (assist[j].visible && overlaps(assist[j], e.bullets[i])) {
                    e.bullets[i].visible = false;
                }
            }
        }
    }

    static void bulletsHitPlayer(Enemy e) {
        checkAssistContact(e);
    }

    static void checkEnemyShots(Enemy e) {
        checkAssistContact(e);
    }

    static void checkBodyHit(Enemy e) {
        checkAssistContact(e);
    }

    static void collideEnemyShots(Enemy e) {
        checkAssistContact(e);
    }

    static void applyBeam(Enemy e) {
        checkAssistContact(e);
    }

    static void applyBeamAlt(Enemy e) {
        checkAssistContact(e);
    }

    static void checkAssistSpreadContact(Enemy e) {
        checkAssistContact(e);
    }

    /** The support's shots against the enemy's body: each one that hits is spent. */
    static void checkShieldHit(Enemy e) {
        Sprite[] assist = GameCanvas.scene.assSprites1;
        for (int i = 0; e.visible && i < assist.length; i++) {
            if (assist[i].visible && hitsBox(assist[i], e)) {
                assist[i].visible = false;
                // Support damage is fixed, unlike the plane's shots, which use the bought attack.
                e.hp -= SUPPORT_DAMAGE;
            }
        }
    }

    static void updateEnemy(Enemy e) {
        checkShieldHit(e);
    }

    static void resetEnemyShots(Enemy e) {
        checkShieldHit(e);
    }

    static void clearEnemyShots(Enemy e) {
        checkShieldHit(e);
    }

    static void clearEnemy(Enemy e) {
        checkShieldHit(e);
    }

    /** Draws and advances the enemy's explosion, and lets it go after its frame 6. */
    static void drawEnemyEffect(Graphics g, Enemy e) {
        // Frame 6 itself is never painted: the check comes after nextFrame, so starting at frame 0
        // the first six calls paint frames 0 to 5, and the sixth call also releases the explosion.
        Sprite explosion = e.explosion;
        if (explosion != null) {
            explosion.paint(g);
            explosion.nextFrame();
            if (explosion.frame == 6) {
                explosion.visible = false;
                // With the reference gone, later calls draw nothing until the stage gives the
                // enemy a new explosion.
                e.explosion = null;
            }
        }
    }

    static void drawEnemyShots(Graphics g, Enemy e) {
        drawEnemyEffect(g, e);
    }

    static void drawSprite(Graphics g, Enemy e) {
        drawEnemyEffect(g, e);
    }

    static void drawHitMark(Graphics g, Enemy e) {
        drawEnemyEffect(g, e);
    }

    /** Whether the sprite meets the enemy's hit box. */
    static boolean hitsBox(Sprite s, Enemy e) {
        // Edges are exclusive: an enemy at x 100 with boxX 10 and boxW 20 spans 110 to 130, so a
        // 10 px wide shot at x 125 hits (125 < 130 and 110 < 135), but one at x 130 does not.
        return s.x < e.x + e.boxX + e.boxW && e.x + e.boxX < s.x + s.width
                && s.y < e.y + e.boxY + e.boxH && e.y + e.boxY < s.y + s.height;
    }

    static void drawStatus(Graphics g, Enemy e) {
        drawEnemyEffect(g, e);
    }

    static void drawEnemy(Graphics g, Enemy e) {
        drawEnemyEffect(g, e);
    }

    static void drawEnemyInfo(Graphics g, Enemy e) {
        drawEnemyEffect(g, e);
    }

    static boolean overlaps(Sprite a, Sprite b) {
        // The same exclusive test applied to both whole frames, so sprites that only share an edge
        // do not overlap.
        return a.x < b.x + b.width && b.x < a.x + a.width && a.y < b.y + b.height && b.y < a.y + a.height;
    }
}
