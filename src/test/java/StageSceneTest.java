/*
 * Tests stage 2, index 1. It first plays through to the results and BossStage2, then calls the
 * stage's steps by hand on an idle world. The hand-run tests cover the 80-call ring interval and
 * the end of all fire once the kill quota is met. They also cover a kill counted once, and waves
 * and single bosses returning after they leave. The return tests call spawn, move and removal in a
 * fixed order each frame and count appearances with Showings.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Stage 2, StageScene: its waves, their fire and kills, the chat and the results. */
public class StageSceneTest extends GameRun {

    @Test
    public void stageTwoIsShotThroughToItsChatAndResults() throws Exception {
        final GameScreen world = enterGame(false, false);
        startStage(world, 1);
        assertTrue(world.stage instanceof StageScene);
        assertTrue(MusicPlayer.current != null);
        press(FIRE);
        waitFor(new Check() {
            public boolean done() {
                // The wait also ends on a state change, and the assert after it requires the plane
                // still in play.
                return world.offsetY >= 100 || world.state != 0;
            }
        });
        assertEquals(0, world.state);
        assertTrue(world.scrollY < 30);
        shot();
        clearStage(world);
        assertEquals(world.player.lives * 100, world.scrollY2);
        assertEquals(100, world.cursorX);
        // The total is at least the kill points plus the life bonus and the stage bonus of 100.
        assertTrue(world.totalScore >= world.offsetY + world.scrollY2 + world.cursorX);
        shot();
        final int score = world.totalScore;
        press(FIRE);
        // FIRE on the results hands over to BossStage2, inactive, with the score kept.
        assertTrue(world.stage instanceof BossStage2);
        assertFalse(world.active);
        assertEquals(score, world.totalScore);
    }

    @Test
    public void ringShootersFireAFullRingEachIntervalAndAllFireStopsAtTheQuota() {
        GameScreen world = idleWorld(1);
        StageScene stage = (StageScene) world.stage;
        Enemy low = ((Enemy[]) field(stage, "lowFlyers"))[0];
        low.visible = true;
        low.setPosition(100, 50);
        // A lowFlyers ring of 12 comes on the 80th call and not before.
        for (int i = 0; i < 79; i++) {
            stage.fireEnemyShots();
        }
        assertEquals(0, shown(low.bullets));
        stage.fireEnemyShots();
        assertEquals(12, shown(low.bullets));
        Enemy front = ((Enemy[]) field(stage, "frontFlyers"))[0];
        front.visible = true;
        front.setPosition(100, 50);
        // With the kill counter at 0, 80 more calls give the front flyer no bullets and the low
        // flyer no new ring, so its earlier 12 remain.
        world.scrollY = 0;
        for (int i = 0; i < 80; i++) {
            stage.fireEnemyShots();
        }
        assertEquals(0, shown(front.bullets));
        assertEquals(12, shown(low.bullets));
    }

    @Test
    public void aDeadEnemyIsCountedOnceWithItsExplosion() {
        GameScreen world = idleWorld(1);
        StageScene stage = (StageScene) world.stage;
        Enemy front = ((Enemy[]) field(stage, "frontFlyers"))[0];
        front.visible = true;
        front.hp = 0;
        // Called twice, removeDefeated hides the enemy, attaches bombSprites[0] as its explosion
        // and counts the kill once: the counter is 29 and 100 points are added.
        stage.removeDefeated();
        stage.removeDefeated();
        assertFalse(front.visible);
        assertSame(world.bombSprites[0], front.explosion);
        assertEquals(29, world.scrollY);
        assertEquals(100, world.offsetY);
        assertEquals(100, world.totalScore);
    }

    @Test
    public void theFrontMidLowAndHighWavesComeAgainOnceTheirFlyersHaveLeft() {
        StageScene stage = (StageScene) idleWorld(1).stage;
        String[] pools = {"frontFlyers", "midFlyers", "lowFlyers", "highFlyers"};
        Showings[] firsts = new Showings[pools.length];
        for (int p = 0; p < pools.length; p++) {
            // Hold point x 0 is only a marker here. What is checked is that each pool's first
            // enemy appears at least twice in 2000 frames.
            firsts[p] = new Showings(((Enemy[]) field(stage, pools[p]))[0], true, 0);
        }
        for (int t = 0; t < 2000; t++) {
            stage.spawnFrontWave(t);
            stage.spawnMidWave(t);
            stage.spawnLowWave(t);
            stage.spawnHighWave(t);
            stage.moveStageOneEnemies();
            for (int p = 0; p < pools.length; p++) {
                firsts[p].frame();
            }
        }
        for (int p = 0; p < pools.length; p++) {
            assertTrue(pools[p] + " waves: " + firsts[p].holds.size(), firsts[p].holds.size() >= 2);
        }
    }

    @Test
    public void eachSingleBossHoldsThenLeavesAndHoldsAgainWhenItComesBackAfterLeavingOrBeingKilled() {
        StageScene stage = (StageScene) idleWorld(1).stage;
        Enemy main = (Enemy) field(stage, "bossMain");
        // bossMain holds at x 68, bossSide and bossLeft at x 100, and bossRight at y 70.
        Showings mains = new Showings(main, true, 68);
        Showings sides = new Showings((Enemy) field(stage, "bossSide"), true, 100);
        Showings lefts = new Showings((Enemy) field(stage, "bossLeft"), true, 100);
        Showings rights = new Showings((Enemy) field(stage, "bossRight"), false, 70);
        for (int t = 0; t < 3700; t++) {
            stage.spawnBossMain(t);
            stage.spawnBossSide(t);
            stage.spawnBossLeft(t);
            stage.spawnBossRight(t);
            stage.moveStageOneEnemies();
            stage.moveStageTwoEnemies();
            stage.removeDefeated();
            mains.frame();
            sides.frame();
            lefts.frame();
            rights.frame();
            // bossMain is killed on its 50th held frame and removeDefeated hides it on the next,
            // so its first hold is exactly 50; it must still come back twice more.
            if (mains.holds.size() == 1 && mains.holds.get(0) == 50) {
                main.hp = 0;
            }
        }
        assertEquals(50, mains.holds.get(0).intValue());
        // Each boss must come back, and its second stay must last more than 150 frames.
        assertTrue("bossMain " + mains.holds, mains.holds.size() >= 3 && mains.holds.get(1) > 150);
        assertTrue("bossSide " + sides.holds, sides.holds.size() >= 2 && sides.holds.get(1) > 150);
        assertTrue("bossLeft " + lefts.holds, lefts.holds.size() >= 2 && lefts.holds.get(1) > 150);
        assertTrue("bossRight " + rights.holds, rights.holds.size() >= 2 && rights.holds.get(1) > 150);
    }
}
