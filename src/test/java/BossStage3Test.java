/*
 * Checks stage 9 (BossStage3): two minion waves, then a fight against two stacked bosses, with
 * boss1 shielding boss2 until it is down. The first test plays it through on a running game after
 * startStage(world, 8). It forces a quick end with 10000 plane hp and low boss hp, then checks the
 * bomb use, the level, the results screen pixels, the coin reward and the saved record. The rest
 * use an idle world from stage() and call single steps: handleDeaths, updateMinions,
 * checkShotHits, fireEnemyShots, drawEnemyShots and checkSpecialHits. The firing tests count ticks
 * and check each Effect set's first element against a start frame, a life and a repeat period.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Stage 9, BossStage3: its minion waves, the two bosses, their fire, the clear and the reward. */
public class BossStage3Test extends GameRun {
    private GameScreen world;

    /** A world with plane 1 and stage 9 built, driven by the test alone. */
    private BossStage3 stage() {
        world = idleWorld(8);
        return (BossStage3) world.stage;
    }

    @Test
    public void stageNinePlaysItsWavesThenBothBossesToTheChatResultsAndReward() throws Exception {
        world = enterGame(false, false);
        startStage(world, 8);
        assertTrue(world.stage instanceof BossStage3);
        final Enemy boss1 = (Enemy) field(world.stage, "boss1");
        final Enemy boss2 = (Enemy) field(world.stage, "boss2");
        // The score and the kill points (offsetY) are taken as baselines, since the game has
        // already run before this stage and its totals are not zero.
        final int coins = GameEvents.coins;
        final int scoreBefore = world.totalScore;
        final int killsBefore = world.offsetY;
        Screen.levelCleared[2] = false;
        world.player.hp = 10000;
        press(FIRE);
        waitFor(new Check() {
            public boolean done() {
                // One more kill, 100 points in offsetY, has to happen before the checks below.
                return world.offsetY >= killsBefore + 100;
            }
        });
        // scrollY starts at 30 and each wave kill lowers it by one, so one kill leaves it under
        // 30; the fight has not started and boss2 is hidden.
        assertTrue(world.scrollY < 30);
        assertFalse(world.bossFight);
        assertFalse(boss2.visible);
        shot();
        // boss1 at 30 hp falls in three 10-hp hits. boss2 at 300 is left up so that the bomb, not
        // shots, finishes it.
        boss1.hp = 30;
        boss2.hp = 300;
        // A scrollY of 0 meets the wave quota at once.
        world.scrollY = 0;
        waitFor(new Check() {
            public boolean done() {
                return world.bossFight && boss2.visible && boss2.y > -100;
            }
        });
        shot();
        waitFor(new Check() {
            public boolean done() {
                return !boss1.visible;
            }
        });
        assertTrue(boss2.hp > 0);
        // SOFT_LEFT uses one bomb from the plane's stock in Screen.bombCount[0] and sets
        // Player.bombActive.
        press(KeyCodes.SOFT_LEFT);
        assertEquals(Screen.bombCount[0] - 1, world.bombs);
        assertTrue(Player.bombActive);
        shot();
        waitForChat(world);
        assertTrue(boss2.hp <= 0);
        assertEquals(15, world.level);
        // By the time the chat opens the bomb has ended and the level is 15.
        assertFalse(Player.bombActive);
        assertTrue(world.bossFight);
        shot();
        pageChatToResults(world);
        assertTrue(world.player.y < 0);
        assertTrue(Screen.levelCleared[2]);
        // Stage 9 pays 25 coins.
        assertEquals(coins + 25, GameEvents.coins);
        assertEquals(world.player.lives * 100, world.scrollY2);
        assertEquals(100, world.cursorX);
        // Every kill scores 100 in both; the first boss's only in the kill points; 2000 for the boss.
        assertEquals(world.offsetY - killsBefore - 100 + 2000 + world.scrollY2 + world.cursorX,
                world.totalScore - scoreBefore);
        // The stage's HUD draws the results from the frame after the one that ends play.
        shot();
        // The results are drawn a frame after play ends, so the second capture is the one scanned.
        // Rows 100 to 209 and columns 30 to 209 are read one row at a time; the alpha byte is
        // masked off, and any non-black pixel counts as drawn text.
        Image results = shot();
        int[] row = new int[180];
        boolean text = false;
        for (int y = 100; y < 210 && !text; y++) {
            results.getRGB(row, 0, 180, 30, y, 180, 1);
            for (int x = 0; x < row.length; x++) {
                text |= (row[x] & 0xFFFFFF) != 0;
            }
        }
        assertTrue(text);
        press(FIRE);
        // FIRE on the results leads on to ChapterTenPage.
        assertTrue(world.stage instanceof ChapterTenPage);
        GameEvents.coins = 0;
        // Reloading after zeroing the coins shows the reward was written to the records.
        assertTrue(GameEvents.loadRecords());
        assertEquals(coins + 25, GameEvents.coins);
    }

    @Test
    public void theLastWavesKillStartsTheFightAndOnlyThenTheBossComesDownToTwenty() {
        BossStage3 stage = stage();
        Enemy boss2 = (Enemy) field(stage, "boss2");
        Enemy[] left = (Enemy[]) field(stage, "minionsLeft");
        Enemy[] right = (Enemy[]) field(stage, "minionsRight");
        world.player.hp = 10000;
        // 100 updates bring the left wave's first minion on screen without any fight.
        for (int i = 0; i < 100; i++) {
            world.update();
        }
        assertTrue(left[0].visible);
        assertFalse(world.bossFight);
        assertFalse(boss2.visible);
        left[0].hp = 0;
        stage.handleDeaths();
        // A second handleDeaths on the same dead minion changes nothing: scrollY stays 29, and
        // offsetY and totalScore each stay at 100.
        stage.handleDeaths();
        assertFalse(left[0].visible);
        assertSame(world.bombSprites[0], left[0].explosion);
        assertEquals(29, world.scrollY);
        assertEquals(100, world.offsetY);
        assertEquals(100, world.totalScore);
        // Killing a minion of the last, right-hand wave drops scrollY to -1, the value that ends
        // the waves.
        at(right[2], 142, 40);
        right[2].hp = 0;
        stage.handleDeaths();
        assertEquals(-1, world.scrollY);
        for (int i = 0; i < 60; i++) {
            world.update();
        }
        assertTrue(world.bossFight);
        assertTrue(boss2.visible);
        // Within 60 updates the fight has started with boss2 shown at y -129. After 200 more it
        // has come down 149 px and stops at y 20.
        assertEquals(-129, boss2.y);
        for (int i = 0; i < 200; i++) {
            world.update();
        }
        assertEquals(20, boss2.y);
    }

    @Test
    public void theRightWaveLeavingUnshotStartsTheFightToo() {
        BossStage3 stage = stage();
        Enemy boss2 = (Enemy) field(stage, "boss2");
        Enemy[] right = (Enemy[]) field(stage, "minionsRight");
        for (int i = 0; i < right.length; i++) {
            // The three right minions are set at y 320, the bottom of the 240x320 screen, at x 22,
            // 82 and 142.
            at(right[i], 22 + 60 * i, 320);
        }
        stage.updateMinions();
        // updateMinions hides minions that have left, and the wave leaving with none shot still
        // sets scrollY to -1.
        assertEquals(0, shown(right));
        assertEquals(-1, world.scrollY);
        for (int i = 0; i < 60; i++) {
            world.update();
        }
        assertTrue(world.bossFight);
        assertTrue(boss2.visible);
    }

    @Test
    public void theFirstBossTakesTheShotsOverTheSecondUntilItIsDown() {
        BossStage3 stage = stage();
        Enemy boss1 = (Enemy) field(stage, "boss1");
        Enemy boss2 = (Enemy) field(stage, "boss2");
        // boss1 sits 10 px right and 20 px down from boss2. One shot goes on boss2's hull and one
        // on boss1.
        at(boss2, 30, 20);
        at(boss1, boss2.x + 10, boss2.y + 20);
        Sprite hull = at(world.shots[0], boss2.x + 2, boss2.y + 2);
        Sprite top = at(world.shots[1], boss1.x + 50, boss1.y + 50);
        // While boss1 is up, boss2 takes nothing and its shot flies on. The shot on boss1 is used
        // up, takes 10 hp and sets frame 1.
        stage.checkShotHits(0);
        assertTrue(hull.visible);
        assertFalse(top.visible);
        assertEquals(60000, boss2.hp);
        assertEquals(5000 - 10, boss1.hp);
        assertEquals(1, boss1.frame);
        boss1.hp = 0;
        // boss1's death adds 100 to offsetY but nothing to totalScore.
        stage.handleDeaths();
        assertFalse(boss1.visible);
        assertSame(world.bombSprites[0], boss1.explosion);
        assertEquals(100, world.offsetY);
        assertEquals(0, world.totalScore);
        // Now the hull shot hits boss2, which keeps frame 0.
        stage.checkShotHits(0);
        assertFalse(hull.visible);
        assertEquals(60000 - 10, boss2.hp);
        assertEquals(0, boss2.frame);
        // Contact with boss2 at (x+80, y+100) costs 40 hp.
        world.player.setPosition(boss2.x + 80, boss2.y + 100);
        stage.checkPlayerCollisions();
        assertEquals(200 - 40, world.player.hp);
    }

    @Test
    public void theRightWaveFiresRingsOfEighteenTheOthersAimAtThePlane() throws Exception {
        BossStage3 stage = stage();
        Enemy left = ((Enemy[]) field(stage, "minionsLeft"))[0];
        Enemy right = ((Enemy[]) field(stage, "minionsRight"))[0];
        at(left, 20, 50);
        at(right, 150, 50);
        // (22 - 35) / 2 truncates to -6 in integer division, so the plane sits at x 14, far below
        // the left minion.
        world.player.setPosition(20 + (22 - 35) / 2, 250);
        // Over 59 calls the left minion fires 2 aimed shots and the right fires none. The 60th
        // call releases the right minion's ring of 18.
        for (int i = 0; i < 59; i++) {
            stage.fireEnemyShots();
        }
        assertEquals(0, shown(right.bullets));
        assertEquals(2, shown(left.bullets));
        stage.fireEnemyShots();
        assertEquals(18, shown(right.bullets));
        int x = left.bullets[0].x;
        int y = left.bullets[0].y;
        // The aimed shot was fired with the plane straight below, so one draw moves it 4 px down
        // with x unchanged.
        stage.drawEnemyShots(Image.createImage(240, 320).getGraphics());
        assertEquals(x, left.bullets[0].x);
        assertEquals(y + 4, left.bullets[0].y);
    }

    @Test
    public void eachPlanesBombClearsTheRightWavesShots() {
        BossStage3 stage = stage();
        Enemy right = ((Enemy[]) field(stage, "minionsRight"))[1];
        for (int m = 0; m < 3; m++) {
            // Each mode's first special sprite is placed 2 px up-left of a right-wave bullet. It
            // is hidden again after each pass, so each mode clears the shot on its own.
            Sprite bomb = at(world.special(m)[0], 60, 150);
            at(right.bullets[0], bomb.x + 2, bomb.y + 2);
            stage.checkSpecialHits(m);
            assertFalse("plane " + m, right.bullets[0].visible);
            bomb.visible = false;
        }
    }

    @Test
    public void theFirstBossFiresOnItsCycleAndTheSecondItsRingsOnceTheFirstIsDown() throws Exception {
        BossStage3 stage = stage();
        Enemy boss1 = (Enemy) field(stage, "boss1");
        Enemy boss2 = (Enemy) field(stage, "boss2");
        at(boss2, 30, 20);
        at(boss1, boss2.x + 10, boss2.y + 20);
        Graphics g = Image.createImage(240, 320).getGraphics();
        // While boss1 is up, each set repeats every 280 ticks. t is the tick within the current
        // cycle, and element 0 is visible for t from 0 up to its life. For example, flameA is
        // shown on frames 140 to 159 and again from 420.
        String[] sets = {"bossBlasts", "bossBursts", "flameA", "flameB", "lightningA"};
        int[] starts = {100, 120, 140, 140, 260};
        int[] lives = {2, 2, 20, 20, 30};
        for (int frame = 1; frame <= 400; frame++) {
            stage.drawEnemyShots(g);
            for (int k = 0; k < sets.length; k++) {
                Effect first = ((Effect[]) field(stage, sets[k]))[0];
                int t = frame < starts[k] + 280 ? frame - starts[k] : frame - starts[k] - 280;
                assertEquals(sets[k] + " at " + frame, t >= 0 && t < lives[k], first.visible);
            }
            if (frame == 264) {
                // Lightning falls straight from the first boss's centre, 9 px a tick, 3 px across per index.
                Effect second = ((Effect[]) field(stage, "lightningA"))[1];
                assertEquals(boss1.x + 79 + 12, second.x + second.width / 2);
                assertEquals(boss1.y + 50 + 36, second.y + second.height / 2);
            }
        }
        // With boss1 down the rings take over, each on a 290-tick cycle with a 30-tick life; for
        // example, ringA shows on frames 20 to 49 and again from 310.
        boss1.hp = 0;
        String[] rings = {"ringA", "ringB", "ringC", "ringD", "ringE"};
        int[] ringStarts = {20, 70, 170, 170, 170};
        for (int frame = 1; frame <= 330; frame++) {
            stage.drawEnemyShots(g);
            for (int k = 0; k < rings.length; k++) {
                Effect first = ((Effect[]) field(stage, rings[k]))[0];
                int t = frame < ringStarts[k] + 290 ? frame - ringStarts[k] : frame - ringStarts[k] - 290;
                assertEquals(rings[k] + " at " + frame, t >= 0 && t < 30, first.visible);
            }
        }
        Effect ring = ((Effect[]) field(stage, "ringA"))[0];
        // The plane is put on ringA's first ring, which is stopped by the hit and costs 40 hp.
        world.player.setPosition(ring.x, ring.y);
        stage.checkBulletsHitPlayer(0);
        assertFalse(ring.visible);
        assertEquals(200 - 40, world.player.hp);
    }
}
