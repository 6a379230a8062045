/*
 * Plays stage index 7 through GameRun helpers and checks its waves, bombs, emitter and boss fire,
 * and results. The first test drives the game with key presses, waits and screenshots. The others
 * step the boss timeline by hand with tick and read private stage fields by name through field().
 * Player.bombActive and MusicPlayer.current are static state shared across the run.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Stage 8, StageScreen: its waves and bombs, the emitters' and the boss's fire, the chat and the results. */
public class StageScreenTest extends GameRun {

    @Test
    public void stageEightIsBombedAndShotThroughToItsChatAndResults() throws Exception {
        final GameScreen world = enterGame(false, false);
        startStage(world, 7);
        assertTrue(world.stage instanceof StageScreen);
        assertTrue(MusicPlayer.current != null);
        press(FIRE);
        final Enemy[] npcs = (Enemy[]) field(world.stage, "npcs");
        // Bombing only once the first enemy is on screen gives the bomb targets to damage.
        waitFor(new Check() {
            public boolean done() {
                return npcs[0].visible && npcs[0].x > -20;
            }
        });
        press(KeyCodes.SOFT_LEFT);
        assertTrue(Player.bombActive);
        waitFor(new Check() {
            public boolean done() {
                return !Player.bombActive;
            }
        });
        // Every enemy, not just the first, must have lost hp to the bomb.
        for (int i = 0; i < npcs.length; i++) {
            assertTrue(npcs[i].hp < 400);
        }
        assertEquals(0, world.state);
        shot();
        clearStage(world);
        // The results screen holds lives times 100 in scrollY2.
        assertEquals(world.player.lives * 100, world.scrollY2);
        assertEquals(100, world.cursorX);
        shot();
        int[] panel = new int[120 * 90];
        shot().getRGB(panel, 0, 120, 60, 105, 120, 90);
        int lit = 0;
        // A pixel counts as lit when its three channels match and exceed 0x80, e.g. 0xC0C0C0
        // equals 0xC0 * 0x10101, so the results panel must show bright grey drawing.
        for (int i = 0; i < panel.length; i++) {
            int grey = panel[i] & 0xFF;
            if (grey > 0x80 && (panel[i] & 0xFFFFFF) == grey * 0x10101) {
                lit++;
            }
        }
        assertTrue(lit > 0);
        // Leaving the results must not add to the total score.
        final int score = world.totalScore;
        press(FIRE);
        assertTrue(world.stage instanceof BossStage3);
        assertEquals(score, world.totalScore);
    }

    /** One frame of the boss's timeline. */
    private static void tick(StageScreen stage) {
        // Advancing the timeline before moving sprites matches one game frame.
        stage.updateBoss(0);
        stage.moveEnemies();
    }

    @Test
    public void theEmittersWindASpiralFromTheBossTowardEachDiagonal() {
        StageScreen stage = (StageScreen) idleWorld(7).stage;
        Enemy boss = (Enemy) field(stage, "boss");
        Enemy[] emitters = (Enemy[]) field(stage, "bullets");
        boss.visible = true;
        boss.setPosition(100, 100);
        // After these 50 frames, each of the next two ticks launches one bullet per emitter.
        for (int i = 0; i < 50; i++) {
            tick(stage);
        }
        for (int shot = 0; shot < 2; shot++) {
            tick(stage);
            for (int i = 0; i < emitters.length; i++) {
                Sprite bullet = emitters[i].bullets[shot];
                assertTrue(bullet.visible);
                // With boss x 100, width 32 and bullet width 6, this gives 100 + 16 + (-5 / 2) =
                // 114, since Java division truncates toward zero.
                assertEquals(boss.x + boss.width / 2 + (1 - bullet.width) / 2, bullet.x);
                int x = bullet.x;
                int y = bullet.y;
                emitters[i].moveBullets(100);
                double angle = Math.toDegrees(Math.atan2(bullet.y - y, bullet.x - x));
                // Emitter 3 expects 225 degrees, but atan2 gives -135, which falls below 180 and
                // is wrapped by adding 360; each later shot turns 20 degrees further.
                assertEquals(i * 90 - 45 + shot * 20, angle < i * 90 - 90 ? angle + 360 : angle, 1.5);
            }
        }
    }

    @Test
    public void theBossComesAtTick350FiresOneRingAndItsKillRestartsItsTimeline() {
        GameScreen world = idleWorld(7);
        StageScreen stage = (StageScreen) world.stage;
        Enemy boss = (Enemy) field(stage, "boss");
        // The boss stays hidden for 349 ticks and appears on the 350th with 120 hp.
        for (int i = 0; i < 349; i++) {
            stage.updateBoss(0);
        }
        assertFalse(boss.visible);
        stage.updateBoss(0);
        assertTrue(boss.visible);
        assertEquals(120, boss.hp);
        for (int i = 350; i <= 420; i++) {
            tick(stage);
        }
        // After 71 more ticks, the timeline counter has wrapped to 0.
        assertEquals(0, ((Integer) field(stage, "bossTick")).intValue());
        for (int i = 0; i < 83; i++) {
            tick(stage);
        }
        assertEquals(0, shown(boss.bullets));
        tick(stage);
        assertEquals(20, shown(boss.bullets));
        // Hiding the ring ensures any bullet seen later is a new shot.
        for (int i = 0; i < boss.bullets.length; i++) {
            boss.bullets[i].visible = false;
        }
        for (int i = 84; i < 130; i++) {
            tick(stage);
        }
        assertEquals(0, shown(boss.bullets));
        boss.hp = 0;
        stage.removeDefeated();
        stage.removeDefeated();
        assertFalse(boss.visible);
        assertSame(world.bombSprites[0], boss.explosion);
        assertEquals(0, ((Integer) field(stage, "bossTick")).intValue());
        assertEquals(29, world.scrollY);
        assertEquals(100, world.totalScore);
    }

    @Test
    public void aBombClearsTheEmittersShotsButNeverHurtsThem() {
        GameScreen world = idleWorld(7);
        StageScreen stage = (StageScreen) world.stage;
        Enemy[] emitters = (Enemy[]) field(stage, "bullets");
        Sprite bomb = world.special(0)[0];
        bomb.visible = true;
        // Placing the emitter 10 pixels inside the bomb sprite makes them overlap.
        emitters[0].setPosition(bomb.x + 10, bomb.y + 10);
        emitters[0].visible = true;
        emitters[0].hp = 5;
        emitters[0].fireVolley(90, 20, 1, 0, 0);
        assertEquals(1, shown(emitters[0].bullets));
        stage.checkSpecialHits(0);
        assertEquals(0, shown(emitters[0].bullets));
        // The bomb removes the emitter's shot but leaves its hp at 5.
        assertEquals(5, emitters[0].hp);
    }
}
