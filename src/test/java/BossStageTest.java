/*
 * Checks stage 6 (BossStage): three enemy waves, whose kill quota starts the fight against a boss
 * body flanked by two arms that take every hit until both fall. The first test plays the stage
 * through on a running game. It sets scrollY to 1 and uses a bomb to meet the quota, cuts the boss
 * and arm hp to 30, and steers the plane left to reach the second arm. It then checks the level,
 * the results, the coins, the saved record and the next stage. The other tests use an idle world
 * from stage() and call single steps: checkShotHits, checkPlayerCollisions, checkKills, render,
 * checkEffectsHitPlayer and the spawn methods. endBlink resets the plane's private hit pause, so a
 * test can hurt the plane twice in a row.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Stage 6, BossStage: its waves, the boss with its two arms, its shots, the clear and the reward. */
public class BossStageTest extends GameRun {
    private GameScreen world;

    /** A world with plane 1 and stage 6 built, driven by the test alone. */
    private BossStage stage() {
        world = idleWorld(5);
        return (BossStage) world.stage;
    }

    /** Lets the plane be hurt again at once, as if its blink were over. */
    private void endBlink() throws Exception {
        // blink is private to GameScreen, so it is set to 0 by reflection; a test that hurts the
        // plane twice needs this between the hits.
        java.lang.reflect.Field f = GameScreen.class.getDeclaredField("blink");
        f.setAccessible(true);
        f.setInt(world, 0);
    }

    @Test
    public void stageSixPlaysItsWavesThenTheBossAndItsTwoArmsToTheChatResultsAndReward() throws Exception {
        world = enterGame(false, false);
        serially(new Runnable() {
            public void run() {
                // The current stage is stopped first, and loadStage(5) leaves play inactive until
                // the stage starts itself, as the wait below shows.
                world.stopStage();
                world.loadStage(5);
            }
        });
        assertTrue(world.stage instanceof BossStage);
        assertFalse(world.active);
        final Enemy boss = (Enemy) field(world.stage, "boss");
        final Enemy[] arms = (Enemy[]) field(world.stage, "bossArms");
        final Sprite[] cannons = (Sprite[]) field(world.stage, "cannons");
        final Enemy front = ((Enemy[]) field(world.stage, "waveA"))[2];
        waitFor(new Check() {
            public boolean done() {
                return world.active;
            }
        });
        final int coins = GameEvents.coins;
        Screen.levelCleared[1] = false;
        world.player.hp = 10000;
        // One wave kill meets the quota.
        world.scrollY = 1;
        press(FIRE);
        waitFor(new Check() {
            public boolean done() {
                // The bomb is held until the third ship of waveA is on screen, so that it has a
                // target.
                return front.visible && front.y > 0;
            }
        });
        press(KeyCodes.SOFT_LEFT);
        assertTrue(Player.bombActive);
        waitFor(new Check() {
            public boolean done() {
                return world.offsetY >= 100;
            }
        });
        waitFor(new Check() {
            public boolean done() {
                return world.bossFight;
            }
        });
        // Once the fight starts, the boss and both arms are shown together.
        assertTrue(boss.visible && arms[0].visible && arms[1].visible);
        shot();
        waitFor(new Check() {
            public boolean done() {
                return !Player.bombActive;
            }
        });
        // The hp is cut only after the bomb ends, so it cannot do the killing.
        boss.hp = 30;
        arms[0].hp = 30;
        arms[1].hp = 30;
        // From the middle the shots meet the right arm only.
        waitFor(new Check() {
            public boolean done() {
                return !arms[1].visible;
            }
        });
        // The fallen right arm leaves its cannon shown, and the body keeps its 30 hp while the
        // left arm stands.
        assertTrue(cannons[1].visible);
        assertEquals(30, boss.hp);
        shot();
        // Moving to x 40 or less puts the plane under the left arm.
        press(LEFT);
        waitFor(new Check() {
            public boolean done() {
                return world.player.x <= 40;
            }
        });
        release(LEFT);
        waitForChat(world);
        assertTrue(arms[0].hp <= 0 && arms[1].hp <= 0 && boss.hp <= 0);
        assertEquals(10, world.level);
        assertTrue(world.bossFight);
        shot();
        pageChatToResults(world);
        assertTrue(world.player.y < 0);
        assertTrue(Screen.levelCleared[1]);
        assertEquals(coins + 20, GameEvents.coins);
        assertEquals(world.player.lives * 100, world.scrollY2);
        assertEquals(100, world.cursorX);
        // The boss is worth 1200 here, on top of the kill points, the life bonus and the fixed
        // 100.
        assertEquals(world.offsetY + 1200 + world.scrollY2 + world.cursorX, world.totalScore);
        shot();
        press(FIRE);
        // FIRE on the results leads on to GameLevel2.
        assertTrue(world.stage instanceof GameLevel2);
        GameEvents.coins = 0;
        assertTrue(GameEvents.loadRecords());
        assertEquals(coins + 20, GameEvents.coins);
    }

    @Test
    public void theArmsTakeTheShotsAndTheContactUntilBothAreDownThenTheBody() throws Exception {
        BossStage stage = stage();
        Enemy boss = (Enemy) field(stage, "boss");
        Enemy[] arms = (Enemy[]) field(stage, "bossArms");
        Sprite[] cannons = (Sprite[]) field(stage, "cannons");
        // The boss is at (65,30), with its arms 50 px down at x-34 and x+75, and one shot is
        // placed on each of the three.
        at(boss, 65, 30);
        at(arms[0], boss.x - 34, boss.y + 50);
        at(arms[1], boss.x + 75, boss.y + 50);
        Sprite body = at(world.shots[0], boss.x + 45, boss.y + 10);
        Sprite right = at(world.shots[1], arms[1].x + 20, arms[1].y + 20);
        Sprite left = at(world.shots[2], arms[0].x + 20, arms[0].y + 20);
        // Both arm shots are used up, taking 10 hp each and setting frames 2 and 3. The body shot
        // flies on and the body stays at 22000.
        stage.checkShotHits(0);
        assertTrue(body.visible);
        assertFalse(right.visible);
        assertFalse(left.visible);
        assertEquals(22000, boss.hp);
        assertEquals(2000 - 10, arms[0].hp);
        assertEquals(2000 - 10, arms[1].hp);
        assertEquals(2, arms[0].frame);
        assertEquals(3, arms[1].frame);
        // While the arms stand, touching the body does no harm, but touching an arm costs 40.
        world.player.setPosition(boss.x + 40, boss.y + 20);
        stage.checkPlayerCollisions();
        assertEquals(200, world.player.hp);
        world.player.setPosition(arms[0].x + 10, arms[0].y + 10);
        stage.checkPlayerCollisions();
        assertEquals(200 - 40, world.player.hp);
        arms[1].hp = 0;
        // checkKills hides the right arm and shows its cannon and the explosion in bombSprites[1].
        stage.checkKills();
        assertFalse(arms[1].visible);
        assertTrue(cannons[1].visible);
        assertTrue(world.bombSprites[1].visible);
        stage.checkShotHits(0);
        assertEquals(22000, boss.hp);
        arms[0].hp = 0;
        stage.checkKills();
        assertFalse(arms[0].visible);
        // With both arms down, the body takes the shot (21990) and its contact now hurts, taking
        // the plane from 160 to 120.
        stage.checkShotHits(0);
        assertFalse(body.visible);
        assertEquals(22000 - 10, boss.hp);
        endBlink();
        world.player.setPosition(boss.x + 40, boss.y + 20);
        stage.checkPlayerCollisions();
        assertEquals(200 - 80, world.player.hp);
    }

    @Test
    public void theBossSendsItsFourShotSetsAt100_200_240_300ThenAgainFrom80AndTheyHurtThePlane() throws Exception {
        BossStage stage = stage();
        Enemy boss = (Enemy) field(stage, "boss");
        at(boss, 65, 30);
        Graphics g = Image.createImage(240, 320).getGraphics();
        String[] sets = {"smokeFx", "flameFx", "beamFx", "ringFx"};
        // Element 0 of each set is visible from its start for its life. smokeFx is also visible
        // again at frame 420, the start of its next round.
        int[] starts = {100, 200, 240, 300};
        int[] lives = {20, 10, 30, 12};
        for (int frame = 1; frame <= 420; frame++) {
            stage.render(g);
            for (int k = 0; k < sets.length; k++) {
                Effect first = ((Effect[]) field(stage, sets[k]))[0];
                boolean on = frame >= starts[k] && frame < starts[k] + lives[k] || k == 0 && frame == 420;
                assertEquals(sets[k] + " at " + frame, on, first.visible);
            }
            if (frame == 110) {
                // 10 ticks out: 20 px from the boss's centre, the seven 60 degrees apart, turned 75.
                Effect[] smoke = (Effect[]) field(stage, "smokeFx");
                for (int i = 0; i < smoke.length; i++) {
                    double a = Math.toRadians(i * 60 + 75);
                    // Centre (115,99) is the boss at (65,30) offset by (50,69), and 1.5 px of
                    // tolerance allows for whole-pixel positions.
                    assertEquals(115 + 20 * Math.cos(a), smoke[i].x + smoke[i].width / 2, 1.5);
                    assertEquals(99 + 20 * Math.sin(a), smoke[i].y + smoke[i].height / 2, 1.5);
                }
                // Put 10 px up-left of the first smoke effect, the plane is hit, which stops that
                // effect and costs 40 hp. The effect is then shown again so that the visibility
                // checks on later frames still hold.
                world.player.setPosition(smoke[0].x - 10, smoke[0].y - 10);
                stage.checkEffectsHitPlayer();
                assertFalse(smoke[0].visible);
                assertEquals(200 - 40, world.player.hp);
                smoke[0].visible = true;
            }
        }
    }

    @Test
    public void aKillInTheFirstTwoWavesCountsOneAndAKillInTheLastWaveMeetsTheQuota() {
        BossStage stage = stage();
        Enemy a = ((Enemy[]) field(stage, "waveA"))[3];
        Enemy c = ((Enemy[]) field(stage, "waveC"))[0];
        // A waveA kill lowers scrollY from 30 to 29 and adds 100 to offsetY.
        at(a, 133, 50);
        a.hp = 0;
        stage.checkKills();
        assertFalse(a.visible);
        assertEquals(29, world.scrollY);
        assertEquals(100, world.offsetY);
        // A waveC kill drops scrollY straight to -1. totalScore then holds 200 for the two kills,
        // with one explosion shown for each.
        at(c, 13, 50);
        c.hp = 0;
        stage.checkKills();
        assertEquals(-1, world.scrollY);
        assertEquals(200, world.totalScore);
        assertTrue(world.bombSprites[0].visible && world.bombSprites[3].visible);
    }

    @Test
    public void theLastWaveLeavingUnhitAlsoMeetsTheQuotaSoTheBossFightStarts() {
        BossStage stage = stage();
        Enemy[] c = (Enemy[]) field(stage, "waveC");
        // Over 800 ticks of spawning, moving and kill checks with no shots, waveC leaves the
        // screen, and scrollY still reaches -1.
        for (int t = 0; t < 800; t++) {
            stage.spawnGroupA(t);
            stage.spawnGroupB(t);
            stage.spawnGroupC(t);
            stage.spawnBoss(t);
            stage.moveEnemies();
            stage.checkKills();
        }
        assertEquals(0, shown(c));
        assertEquals(-1, world.scrollY);
    }
}
