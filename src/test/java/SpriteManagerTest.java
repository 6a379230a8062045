/*
 * Checks the hit rules of SpriteManager's helpers against plane 1 at (100, 250). The target is a
 * 20 by 20 enemy at (100, 100) with 100 hit points and two 6 by 6 bullets, rebuilt before each
 * test. Shots, the bomb pickup and support sprites are placed by hand with at, so each test
 * decides exactly what overlaps.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** The hit rules of SpriteManager's helpers, on a world with plane 1 in play. */
public class SpriteManagerTest extends GameRun {
    private GameScreen world;
    private Enemy enemy;

    @Before
    public void world() {
        world = idleWorld(0);
        world.player.setPosition(100, 250);
        enemy = new Enemy(null, 20, 20);
        enemy.hp = 100;
        enemy.setPosition(100, 100);
        enemy.setBullets(2, new Sprite(null, 6, 6), 0);
    }

    @Test
    public void aShotThatHitsIsSpentAndFlashesTheEnemyOnlyWhileShown() {
        // Shot 0 lies inside the enemy and shot 1 outside it. Only shot 0 is spent, costing 10 hit
        // points and setting the enemy's frame to 4.
        at(world.shots[0], 105, 110);
        at(world.shots[1], 150, 110);
        SpriteManager.hitByShotInset(0, enemy, 4);
        assertFalse(world.shots[0].visible);
        assertTrue(world.shots[1].visible);
        assertEquals(90, enemy.hp);
        assertEquals(4, enemy.frame);
        // A hidden enemy takes no damage and does not spend the shot.
        at(world.shots[0], 105, 110);
        enemy.visible = false;
        SpriteManager.hitByShot(0, enemy);
        assertEquals(90, enemy.hp);
        assertTrue(world.shots[0].visible);
    }

    @Test
    public void aimedBulletsHurtThePlaneByItsDefenseThenItBlinks() {
        enemy.shootAt(world.player, 1);
        Sprite bullet = enemy.bullets[0];
        assertTrue(bullet.visible);
        // The aimed bullet moves 4 at a time, for at most 60 steps, until it overlaps the plane.
        for (int i = 0; i < 60 && !SpriteManager.overlaps(bullet, world.player); i++) {
            enemy.moveBullets(4);
        }
        SpriteManager.clearBullets(0, enemy);
        assertFalse(bullet.visible);
        // One bullet costs 100 minus defense 60, taking 200 to 160. A ram straight after leaves hp
        // at 160 while the plane blinks.
        assertEquals(160, world.player.hp);
        enemy.setPosition(world.player.x, world.player.y);
        SpriteManager.collideWithPlayer(enemy);
        assertEquals(160, world.player.hp);
    }

    @Test
    public void theBombHurtsBodiesAndClearsBulletsAndTheSupportStopsBulletsAndHurts() {
        enemy.fireBarrage(1, 0, 180, 0, 0);
        // The bomb at (90, 90) overlaps the enemy, so its body loses BOMB_DAMAGE and both barrage
        // bullets are cleared.
        Sprite bomb = at(world.pickupsA[0], 90, 90);
        SpriteManager.hitBySpecial(0, enemy);
        SpriteManager.bulletsHitBySpecial(0, enemy);
        assertEquals(100 - SpriteManager.BOMB_DAMAGE, enemy.hp);
        assertFalse(enemy.bullets[0].visible || enemy.bullets[1].visible);
        bomb.visible = false;
        enemy.fireBarrage(1, 0, 180, 0, 0);
        enemy.moveBullets(10);
        // A support sprite on bullet 1 clears only that bullet. Moved into the enemy at (105,
        // 105), it is spent and deals SUPPORT_DAMAGE.
        Sprite shot = at(world.assSprites1[0], enemy.bullets[1].x, enemy.bullets[1].y);
        SpriteManager.bulletsHitPlayer(enemy);
        assertFalse(enemy.bullets[1].visible);
        assertTrue(enemy.bullets[0].visible);
        at(shot, 105, 105);
        SpriteManager.updateEnemy(enemy);
        assertFalse(shot.visible);
        assertEquals(100 - SpriteManager.BOMB_DAMAGE - SpriteManager.SUPPORT_DAMAGE, enemy.hp);
    }

    @Test
    public void theExplosionIsLetGoAfterItsSixthFrame() throws Exception {
        enemy.attachEffect(world.bombSprites[0]);
        // The explosion stays attached through six draws; after the sixth it is let go and its
        // sprite hidden.
        for (int i = 0; i < 6; i++) {
            assertNotNull(enemy.explosion);
            SpriteManager.drawEnemyEffect(shot().getGraphics(), enemy);
        }
        assertNull(enemy.explosion);
        assertFalse(world.bombSprites[0].visible);
    }
}
