/*
 * Drives stage 3 (BossStage2) through GameRun's helpers and reads its private members by name with
 * field. The first test plays the whole stage on a running game, and forces the outcome by giving
 * the plane 10000 hp and cutting the boss and gun hp to 30. It then checks the quota, the fight
 * start, the results, the coins and the saved record. The other tests build an idle world with
 * stage(), place sprites with at, and call one stage step directly: shot hits, deaths, contact,
 * render or the bomb clear. Each of them checks only what that step changes, with the plane at 200
 * hp as the hp checks show.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Stage 3, BossStage2: its waves, the boss with its two guns, its shots, the clear and the reward. */
public class BossStage2Test extends GameRun {
    private GameScreen world;

    /** A world with plane 1 and stage 3 built, driven by the test alone. */
    private BossStage2 stage() {
        world = idleWorld(2);
        return (BossStage2) world.stage;
    }

    @Test
    public void stageThreePlaysItsWavesThenTheBossFightToTheChatResultsAndReward() throws Exception {
        world = enterGame(false, false);
        serially(new Runnable() {
            public void run() {
                world.loadStage(2);
            }
        });
        assertTrue(world.stage instanceof BossStage2);
        final Enemy boss = (Enemy) field(world.stage, "boss");
        final Enemy[] guns = (Enemy[]) field(world.stage, "bossGuns");
        waitFor(new Check() {
            public boolean done() {
                return world.active;
            }
        });
        // Coins are read once play is active, so the final +20 check counts only this stage's
        // reward. levelCleared[0] is reset so that its true value at the end must come from this
        // clear.
        final int coins = GameEvents.coins;
        Screen.levelCleared[0] = false;
        // 10000 hp keeps the plane alive through the waves, so the run cannot end in a loss.
        world.player.hp = 10000;
        press(FIRE);
        waitFor(new Check() {
            public boolean done() {
                // offsetY grows by 100 per kill, so reaching 100 means the first kill, and the
                // fight must not have begun by then.
                return world.offsetY >= 100;
            }
        });
        assertFalse(world.bossFight);
        shot();
        // Each shot takes 10 hp, as the next test shows, so 30 hp lets three hits down the boss
        // and each gun.
        boss.hp = 30;
        guns[0].hp = 30;
        guns[1].hp = 30;
        // Forcing scrollY to 0 is what the next wait relies on to bring the boss fight on.
        world.scrollY = 0;
        waitFor(new Check() {
            public boolean done() {
                return world.bossFight && boss.visible && boss.y > -60;
            }
        });
        shot();
        waitForChat(world);
        // The chat only opens after both guns and the boss are at 0 hp or below, and bossFight
        // stays set through it.
        assertTrue(guns[0].hp <= 0 && guns[1].hp <= 0 && boss.hp <= 0);
        assertTrue(world.bossFight);
        shot();
        pageChatToResults(world);
        // After the results the plane has flown off the top, to a y below 0.
        assertTrue(world.player.y < 0);
        assertTrue(Screen.levelCleared[0]);
        assertEquals(coins + 20, GameEvents.coins);
        // scrollY2 is 100 per life left, and cursorX is a fixed 100. totalScore adds the kill
        // points in offsetY, 1000 for the boss and both of those; for example 5 kills and 3 lives
        // give 500 + 1000 + 300 + 100 = 1900.
        assertEquals(world.player.lives * 100, world.scrollY2);
        assertEquals(100, world.cursorX);
        assertEquals(world.offsetY + 1000 + world.scrollY2 + world.cursorX, world.totalScore);
        shot();
        press(FIRE);
        assertTrue(world.stage instanceof GameScene);
        GameEvents.coins = 0;
        // Zeroing the coins and then reloading the records shows that the +20 was written out, not
        // just held in GameEvents.coins.
        assertTrue(GameEvents.loadRecords());
        assertEquals(coins + 20, GameEvents.coins);
    }

    @Test
    public void theGunsTakeTheShotsUntilBothAreDownThenTheBossOnlyOnTheTopOfItsHull() throws Exception {
        BossStage2 stage = stage();
        Enemy boss = (Enemy) field(stage, "boss");
        Enemy[] guns = (Enemy[]) field(stage, "bossGuns");
        // The boss is placed at (26,30) with its guns 20 px down, at x+32 and x+60. One shot goes
        // on the top of the hull and one on the right gun.
        at(boss, 26, 30);
        at(guns[0], boss.x + 32, boss.y + 20);
        at(guns[1], boss.x + 60, boss.y + 20);
        Sprite hull = at(world.shots[0], boss.x + 5, boss.y + 5);
        Sprite gun = at(world.shots[1], guns[1].x + 10, guns[1].y + 10);
        // While a gun is up the hull takes no damage and its shot flies on. The gun shot is used
        // up, takes 10 hp (4000 to 3990) and sets frame 1.
        stage.checkShotHits(0);
        assertTrue(hull.visible);
        assertFalse(gun.visible);
        assertEquals(16000, boss.hp);
        assertEquals(4000 - 10, guns[1].hp);
        assertEquals(1, guns[1].frame);
        guns[0].hp = 0;
        // checkDeaths hides a gun at 0 hp and shows an explosion from bombSprites.
        stage.checkDeaths();
        assertFalse(guns[0].visible);
        assertTrue(world.bombSprites[0].visible);
        // With one gun still up, the hull shot still does nothing.
        stage.checkShotHits(0);
        assertEquals(16000, boss.hp);
        guns[1].hp = 0;
        stage.checkDeaths();
        // With both guns down, a shot 70 px below the boss's top misses while the one 5 px in hits
        // and is used up.
        Sprite below = at(world.shots[2], boss.x + 50, boss.y + 70);
        stage.checkShotHits(0);
        assertFalse(hull.visible);
        assertTrue(below.visible);
        assertEquals(16000 - 10, boss.hp);
        // Contact follows the same split: 62 px down does no harm, while 40 px down costs 40 of
        // the 200 hp.
        world.player.setPosition(boss.x + 50, boss.y + 62);
        stage.checkPlayerCollisions();
        assertEquals(200, world.player.hp);
        world.player.setPosition(boss.x + 50, boss.y + 40);
        stage.checkPlayerCollisions();
        assertEquals(200 - 40, world.player.hp);
    }

    @Test
    public void theRingsCircleOutFromTheOriginTheStraightShotsFanAndEachEndsAfterItsLife() {
        stage();
        // The 80 passed to the constructor is the life in ticks. update(100,50) puts the ring's
        // centre on the origin before the orbit and speed 2 are set.
        Effect ring = new Effect(world.bullet2Image, 80);
        ring.update(100, 50);
        ring.setOrbit(0, 15, 1);
        ring.setSpeed(2);
        ring.activate();
        for (int t = 0; t < 6; t++) {
            ring.update();
        }
        // 6 ticks: 12 px out at 90 degrees, straight below the origin.
        assertEquals(100, ring.x + ring.width / 2, 1);
        assertEquals(62, ring.y + ring.height / 2, 1);
        // Changing the orbit's second value to -15 and re-centring mirrors the ring above the
        // origin: 50 - 12 = 38.
        ring.setOrbit(0, -15, 1);
        ring.update(100, 50);
        assertEquals(38, ring.y + ring.height / 2, 1);
        // The ring stays visible on every tick from 6 to 79 and is hidden after the 80th update,
        // the end of its life.
        for (int t = 6; t < 80; t++) {
            assertTrue(ring.visible);
            ring.update();
        }
        assertFalse(ring.visible);
        // This straight shot lives 30 ticks. After 4 ticks its centre has moved 10 across and 24
        // down from (100,50), the 5:12 slope given to setLinear.
        Effect shot = new Effect(world.bullet4Image, 30);
        shot.activate();
        shot.update(100, 50);
        shot.setLinear(0, 12, 5);
        shot.setSpeed(2);
        for (int t = 0; t < 4; t++) {
            shot.update();
        }
        assertEquals(110, shot.x + shot.width / 2);
        assertEquals(74, shot.y + shot.height / 2);
    }

    @Test
    public void aShotMeetingThePlaneHurtsItAndOneMeetingTheBombIsStopped() {
        stage();
        Effect shot = new Effect(world.bullet4Image, 30);
        shot.activate();
        // The shot starts on the plane; pickupsA[0] has not been moved onto it, so checkHit
        // against it leaves the shot flying.
        shot.update(world.player.x + 10, world.player.y + 10);
        shot.checkHit(world.pickupsA[0]);
        assertTrue(shot.visible);
        shot.checkHit(world.player);
        assertFalse(shot.visible);
        assertEquals(200 - 40, world.player.hp);
        // Reactivated on the same spot with pickupsA[0] moved onto it, the shot is stopped, and
        // the plane stays at 160 hp.
        shot.activate();
        at(world.pickupsA[0], shot.x, shot.y);
        shot.checkHit(world.pickupsA[0]);
        assertFalse(shot.visible);
        assertEquals(200 - 40, world.player.hp);
    }

    @Test
    public void inTheFightTheBossReleasesLeftRingsAt120RightRingsAt250AndStraightShotsAt350() throws Exception {
        BossStage2 stage = stage();
        Enemy boss = (Enemy) field(stage, "boss");
        at(boss, 26, 30);
        world.bossFight = true;
        // Each render onto this off-screen 240x320 image is one tick of the fight's firing cycle.
        Graphics g = Image.createImage(240, 320).getGraphics();
        String[] sets = {"ringsLeft", "ringsRight", "shotRing"};
        int[] starts = {120, 250, 350};
        // Element 0 of each set must be visible exactly from its start frame for its life: 80
        // ticks for the ring sets and 30 for the straight shots. For example, ringsRight shows on
        // frames 250 to 329, and running to 351 covers the straight shots' start.
        for (int frame = 1; frame <= 351; frame++) {
            stage.render(g);
            for (int k = 0; k < sets.length; k++) {
                Effect first = ((Effect[]) field(stage, sets[k]))[0];
                assertEquals(sets[k] + " at " + frame, frame >= starts[k] && frame < starts[k] + (k < 2 ? 80 : 30),
                        first.visible);
            }
        }
    }

    @Test
    public void inEachPlanesModeTheBombClearsTheShotsOfTheLastGroupToo() {
        BossStage2 stage = stage();
        Enemy c = ((Enemy[]) field(stage, "enemiesC"))[1];
        // For each of the three modes, that mode's first special sprite is put on the same spot as
        // an enemiesC[1] bullet. The sprite is hidden after each pass, so only the current mode's
        // sprite can clear the shot.
        for (int m = 0; m < 3; m++) {
            Sprite bomb = at(world.special(m)[0], 100, 150);
            Sprite shot = at(c.bullets[0], 100, 150);
            stage.checkSpecialHits(m);
            assertFalse("mode " + m, shot.visible);
            bomb.visible = false;
        }
    }
}
