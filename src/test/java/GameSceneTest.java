/*
 * Plays stage 4 (stage index 3) and also calls its steps directly on an idle world. The played run
 * goes from the opening curtains through a bomb and the last kill to the results. It ends with the
 * hand-over to GameScene2. The other tests call fireEnemyShots, the hit checks, removeDeadEnemies
 * and the spawn methods by hand, so the order of steps within each frame is the order of the calls
 * in the loop. Private stage fields such as the bosses and groupA are read by name through field.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Stage 4, GameScene: played from its curtain intro to its results, and the rules it rests on. */
public class GameSceneTest extends GameRun {
    private GameScreen world;

    @Test
    public void stageFourOpensItsCurtainsThenKillsChatAndResultsLeadOn() throws Exception {
        // Sound is on, so the stage's music can be checked as playing once the stage starts.
        world = enterGame(true, false);
        startStage(world, 3);
        final GameScene stage = (GameScene) world.stage;
        assertEquals(3, world.stageIndex);
        assertTrue(stage.music.isPlaying());
        // A curtain top above the middle of the screen means the curtains are already opening when
        // play begins. The plane already sits fully on screen.
        assertTrue(((Integer) field(stage, "curtainTop")).intValue() < Screen.height / 2);
        assertTrue(world.player.y + world.player.height < Screen.height);
        // Each kill lowers this counter, so setting it to 1 lets the next kill end the stage; the
        // wait below ends when it reaches 0.
        world.scrollY = 1;
        press(FIRE);
        final Enemy first = ((Enemy[]) field(stage, "groupA"))[0];
        waitFor(new Check() {
            public boolean done() {
                return first.visible && first.x > 0;
            }
        });
        // Pressed once the first groupA enemy is on screen, the bomb key spends one of the plane's
        // starting bombs and marks the bomb active.
        press(KeyCodes.SOFT_LEFT);
        assertEquals(Screen.bombCount[0] - 1, world.bombs);
        assertTrue(Player.bombActive);
        shot();
        waitFor(new Check() {
            public boolean done() {
                return world.scrollY <= 0;
            }
        });
        // At least one kill has been scored, at 100 points a kill.
        assertTrue(world.offsetY >= 100);
        clearStage(world);
        assertEquals(7, world.level);
        assertFalse(Player.bombActive);
        assertTrue(world.player.y < 0);
        // The results add 100 per remaining life and 100 per power level counted from one, on top
        // of the kill points. For example, with 2 lives and powerLevel0 at 1 that is 200 + 200 +
        // offsetY.
        assertEquals(world.player.lives * 100, world.scrollY2);
        assertEquals((world.player.powerLevel0 + 1) * 100, world.cursorX);
        assertEquals(world.offsetY + world.scrollY2 + world.cursorX, world.totalScore);
        shot();
        final int score = world.totalScore;
        press(FIRE);
        // Leaving the results stops this stage's music and hands over to GameScene2 with play not
        // yet active, keeping the total score.
        assertFalse(stage.music.isPlaying());
        assertTrue(world.stage instanceof GameScene2);
        assertFalse(world.active);
        assertEquals(score, world.totalScore);
    }

    /** A world with plane 1 on stage 4, played by the test's own calls. */
    private GameScene stage() {
        // The plane at (100, 250) is the spot that the boss and bullet tests place things on or
        // away from.
        world = idleWorld(3);
        world.player.setPosition(100, 250);
        return (GameScene) world.stage;
    }

    @Test
    public void theBigEnemiesFireRingsEveryEightyFramesAndABulletOnThePlaneHurtsIt() {
        GameScene stage = stage();
        Enemy bossA = (Enemy) field(stage, "bossA");
        Enemy bossC = (Enemy) field(stage, "bossC");
        bossA.visible = true;
        bossA.setPosition(100, 250);
        bossC.visible = true;
        bossC.setPosition(100, 50);
        // Rings come only on the 80th call. The first 79 calls leave both bosses without bullets,
        // and the 80th gives bossA a ring of 12 and bossC a ring of 20.
        for (int i = 1; i < 80; i++) {
            stage.fireEnemyShots();
        }
        assertEquals(0, shown(bossA.bullets) + shown(bossC.bullets));
        stage.fireEnemyShots();
        assertEquals(12, shown(bossA.bullets));
        assertEquals(20, shown(bossC.bullets));
        // bossA sits on the plane, so its whole ring is cleared, while bossC's ring 200 pixels
        // higher is untouched. The plane loses 100 minus its defense of 60 just once, going from
        // 200 to 160.
        stage.checkBulletsHitPlayer(0);
        assertEquals(0, shown(bossA.bullets));
        assertEquals(20, shown(bossC.bullets));
        assertEquals(200 - (100 - 60), world.player.hp);
        Graphics g = Image.createImage(240, 320).getGraphics();
        // A hundred draw calls leave none of either ring shown.
        for (int i = 0; i < 100; i++) {
            stage.fireBullets(g);
        }
        assertEquals(0, shown(bossA.bullets) + shown(bossC.bullets));
    }

    @Test
    public void shotsFlashTheBigEnemiesTheBombClearsBulletsAndAKillCountsOnce() {
        GameScene stage = stage();
        Enemy bossB = (Enemy) field(stage, "bossB");
        Enemy first = ((Enemy[]) field(stage, "groupA"))[0];
        bossB.visible = true;
        bossB.hp = 200;
        bossB.setPosition(50, 50);
        first.visible = true;
        first.hp = 160;
        first.setPosition(150, 50);
        // Shot 0 lands inside bossB at (50, 50) and shot 1 inside the first groupA enemy at (150,
        // 50). Each takes 10 hit points, but only the big enemy switches to flash frame 1.
        world.shots[0].setPosition(60, 60);
        world.shots[0].visible = true;
        world.shots[1].setPosition(155, 60);
        world.shots[1].visible = true;
        stage.checkShotHits(0);
        assertEquals(190, bossB.hp);
        assertEquals(1, bossB.frame);
        assertEquals(150, first.hp);
        assertEquals(0, first.frame);
        // Eighty calls give bossB a ring, so the bomb placed over it at (40, 40) has bullets to
        // clear as well as damage to deal.
        for (int i = 0; i < 80; i++) {
            stage.fireEnemyShots();
        }
        world.pickupsA[0].setPosition(40, 40);
        world.pickupsA[0].visible = true;
        stage.checkSpecialHits(0);
        assertEquals(190 - SpriteManager.BOMB_DAMAGE, bossB.hp);
        assertEquals(0, shown(bossB.bullets));
        // The second removeDeadEnemies call must not count the kill again. The counter falls once
        // to 29, 100 points are added once, and an explosion sprite shows.
        bossB.hp = 0;
        stage.removeDeadEnemies();
        stage.removeDeadEnemies();
        assertFalse(bossB.visible);
        assertEquals(29, world.scrollY);
        assertEquals(100, world.offsetY);
        assertEquals(100, world.totalScore);
        assertTrue(world.bombSprites[1].visible);
    }

    @Test
    public void eachBigEnemyHoldsWhenItFirstComesAndAgainAfterLeaving() {
        GameScene stage = stage();
        // bossA and bossB hold at x 120 and x 40, and bossC at y 70. Each Showings counts the
        // frames spent at that point per appearance.
        Showings a = new Showings((Enemy) field(stage, "bossA"), true, 120);
        Showings b = new Showings((Enemy) field(stage, "bossB"), true, 40);
        Showings c = new Showings((Enemy) field(stage, "bossC"), false, 70);
        // Over 3500 frames each boss must come back at least once. That second stay, and bossB's
        // first stay too, must last more than 200 frames.
        for (int t = 0; t < 3500; t++) {
            stage.spawnBossA(t);
            stage.spawnBossB(t);
            stage.spawnBossC(t);
            stage.updateEnemies();
            a.frame();
            b.frame();
            c.frame();
        }
        assertTrue("bossA " + a.holds, a.holds.size() >= 2 && a.holds.get(1) > 200);
        assertTrue("bossB " + b.holds, b.holds.size() >= 2 && b.holds.get(0) > 200 && b.holds.get(1) > 200);
        assertTrue("bossC " + c.holds, c.holds.size() >= 2 && c.holds.get(1) > 200);
    }
}
