/*
 * Calls stage 1's spawn and movement routines directly with a rising frame counter, without the
 * canvas, and calls frame() on one Showings per watched enemy each tick. The tests then check how
 * many entries each Showings recorded in holds, and the values of those entries.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Stage 1, BattleScene: its waves and bosses come again, driven frame by frame as GameScreen does. */
public class BattleSceneTest extends GameRun {

    @Test
    public void eachOfTheFourGroupWavesComesAgainOnceItsEnemiesHaveLeft() {
        BattleScene stage = (BattleScene) idleWorld(0).stage;
        String[] groups = {"groupOneEnemies", "groupTwoEnemies", "groupThreeEnemies", "groupFourEnemies"};
        Showings[] firsts = new Showings[groups.length];
        for (int g = 0; g < groups.length; g++) {
            // Only each group's first enemy is watched.
            firsts[g] = new Showings(((Enemy[]) field(stage, groups[g]))[0], true, 0);
        }
        for (int t = 0; t < 1500; t++) {
            stage.spawnGroupOne(t);
            stage.spawnGroupTwo(t);
            stage.spawnGroupThree(t);
            stage.spawnGroupFour(t);
            stage.moveEnemies();
            for (int g = 0; g < groups.length; g++) {
                firsts[g].frame();
            }
        }
        for (int g = 0; g < groups.length; g++) {
            assertTrue(groups[g] + " waves: " + firsts[g].holds.size(), firsts[g].holds.size() >= 2);
        }
    }

    @Test
    public void eachBossHoldsAgainWhenItComesBackAfterLeavingOrBeingKilled() {
        GameScreen world = idleWorld(0);
        BattleScene stage = (BattleScene) world.stage;
        Enemy boss = (Enemy) field(stage, "boss");
        Showings a = new Showings((Enemy) field(stage, "bossA"), true, 90);
        Showings b = new Showings((Enemy) field(stage, "bossB"), true, 70);
        Showings big = new Showings(boss, false, 60);
        for (int t = 0; t < 3500; t++) {
            stage.spawnBossA(t);
            stage.spawnBossB(t);
            stage.spawnBoss(t);
            stage.moveEnemies();
            stage.removeDestroyedEnemies();
            a.frame();
            b.frame();
            big.frame();
            // Setting hp to 0 once the big boss's first recorded hold is 100 lets
            // removeDestroyedEnemies remove it on the next tick, so its second showing tests the
            // return after a kill.
            if (big.holds.size() == 1 && big.holds.get(0) == 100) {
                boss.hp = 0;
            }
        }
        assertEquals(3, a.holds.size());
        // BossA's first entry is left unchecked; only its second showing must hold past 200.
        assertTrue("bossA " + a.holds, a.holds.get(1) > 200);
        assertEquals(2, b.holds.size());
        assertTrue("bossB " + b.holds, b.holds.get(0) > 200 && b.holds.get(1) > 200);
        assertEquals(2, big.holds.size());
        assertEquals(100, big.holds.get(0).intValue());
        assertTrue("boss " + big.holds, big.holds.get(1) > 200);
    }
}
