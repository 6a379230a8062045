/*
 * Checks stage 11 through the real canvas loop, from its first wave to the results and BossLevel.
 * It then checks GameLevel's wave chain, explosions, gunship attack timers and hit checks on an
 * idle world. The stage helper stores that world in the shared field that enemies reads from, so
 * each focused test calls stage first. Waves are reached by name through reflection, and waitShown
 * polls the running loop until every sprite of a wave is visible.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Stage 11, GameLevel: its chain of waves, the two gunships and their shots, explosions, chat and results. */
public class GameLevelTest extends GameRun {
    private GameScreen world;

    /** A world with plane 1 and stage 11 built, driven by the test alone. */
    private GameLevel stage() {
        world = idleWorld(10);
        return (GameLevel) world.stage;
    }

    private Enemy[] enemies(String name) {
        return (Enemy[]) field(world.stage, name);
    }

    private static void waitShown(final Enemy[] wave) throws InterruptedException {
        waitFor(new Check() {
            public boolean done() {
                for (int i = 0; i < wave.length; i++) {
                    if (!wave[i].visible) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void stageElevenPlaysItsWavesAndBothGunshipsToTheChatResultsAndTheMenu() throws Exception {
        world = enterGame(false, false);
        startStage(world, 10);
        assertTrue(world.stage instanceof GameLevel);
        assertEquals(10, world.stageIndex);
        final int kills = world.offsetY;
        final Enemy[] low = enemies("lowEnemies");
        waitShown(low);
        waitFor(new Check() {
            public boolean done() {
                // Waits until the first low enemy has come onto the screen, where shots can reach
                // it.
                return low[0].y > 0;
            }
        });
        // The plane is made all but unkillable and the low wave weak, so fire and the bomb clear
        // the wave while the plane survives.
        world.player.hp = 100000;
        for (int i = 0; i < low.length; i++) {
            low[i].hp = 15;
        }
        press(FIRE);
        press(KeyCodes.SOFT_LEFT);
        assertTrue(Player.bombActive);
        waitFor(new Check() {
            public boolean done() {
                // Waits until offsetY is 500 above its value at the start.
                return world.offsetY >= kills + 500;
            }
        });
        shot();
        String[] waves = {"midEnemies", "highEnemies", "sideEnemies"};
        for (int w = 0; w < waves.length; w++) {
            Enemy[] wave = enemies(waves[w]);
            waitShown(wave);
            // Zeroed hit points let the stage remove each wave in turn and bring on the next.
            for (int i = 0; i < wave.length; i++) {
                wave[i].hp = 0;
            }
        }
        String[] gunships = {"bossA", "bossB"};
        for (int k = 0; k < gunships.length; k++) {
            final Enemy gunship = (Enemy) field(world.stage, gunships[k]);
            waitShown(new Enemy[] {gunship});
            // With 30 hit points, the plane's running fire finishes each gunship.
            gunship.hp = 30;
            waitFor(new Check() {
                public boolean done() {
                    return !gunship.visible;
                }
            });
        }
        assertEquals(-1, world.scrollY);
        waitForChat(world);
        assertEquals(11, world.level);
        assertFalse(Player.bombActive);
        // The later waves and both gunships add 1900 to offsetY.
        assertEquals(kills + 1900, world.offsetY);
        shot();
        pageChatToResults(world);
        assertTrue(world.player.y < 0);
        assertEquals(world.player.lives * 100, world.scrollY2);
        assertEquals((world.player.powerLevel0 + 1) * 100, world.cursorX);
        assertEquals(world.offsetY + world.scrollY2 + world.cursorX, world.totalScore);
        // The stage turns play on again on its next frame and draws the results with the HUD.
        waitFor(new Check() {
            public boolean done() {
                return world.active;
            }
        });
        Image results = shot();
        int[] row = new int[180 * 100];
        // Reads a 180 by 100 box from 30, 105 to look for the white results text.
        results.getRGB(row, 0, 180, 30, 105, 180, 100);
        boolean text = false;
        for (int i = 0; i < row.length; i++) {
            text |= (row[i] & 0xFFFFFF) == 0xFFFFFF;
        }
        assertTrue(text);
        final int score = world.totalScore;
        press(FIRE);
        // FIRE on the results builds BossLevel and keeps the score.
        assertTrue(world.stage instanceof BossLevel);
        assertEquals(score, world.totalScore);
    }

    @Test
    public void eachWaveComesWhenTheLastIsGoneItsExplosionsRunSixFramesAndTheSecondGunshipEndsTheStage() {
        GameLevel stage = stage();
        Enemy[] low = enemies("lowEnemies");
        Enemy[] mid = enemies("midEnemies");
        Enemy[] high = enemies("highEnemies");
        Enemy[] side = enemies("sideEnemies");
        Enemy bossA = (Enemy) field(stage, "bossA");
        Enemy bossB = (Enemy) field(stage, "bossB");
        for (int t = 0; t < 9; t++) {
            // Spawn ticks 0 to 8 show nothing, and tick 9 brings the low wave.
            stage.spawnFirstWave(t);
        }
        assertFalse(low[0].visible);
        stage.spawnFirstWave(9);
        for (int i = 0; i < low.length; i++) {
            assertTrue(low[i].visible);
            // Low enemies stand 40 px apart from x 30, at 30, 70, 110 and so on.
            assertEquals(30 + 40 * i, low[i].x);
            assertEquals(2000, low[i].hp);
            low[i].hp = 0;
        }
        // One survivor with 1 hit point keeps the mid wave from coming, as the next lines check.
        low[4].hp = 1;
        stage.removeDestroyedEnemies();
        stage.spawnMidWave();
        assertFalse(mid[0].visible);
        assertSame(world.bombSprites[2], low[2].getExplosion());
        Graphics g = Image.createImage(240, 320).getGraphics();
        // The explosion stays through five drawn frames, and the sixth hides it and clears the
        // enemy's link to it.
        for (int f = 0; f < 5; f++) {
            stage.drawExplosions(g);
        }
        assertTrue(world.bombSprites[2].visible);
        stage.drawExplosions(g);
        assertFalse(world.bombSprites[2].visible);
        assertNull(low[2].getExplosion());
        low[4].hp = 0;
        stage.removeDestroyedEnemies();
        stage.spawnMidWave();
        Enemy[][] waves = {mid, high, side};
        int[] hp = {5000, 8000, 4000};
        for (int w = 0; w < waves.length; w++) {
            // Each pass checks one wave's hit points, kills it and calls every spawner, and only
            // the next wave in the chain appears; bossA follows the side wave.
            for (int i = 0; i < waves[w].length; i++) {
                assertTrue(waves[w][i].visible);
                assertEquals(hp[w], waves[w][i].hp);
                waves[w][i].hp = 0;
            }
            stage.removeDestroyedEnemies();
            stage.spawnHighWave();
            stage.spawnSideWave();
            stage.spawnBossA();
            stage.spawnBossB();
        }
        assertTrue(bossA.visible);
        // bossB waits for bossA to die.
        assertFalse(bossB.visible);
        assertEquals(8000, bossA.hp);
        bossA.hp = 0;
        stage.removeDestroyedEnemies();
        assertSame(world.bombSprites[0], bossA.getExplosion());
        // Killing bossA leaves scrollY at 30.
        assertEquals(30, world.scrollY);
        stage.spawnBossB();
        assertTrue(bossB.visible);
        assertEquals(12000, bossB.hp);
        assertEquals(106, bossB.x);
        assertEquals(-53, bossB.y);
        bossB.hp = 0;
        stage.removeDestroyedEnemies();
        assertSame(world.bombSprites[1], bossB.getExplosion());
        // bossB's death sets scrollY to -1 and brings the total to 1900, counting every wave and
        // both gunships.
        assertEquals(-1, world.scrollY);
        assertEquals(1900, world.offsetY);
        assertEquals(1900, world.totalScore);
    }

    @Test
    public void theGunshipsFireOnTheirTimersAndTheirShotsHurtThePlaneOnlyWhileTheyLive() throws Exception {
        GameLevel stage = stage();
        Enemy bossA = (Enemy) field(stage, "bossA");
        Enemy bossB = (Enemy) field(stage, "bossB");
        bossA.setPosition(106, 40);
        bossA.visible = true;
        bossB.setPosition(106, 40);
        bossB.visible = true;
        Graphics g = Image.createImage(240, 320).getGraphics();
        // These give the frame on which each of boss A's bursts first shows and how many frames it
        // lasts; for example, bossBurstB is visible on frames 190 to 209.
        String[] setsA = {"bossBurstA", "bossBurstB", "bossBurstC"};
        int[] startsA = {60, 190, 265};
        int[] livesA = {36, 20, 20};
        String[] setsB = {"tailShotsA", "tailShotsB", "finalShotA", "finalShotB"};
        // The same for boss B: tailShotsA shows on frames 60 to 89 and, with the timer wound back,
        // again on 250 to 279, while finalShotA shows on 140 to 175 and would only return at 330,
        // past this loop.
        int[] startsB = {60, 60, 140, 150};
        int[] livesB = {30, 30, 36, 36};
        for (int frame = 1; frame <= 300; frame++) {
            stage.drawBossAAttacks(g);
            stage.drawBossBAttacks(g);
            for (int k = 0; k < setsA.length; k++) {
                Effect first = ((Effect[]) field(stage, setsA[k]))[0];
                assertEquals(setsA[k] + " at " + frame, frame >= startsA[k] && frame < startsA[k] + livesA[k], first.visible);
            }
            for (int k = 0; k < setsB.length; k++) {
                Object set = field(stage, setsB[k]);
                Effect first = set instanceof Effect ? (Effect) set : ((Effect[]) set)[0];
                // boss B's timer winds back from 230 to 40.
                int start = frame > 230 ? startsB[k] + 190 : startsB[k];
                assertEquals(setsB[k] + " at " + frame, frame >= start && frame < start + livesB[k], first.visible);
            }
            if (frame == 70) {
                // Boss A's straight pair: 7.5 px down a tick, the second also 3 px across.
                Effect second = ((Effect[]) field(stage, "bossBurstA"))[1];
                // From frame 60 to frame 70 is 10 ticks. At 3 px across and 7.5 px down a tick
                // that gives 30 and 75, added to the burst's origin 21, 20 from the boss's corner
                // at 106, 40.
                assertEquals(106 + 21 + 30, second.x + second.width / 2);
                assertEquals(40 + 20 + 75, second.y + second.height / 2);
            }
        }
        Effect finalShot = (Effect) field(stage, "finalShotA");
        finalShot.launch();
        world.player.setPosition(finalShot.x, finalShot.y);
        // With bossB dead, its final shot passes over the plane and does nothing. With bossB
        // alive, the shot hits, is hidden and takes 40 hit points.
        bossB.hp = 0;
        stage.checkBulletsHitPlayer(0);
        assertTrue(finalShot.visible);
        assertEquals(200, world.player.hp);
        bossB.hp = 1;
        stage.checkBulletsHitPlayer(0);
        assertFalse(finalShot.visible);
        assertEquals(200 - 40, world.player.hp);
    }

    @Test
    public void theThirdHighEnemysVolleyHurtsThePlaneOnlyWhileItLivesInEachMode() {
        GameLevel stage = stage();
        enemies("highEnemies")[2].hp = 0;
        // A side enemy is still alive, so the stage still has living enemies, and only the high
        // enemy is dead.
        assertTrue(enemies("sideEnemies")[3].hp > 0);
        Effect shot = ((Effect[]) field(stage, "volleyShotsC"))[0];
        // For each of the values 0 to 2 passed to checkBulletsHitPlayer, the shot and the plane
        // must stay untouched.
        for (int m = 0; m < 3; m++) {
            shot.launch();
            world.player.setPosition(shot.x, shot.y);
            stage.checkBulletsHitPlayer(m);
            assertTrue("mode " + m, shot.visible);
            assertEquals("mode " + m, 200, world.player.hp);
        }
    }
}
