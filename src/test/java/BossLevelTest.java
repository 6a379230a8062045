/*
 * Checks stage 12 in two ways. One test runs the whole game through the canvas with key presses,
 * waiting on conditions between them and taking screenshots. The others build an idle world with
 * stage 12 and call its routines one at a time, placing sprites by hand with at. Scores, coins and
 * hit points are compared with exact values, so the stage's damage, reward and score formulas are
 * pinned here.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Stage 12, BossLevel: the turret waves, the last boss with its head, its fall, the reward and the game's end. */
public class BossLevelTest extends GameRun {
    private GameScreen world;

    /** A world with plane 1 and stage 12 built, driven by the test alone. */
    private BossLevel stage() {
        // Stage indices start at 0, so 11 selects stage 12.
        world = idleWorld(11);
        return (BossLevel) world.stage;
    }

    @Test
    public void stageTwelvePlaysTheLastBossToItsChatAndResultsThenTheGameEndsWithTheScoreUnderRank() throws Exception {
        world = enterGame(false, false);
        startStage(world, 11);
        assertTrue(world.stage instanceof BossLevel);
        final Enemy boss = (Enemy) field(world.stage, "boss");
        final Enemy head = (Enemy) field(world.stage, "head");
        final Enemy[] turrets = (Enemy[]) field(world.stage, "turretsLeft");
        final int coins = GameEvents.coins;
        // A large hp keeps the plane alive through the waits.
        world.player.hp = 10000;
        press(FIRE);
        waitFor(new Check() {
            public boolean done() {
                return turrets[0].visible;
            }
        });
        for (int i = 0; i < turrets.length; i++) {
            // Lowering each turret's hp lets the plane's fire clear the wave quickly.
            turrets[i].hp = 10;
        }
        waitFor(new Check() {
            public boolean done() {
                return world.offsetY >= 100;
            }
        });
        assertFalse(world.bossFight);
        final int bombs = world.bombs;
        // The left soft key drops a bomb, which takes one from the bomb count at once.
        press(KeyCodes.SOFT_LEFT);
        assertTrue(Player.bombActive);
        assertEquals(bombs - 1, world.bombs);
        shot();
        waitFor(new Check() {
            public boolean done() {
                return !Player.bombActive;
            }
        });
        // Low hp on both parts lets the fight end after a few frames of fire.
        head.hp = 30;
        boss.hp = 30;
        world.scrollY = 0;
        waitFor(new Check() {
            public boolean done() {
                return world.bossFight && (boss.y > -40 || world.phase == 0);
            }
        });
        shot();
        waitForChat(world);
        assertTrue(head.hp <= 0 && boss.hp <= 0);
        assertFalse(head.visible);
        assertTrue((Boolean) field(world.stage, "headDead"));
        assertEquals(16, world.level);
        shot();
        pageChatToResults(world);
        assertTrue(world.player.y < 0);
        // The end pays 30 coins. The total adds offsetY, 3500, 100 per remaining life and
        // cursorX's 100: with offsetY 120 and 2 lives, that is 120 + 3500 + 200 + 100 = 3920.
        assertEquals(coins + 30, GameEvents.coins);
        assertEquals(world.player.lives * 100, world.scrollY2);
        assertEquals(100, world.cursorX);
        final int score = world.totalScore;
        assertEquals(world.offsetY + 3500 + world.scrollY2 + world.cursorX, score);
        // The stage's next frame goes on drawing the stage, and the results over it.
        waitFor(new Check() {
            public boolean done() {
                return world.active;
            }
        });
        Image results = shot();
        // A 180 x 16 strip at x 30, y 160 of the screenshot is scanned for any pure white pixel,
        // with alpha masked off, as the sign that the results text was drawn.
        int[] panel = new int[180 * 16];
        results.getRGB(panel, 0, 180, 30, 160, 180, 16);
        boolean text = false;
        for (int i = 0; i < panel.length; i++) {
            text |= (panel[i] & 0xFFFFFF) == 0xFFFFFF;
        }
        assertTrue("the results show the total", text);
        press(FIRE);
        waitFor(new Check() {
            public boolean done() {
                return canvas.state == 0 && canvas.menu != null && canvas.menu.state == 2
                        && ((Integer) field(canvas.menu, "introTimer")).intValue() == 220;
            }
        });
        // Clearing both values before opening the rank screen shows that the asserted values are
        // read back from what the game stored at the end.
        GameEvents.scores = 0;
        GameEvents.coins = 0;
        press(LEFT);
        press(LEFT);
        press(LEFT);
        press(FIRE);
        assertTrue(canvas.menu.showRank);
        assertEquals(score, GameEvents.scores);
        assertEquals(coins + 30, GameEvents.coins);
        shot();
    }

    @Test
    public void theRightTurretsLeavingUnshotStartTheFightToo() {
        BossLevel stage = stage();
        Enemy boss = (Enemy) field(stage, "boss");
        Enemy[] right = (Enemy[]) field(stage, "turretsRight");
        for (int i = 0; i < right.length; i++) {
            // The right turrets are placed at y 320, 52 px apart starting from x 22, so one
            // moveShooters step takes all of them away unshot.
            at(right[i], 22 + 52 * i, 320);
        }
        stage.moveShooters();
        assertEquals(0, shown(right));
        for (int i = 0; i < 120; i++) {
            world.update();
        }
        assertTrue(world.bossFight);
        assertTrue(boss.y > -100);
    }

    @Test
    public void theHeadTakesTheShotsUntilItFallsThenTheBodyWhileTheBombHitsTheBodyThroughout() {
        BossLevel stage = stage();
        Enemy boss = (Enemy) field(stage, "boss");
        Enemy head = (Enemy) field(stage, "head");
        at(boss, 60, 40);
        at(head, boss.x + 30, boss.y);
        Sprite onHead = at(world.shots[0], head.x + 10, head.y + 10);
        Sprite onBody = at(world.shots[1], boss.x + 5, boss.y + 50);
        // While the head stands, only the shot on it is spent: it takes 10 from the head's 6000
        // and shows frame 1, while the shot on the body stays in flight.
        stage.checkShotHits(0);
        assertFalse(onHead.visible);
        assertTrue(onBody.visible);
        assertEquals(6000 - 10, head.hp);
        assertEquals(1, head.frame);
        assertEquals(120000, boss.hp);
        // pickupsA[0] serves as plane 0's bomb sprite. It hurts the body for 20 even with the head
        // standing, and the head is untouched.
        Sprite bomb = at(world.pickupsA[0], boss.x, boss.y + 40);
        stage.checkSpecialHits(0);
        assertEquals(120000 - 20, boss.hp);
        assertEquals(6000 - 10, head.hp);
        bomb.visible = false;
        head.hp = 0;
        int score = world.totalScore;
        // Killing the head scores 100 and shows the first bomb sprite. From then on the body takes
        // the plane's shots: 120000 - 20 - 10.
        stage.handleDeaths();
        assertFalse(head.visible);
        assertTrue(world.bombSprites[0].visible);
        assertEquals(score + 100, world.totalScore);
        stage.checkShotHits(0);
        assertFalse(onBody.visible);
        assertEquals(120000 - 30, boss.hp);
    }

    @Test
    public void aMidTurretFiresVolleysOf13ShotsRoundTheClock10FramesApartThenRests100FramesAndItsShotsFallFaster()
            throws Exception {
        BossLevel stage = stage();
        Enemy turret = ((Enemy[]) field(stage, "turretsMid"))[0];
        at(turret, 100, 100);
        world.player.setPosition(100, 240);
        Graphics g = Image.createImage(240, 320).getGraphics();
        boolean[] flying = new boolean[turret.bullets.length];
        int launched = 0;
        int[] first = new int[2];
        int[] down = new int[2];
        // Launches are expected at frames 10, 20 and so on up to 130, thirteen shots in all. After
        // the 100 frame rest, the next volley starts 10 frames later, at 240.
        for (int frame = 1; frame <= 240; frame++) {
            stage.fireEnemyShots();
            stage.renderEffects(g);
            for (int i = 0; i < flying.length; i++) {
                Sprite b = turret.bullets[i];
                if (b.visible && !flying[i]) {
                    launched++;
                    assertTrue("shot " + launched + " at " + frame,
                            frame == launched * 10 || launched == 14 && frame == 240);
                }
                flying[i] = b.visible;
            }
            if (frame == 10 || frame == 20) {
                // Each position is packed as x * 1000 + y, so one subtraction shows both moves: 10
                // frames at 2 px to the right add 20000.
                first[frame / 10 - 1] = turret.bullets[0].x * 1000 + turret.bullets[0].y;
            }
            if (frame == 40 || frame == 50) {
                down[frame / 10 - 4] = turret.bullets[3].x * 1000 + turret.bullets[3].y;
            }
        }
        assertEquals(14, launched);
        // Straight right, 2 px a frame; straight down, 3 px a frame.
        assertEquals(20 * 1000, first[1] - first[0]);
        assertEquals(30, down[1] - down[0]);
    }

    @Test
    public void theFallenBossSinksAmidDebrisOnBothSidesThenPays3500And30CoinsAndGoesToTheResults() {
        BossLevel stage = stage();
        Enemy boss = (Enemy) field(stage, "boss");
        Sprite2[] debris = (Sprite2[]) field(stage, "wanderers");
        at(boss, 65, 70);
        boss.hp = 0;
        int coins = GameEvents.coins;
        int score = world.totalScore;
        Graphics g = Image.createImage(240, 320).getGraphics();
        boolean left = false;
        boolean right = false;
        // The loop ends once phase 2 is reached. Its first pass with phase 0 only moves the world
        // to phase 1 by hand.
        for (int frame = 1; frame <= 200 && world.phase != 2; frame++) {
            int y = boss.y;
            stage.renderStage(g);
            if (world.phase == 0) {
                world.phase = 1;
                continue;
            }
            // From phase 1 on, each frame lowers the boss by 1 px and keeps every debris sprite
            // visible within 40 px across and 30 px up or down of it.
            assertEquals(y + 1, boss.y);
            for (int i = 0; i < debris.length; i++) {
                int dx = debris[i].x - boss.x;
                int dy = debris[i].y - boss.y;
                assertTrue(debris[i].visible && dx > -40 && dx < 40 && dy > -30 && dy < 30);
                left |= dx < 0;
                right |= dx > 0;
            }
        }
        assertTrue(left && right);
        assertEquals(2, world.phase);
        assertFalse(world.active);
        assertEquals(coins + 30, GameEvents.coins);
        assertEquals(score + 3500 + world.scrollY2 + world.cursorX, world.totalScore);
    }
}
