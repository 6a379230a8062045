/*
 * Checks stage 10 two ways. The first test plays it through the real canvas loop, from a started
 * game to the results and the next stage. The other tests build an idle world and call
 * ChapterTenPage's frame methods directly, so that each call is exactly one frame. Private fields
 * such as flyers, flyerOriginX and boss are read by reflection through field.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Stage 10, ChapterTenPage: its play, bomb, chat and results, the flyers' circle and the boss's spiral. */
public class ChapterTenPageTest extends GameRun {

    @Test
    public void stageTenIsShotAndBombedThroughToItsChatAndResultsThenTheGameEnds() throws Exception {
        final GameScreen world = enterGame(false, false);
        startStage(world, 9);
        assertTrue(world.stage instanceof ChapterTenPage);
        assertEquals(9, world.stageIndex);
        assertTrue(MusicPlayer.current != null);
        press(FIRE);
        waitFor(new Check() {
            public boolean done() {
                // Stops once offsetY reaches 100 or play leaves state 0, and the next line rules
                // out the second case.
                return world.offsetY >= 100 || world.state != 0;
            }
        });
        assertEquals(0, world.state);
        final int bombs = world.bombs;
        press(KeyCodes.SOFT_LEFT);
        assertEquals(bombs - 1, world.bombs);
        assertTrue(Player.bombActive);
        shot();
        waitFor(new Check() {
            public boolean done() {
                return !Player.bombActive;
            }
        });
        // A scrollY under 30 shows that kills were counted before clearStage zeroes it.
        assertTrue(world.scrollY < 30);
        clearStage(world);
        assertEquals(17, world.level);
        assertFalse(Player.bombActive);
        // Results bonuses: lives times 100 in scrollY2, and one more than the power level, times
        // 100, in cursorX, both counted into totalScore.
        assertEquals(world.player.lives * 100, world.scrollY2);
        assertEquals((world.player.powerLevel0 + 1) * 100, world.cursorX);
        assertTrue(world.totalScore >= world.offsetY + world.scrollY2 + world.cursorX);
        assertTrue(world.player.y + world.player.height < 0);
        shot();
        final int score = world.totalScore;
        press(FIRE);
        // FIRE on the results builds GameLevel and adds nothing to the score.
        assertTrue(world.stage instanceof GameLevel);
        assertEquals(score, world.totalScore);
    }

    /**
     * Advances the given number of frames by calling the stage's enemy step directly, with no
     * canvas loop or painting.
     */
    private static void moveEnemies(ChapterTenPage stage, int frames) {
        for (int i = 0; i < frames; i++) {
            stage.moveEnemies();
        }
    }

    @Test
    public void flyersMeetCircleThirtyPixelsRoundOnePointAndLeaveByTheTop() {
        ChapterTenPage stage = (ChapterTenPage) idleWorld(9).stage;
        for (int i = 0; i < 200; i++) {
            stage.spawnFlyers(i);
        }
        Enemy[] flyers = (Enemy[]) field(stage, "flyers");
        assertTrue(flyers[0].visible && flyers[1].visible && flyers[2].visible);
        moveEnemies(stage, 160);
        int[] originX = (int[]) field(stage, "flyerOriginX");
        int[] originY = (int[]) field(stage, "flyerOriginY");
        for (int i = 0; i < flyers.length; i++) {
            assertEquals(originX[0], originX[i]);
            assertEquals(originY[0], originY[i]);
            int dx = flyers[i].x - originX[i];
            int dy = flyers[i].y - originY[i];
            double r = Math.sqrt(dx * dx + dy * dy);
            // Three flyers evenly spaced on a 30 px circle sit 30 times the square root of 3,
            // about 52 px, apart, hence the 48 to 57 band.
            assertTrue("radius " + r, r > 28.5 && r < 32.5);
            int ex = flyers[(i + 1) % 3].x - flyers[i].x;
            int ey = flyers[(i + 1) % 3].y - flyers[i].y;
            double apart = Math.sqrt(ex * ex + ey * ey);
            assertTrue("apart " + apart, apart > 48 && apart < 57);
        }
        moveEnemies(stage, 500);
        for (int i = 0; i < flyers.length; i++) {
            assertFalse(flyers[i].visible);
            assertTrue(flyers[i].y < 0);
        }
    }

    @Test
    public void theBossFiresATwentyDegreeSpiralFromItsThirtyFirstFrameEachCycleAndDiesOnce() {
        GameScreen world = idleWorld(9);
        ChapterTenPage stage = (ChapterTenPage) world.stage;
        Enemy boss = (Enemy) field(stage, "boss");
        // The boss is shown and placed by hand, so the spiral is checked without waiting for it to
        // spawn.
        boss.visible = true;
        boss.hp = 400;
        boss.setPosition(100, 80);
        moveEnemies(stage, 30);
        assertEquals(0, shown(boss.bullets));
        moveEnemies(stage, 10);
        // One bullet a frame from frame 31, so frames 31 to 40 give ten.
        assertEquals(10, shown(boss.bullets));
        boss.fireStraight(100);
        // Each bullet goes 100 px along its heading from 113, 93: bullet 0 at 0 degrees ends at
        // 213, 93, bullet 4 at 80 degrees near 130, 191, and bullet 9 at 180 degrees at 13, 93.
        assertAt(213, 93, boss.bullets[0]);
        assertAt(130, 191, boss.bullets[4]);
        assertAt(13, 93, boss.bullets[9]);
        moveEnemies(stage, 90);
        for (int i = 0; i < boss.bullets.length; i++) {
            boss.bullets[i].visible = false;
        }
        // The bullets are hidden at frame 130, stay hidden through frame 160, and frame 161 fires
        // bullet 0 at 0 degrees again, so the cycle is 130 frames.
        moveEnemies(stage, 30);
        assertEquals(0, shown(boss.bullets));
        moveEnemies(stage, 1);
        assertEquals(1, shown(boss.bullets));
        boss.fireStraight(100);
        assertAt(213, 93, boss.bullets[0]);
        boss.hp = 0;
        stage.removeDeadEnemies();
        // The second pass must not count the kill again: scrollY falls only to 29 and offsetY
        // gains only 100.
        stage.removeDeadEnemies();
        assertFalse(boss.visible);
        assertSame(world.bombSprites[0], boss.explosion);
        assertEquals(29, world.scrollY);
        assertEquals(100, world.offsetY);
        moveEnemies(stage, 5);
        assertEquals(1, shown(boss.bullets));
    }

    private static void assertAt(int x, int y, Sprite s) {
        assertTrue(s.visible);
        assertEquals(x, s.x);
        assertEquals(y, s.y);
    }
}
