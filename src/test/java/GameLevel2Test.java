/*
 * Checks stage 7 through the real canvas loop, from its start to the results and StageScreen. It
 * then checks GameLevel2's mid-boss and fast enemies frame by frame on an idle world, where each
 * moveEnemies call is one frame. Each focused test reaches a private sprite or array by
 * reflection, sets its state by hand, and asserts positions, counts, frames and score after exact
 * numbers of calls.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Stage 7, GameLevel2: its waves and mid-boss, their fire and kills, the chat and the results. */
public class GameLevel2Test extends GameRun {

    @Test
    public void stageSevenIsShotAndBombedThroughToItsChatAndResults() throws Exception {
        final GameScreen world = enterGame(false, false);
        startStage(world, 6);
        assertTrue(world.stage instanceof GameLevel2);
        assertEquals(6, world.stageIndex);
        assertTrue(MusicPlayer.current != null);
        press(FIRE);
        press(KeyCodes.SOFT_LEFT);
        // One bomb is taken from plane 1's starting stock.
        assertEquals(Screen.bombCount[0] - 1, world.bombs);
        assertTrue(Player.bombActive);
        shot();
        waitFor(new Check() {
            public boolean done() {
                return world.offsetY >= 100 || world.state != 0;
            }
        });
        assertEquals(0, world.state);
        assertTrue(world.scrollY < 30);
        shot();
        clearStage(world);
        assertEquals(world.player.lives * 100, world.scrollY2);
        // This test expects the cursorX bonus to be a flat 100.
        assertEquals(100, world.cursorX);
        assertTrue(world.totalScore >= world.offsetY + world.scrollY2 + world.cursorX);
        // The stage hands the results back to its play branch on the next frame, which draws them.
        waitFor(new Check() {
            public boolean done() {
                return world.active;
            }
        });
        // Counts pure white pixels in a 180 by 110 box from 30, 100, where the results text is
        // drawn.
        assertTrue(whitePixels(shot(), 30, 100, 180, 110) > 0);
        final int score = world.totalScore;
        press(FIRE);
        // FIRE on the results moves to StageScreen with play off and the score kept.
        assertTrue(world.stage instanceof StageScreen);
        assertFalse(world.active);
        assertEquals(score, world.totalScore);
    }

    @Test
    public void theMidBossWindsOneShotAFrameTwentyDegreesOnAndStartsOverEachCycle() {
        GameScreen world = idleWorld(6);
        GameLevel2 stage = (GameLevel2) world.stage;
        Enemy boss = (Enemy) field(stage, "boss");
        boss.visible = true;
        boss.setPosition(100, 90);
        for (int i = 0; i < 30; i++) {
            stage.moveEnemies();
        }
        assertEquals(0, shown(boss.bullets));
        for (int i = 0; i < 18; i++) {
            stage.moveEnemies();
        }
        assertEquals(18, shown(boss.bullets));
        boss.shoot(40);
        // This is the corner that centres a bullet on the boss, and every spiral bullet starts
        // from it.
        int cx = boss.x + (boss.width - boss.bullets[0].width) / 2;
        int cy = boss.y + (boss.height - boss.bullets[0].height) / 2;
        for (int k = 0; k < 18; k++) {
            double a = Math.toRadians(20 * k);
            // Bullet k is 40 px out at 20k degrees, so the 18 bullets fired on frames 31 to 48
            // make one full turn; 2 px of slack covers rounding.
            assertEquals(cx + 40 * Math.cos(a), boss.bullets[k].x, 2);
            assertEquals(cy + 40 * Math.sin(a), boss.bullets[k].y, 2);
        }
        for (int i = 48; i < 120; i++) {
            stage.moveEnemies();
        }
        for (int k = 0; k < boss.bullets.length; k++) {
            boss.bullets[k].visible = false;
        }
        // The bullets are hidden at frame 120, and frame 151 fires only bullet 0, again at 0
        // degrees, so the spiral restarts every 120 frames.
        for (int i = 0; i < 31; i++) {
            stage.moveEnemies();
        }
        assertEquals(1, shown(boss.bullets));
        boss.shoot(40);
        assertEquals(cx + 40, boss.bullets[0].x, 1);
        assertEquals(cy, boss.bullets[0].y, 1);
    }

    @Test
    public void theMidBossKilledWhileFiringHoldsItsFireThirtyFramesWhenItComesBack() {
        GameScreen world = idleWorld(6);
        GameLevel2 stage = (GameLevel2) world.stage;
        Enemy boss = (Enemy) field(stage, "boss");
        at(boss, 100, 90);
        for (int i = 0; i < 50; i++) {
            stage.moveEnemies();
        }
        // Frames 31 to 50 fire 20 bullets, so the boss dies in mid-spiral.
        assertEquals(20, shown(boss.bullets));
        boss.hp = 0;
        stage.removeDeadEnemies();
        for (int k = 0; k < boss.bullets.length; k++) {
            boss.bullets[k].visible = false;
        }
        for (int i = 0; i < 500; i++) {
            stage.spawnBoss(i);
        }
        assertTrue(boss.visible);
        for (int i = 0; i < 30; i++) {
            stage.moveEnemies();
        }
        // After it respawns, the boss fires nothing in its first 30 frames: its fire timer starts
        // over instead of resuming from frame 50.
        assertEquals(0, shown(boss.bullets));
    }

    @Test
    public void theMidBossFlashesWhenShotAndItsKillScoresOnceWithItsExplosion() {
        new ShopScreen();
        GameScreen world = idleWorld(6);
        GameLevel2 stage = (GameLevel2) world.stage;
        world.active = true;
        Enemy boss = (Enemy) field(stage, "boss");
        boss.visible = true;
        // The boss gets hit points equal to one shot's attack, so a single hit kills it.
        boss.hp = Screen.attack[0];
        boss.setPosition(100, 90);
        world.shots[0].setPosition(boss.x + 10, boss.y + 10);
        world.shots[0].visible = true;
        stage.checkShotHits(0);
        assertFalse(world.shots[0].visible);
        assertEquals(0, boss.hp);
        // Frame 1 is the hit flash, and the next render puts it back to frame 0.
        assertEquals(1, boss.frame);
        stage.render(Image.createImage(240, 320).getGraphics());
        assertEquals(0, boss.frame);
        stage.removeDeadEnemies();
        // A second removal pass must not score again: one kill gives 100 and leaves scrollY at 29.
        stage.removeDeadEnemies();
        assertFalse(boss.visible);
        assertSame(world.bombSprites[1], boss.explosion);
        assertEquals(29, world.scrollY);
        assertEquals(100, world.offsetY);
        assertEquals(100, world.totalScore);
    }

    @Test
    public void fastEnemiesFaceTheWayTheyBounceAndAimAtThePlane() {
        GameScreen world = idleWorld(6);
        GameLevel2 stage = (GameLevel2) world.stage;
        Enemy first = ((Enemy[]) field(stage, "fastEnemies"))[0];
        world.player.setPosition(100, 250);
        for (int i = 0; i < 10; i++) {
            stage.spawnFastEnemies();
        }
        assertTrue(first.visible);
        while (first.x <= 50) {
            stage.spawnFastEnemies();
            stage.moveEnemies();
        }
        // Frame 3 shows while the enemy moves right past x 50, and frame 1 once it has moved left
        // past 0.
        assertEquals(3, first.frame);
        while (first.x >= 0) {
            stage.spawnFastEnemies();
            stage.moveEnemies();
        }
        assertEquals(1, first.frame);
        for (int i = 0; i < 9; i++) {
            stage.fireEnemyShots();
        }
        assertEquals(0, shown(first.bullets));
        // The tenth call to fireEnemyShots is the first to put a bullet out.
        stage.fireEnemyShots();
        assertEquals(1, shown(first.bullets));
    }

    private static int whitePixels(Image image, int x, int y, int w, int h) {
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, x, y, w, h);
        int n = 0;
        for (int i = 0; i < rgb.length; i++) {
            // Masking off the alpha byte counts pure white whatever its opacity.
            if ((rgb[i] & 0xFFFFFF) == 0xFFFFFF) {
                n++;
            }
        }
        return n;
    }
}
