/*
 * Checks stage 5 through the real canvas loop, from its intro to the results and BossStage. It
 * then checks GameScene2's mid-boss frame by frame on an idle world, and MathUtil's fixed-point
 * angle and trigonometry calls against double arithmetic. startStageFive stores the world in the
 * shared field. Unlike enterGame, it leaves the wingman setting alone and loads stage index 4 on
 * the event thread without waiting for its intro.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Stage 5, GameScene2: its play to the results, and the rules its mid-boss and its paths rest on. */
public class GameScene2Test extends GameRun {
    private GameScreen world;

    /** From the main menu through the hangar's tip screen into the game with plane 1, then stage 5. */
    private void startStageFive() throws Exception {
        openMainMenu(false);
        canvas.nextScene = 2;
        waitFor(new Check() {
            public boolean done() {
                return canvas.state == 2 && canvas.shop != null;
            }
        });
        press(KeyCodes.SOFT_RIGHT);
        press(FIRE);
        waitFor(new Check() {
            public boolean done() {
                return canvas.state == 3 && GameCanvas.scene != null;
            }
        });
        world = GameCanvas.scene;
        serially(new Runnable() {
            public void run() {
                world.loadStage(4);
            }
        });
    }

    @Test
    public void stageFivePlaysFromItsIntroThroughABombAndKillsToItsChatAndResults() throws Exception {
        startStageFive();
        assertTrue(world.stage instanceof GameScene2);
        assertEquals(4, world.stageIndex);
        // Right after loading, the intro holds play off.
        assertFalse(world.active);
        waitFor(new Check() {
            public boolean done() {
                return world.active;
            }
        });
        final Enemy first = ((Enemy[]) field(world.stage, "enemies"))[0];
        waitFor(new Check() {
            public boolean done() {
                return first.visible && first.y > 0;
            }
        });
        // With scrollY at 1, the next kill meets the quota and opens the chat.
        world.scrollY = 1;
        press(KeyCodes.SOFT_LEFT);
        assertEquals(Screen.bombCount[0] - 1, world.bombs);
        assertTrue(Player.bombActive);
        press(FIRE);
        shot();
        waitForChat(world);
        assertTrue(world.offsetY >= 100);
        assertEquals(5, world.level);
        assertFalse(Player.bombActive);
        shot();
        pageChatToResults(world);
        // On the results the chat item is hidden and play is back on.
        assertFalse(world.currentItem.visible);
        assertTrue(world.active);
        assertTrue(world.player.y < 0);
        assertEquals(world.player.lives * 100, world.scrollY2);
        assertEquals((world.player.powerLevel0 + 1) * 100, world.cursorX);
        assertEquals(world.offsetY + world.scrollY2 + world.cursorX, world.totalScore);
        shot();
        final int score = world.totalScore;
        press(FIRE);
        // FIRE on the results builds BossStage with play off and the score kept.
        assertTrue(world.stage instanceof BossStage);
        assertFalse(world.active);
        assertEquals(score, world.totalScore);
    }

    @Test
    public void theMidBossComesEvery800FramesDescendsAndFiresASpiralThatRestartsEachCycle() throws Exception {
        world = idleWorld(4);
        GameScene2 stage = (GameScene2) world.stage;
        Enemy boss = (Enemy) field(stage, "boss");
        for (int i = 0; i < 799; i++) {
            stage.spawnBoss(i);
        }
        assertFalse(boss.visible);
        // The boss first appears on tick 799, the 800th call, with 400 hit points.
        stage.spawnBoss(799);
        assertTrue(boss.visible);
        assertEquals(400, boss.hp);
        for (int i = 0; i < 30; i++) {
            stage.updateEnemies();
        }
        assertFalse(boss.bullets[0].visible);
        for (int i = 0; i < 3; i++) {
            stage.updateEnemies();
        }
        // Frames 31 to 33 fire bullets 0 to 2, one a frame, while bullet 3 stays hidden.
        int[] x = new int[3];
        int[] y = new int[3];
        for (int i = 0; i < 3; i++) {
            assertTrue(boss.bullets[i].visible);
            x[i] = boss.bullets[i].x;
            y[i] = boss.bullets[i].y;
        }
        assertFalse(boss.bullets[3].visible);
        boss.moveBullets(20);
        for (int i = 0; i < 3; i++) {
            // moveBullets(20) carries bullet i 20 px at 20i degrees; bullet 1, for one, moves
            // about 19 across and 7 down.
            double angle = Math.toRadians(i * 20);
            assertEquals(Math.cos(angle) * 20, boss.bullets[i].x - x[i], 1);
            assertEquals(Math.sin(angle) * 20, boss.bullets[i].y - y[i], 1);
        }
        for (int i = 33; i < 150; i++) {
            stage.updateEnemies();
        }
        // By frame 150 the boss has come down to y 61.
        assertEquals(61, boss.y);
        // Moves every bullet 1000 px and updates them, so the following checks see only fresh
        // shots.
        boss.moveBullets(1000);
        boss.updateBullets();
        for (int i = 0; i < 31; i++) {
            stage.updateEnemies();
        }
        // Frame 181 fires bullet 0 alone, straight right again, so the spiral restarts every 150
        // frames.
        assertTrue(boss.bullets[0].visible);
        assertFalse(boss.bullets[1].visible);
        x[0] = boss.bullets[0].x;
        y[0] = boss.bullets[0].y;
        boss.moveBullets(20);
        assertEquals(20, boss.bullets[0].x - x[0]);
        assertEquals(0, boss.bullets[0].y - y[0]);
        boss.hp = 0;
        stage.reapDead();
        assertFalse(boss.visible);
        // One kill takes scrollY to 29 and scores 100.
        assertEquals(29, world.scrollY);
        assertEquals(100, world.totalScore);
        assertSame(world.bombSprites[0], boss.explosion);
    }

    @Test
    public void theMidBossKilledInItsVolleysWaitsItsThirtyFramesAgainWhenItComesBack() throws Exception {
        world = idleWorld(4);
        GameScene2 stage = (GameScene2) world.stage;
        Enemy boss = (Enemy) field(stage, "boss");
        for (int i = 0; i < 800; i++) {
            stage.spawnBoss(i);
        }
        for (int i = 0; i < 40; i++) {
            stage.updateEnemies();
        }
        assertTrue(boss.bullets[0].visible);
        boss.hp = 0;
        stage.reapDead();
        boss.moveBullets(1000);
        boss.updateBullets();
        // Running both the enemy step and the spawner for 800 frames brings the boss back.
        for (int i = 0; i < 800; i++) {
            stage.updateEnemies();
            stage.spawnBoss(i);
        }
        assertTrue(boss.visible);
        for (int i = 0; i < 30; i++) {
            stage.updateEnemies();
        }
        // Its fire timer starts over, so the first 30 frames fire nothing.
        assertEquals(0, shown(boss.bullets));
    }

    @Test
    public void theFixedPointPathsSwingAndCircleForAnyAngle() {
        for (int angle = -360; angle <= 360; angle += 30) {
            double radians = Math.toRadians(angle);
            int q12 = MathUtil.toRadians(MathUtil.toFixed(angle));
            // For angles from -360 to 360 in 30-degree steps, the fixed-point angle conversion
            // must equal dividing the angle by 180 and multiplying by 12868.
            assertEquals(q12, MathUtil.multiply(MathUtil.divide(MathUtil.toFixed(angle), MathUtil.toFixed(180)), 12868));
            // Fixed-point 60 times cosine and 30 times sine must match the floored double results
            // within 1.
            assertEquals(Math.floor(60 * Math.cos(radians)), MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(60), MathUtil.cos(q12))), 1);
            assertEquals(Math.floor(30 * Math.sin(radians)), MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(30), MathUtil.sin(q12))), 1);
        }
    }
}
