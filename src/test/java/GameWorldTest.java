/*
 * Plays from the tip screen into stage 1 by pressing keys and waiting on frame state. It checks
 * the movement limits, shooting, ram damage, the bomb and support planes, and the chat and
 * results. It also checks the hand-over to stage 2. One test drives a ChatBox alone by painting
 * it. The last test loses the final life to reach the unpaid purchase answer, then the menu's
 * rank. The helpers start a game, wait for active play, steer the plane to a coordinate and wait
 * for kill points.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The game, from the hangar's tip screen through stage 1. */
public class GameWorldTest extends GameRun {
    private GameScreen world;

    /**
     * sound turns the music on; wingman, when true, brings the support sprites checked in the bomb
     * test.
     */
    private void startGame(boolean sound, boolean wingman) throws Exception {
        world = enterGame(sound, wingman);
    }

    /**
     * Sound stays off, and the wait ends once the intro is over and play is active.
     */
    private void startPlaying(boolean wingman) throws Exception {
        startGame(false, wingman);
        waitFor(new Check() {
            public boolean done() {
                return world.active;
            }
        });
    }

    /** Holds the arrow until the plane's x or y passes the value, or the plane is lost. */
    private void steer(int gameAction, final int to) throws Exception {
        press(gameAction);
        // LEFT and UP lower the coordinate, so with sign 1 the wait stops at or below the target;
        // RIGHT and DOWN stop at or above it. For example, from x 200, steer(LEFT, 130) stops once
        // 1 * (x - 130) is 0 or less. Any state other than 0 also ends the wait, so a lost plane
        // cannot stall it, and the key is released either way.
        final boolean across = gameAction == LEFT || gameAction == RIGHT;
        final int sign = gameAction == LEFT || gameAction == UP ? 1 : -1;
        waitFor(new Check() {
            public boolean done() {
                return sign * ((across ? world.player.x : world.player.y) - to) <= 0 || world.state != 0;
            }
        });
        release(gameAction);
    }

    /**
     * offsetY gathers 100 points per kill, so waiting for 100 waits for the first kill.
     */
    private void waitForKills(final int points) throws Exception {
        waitFor(new Check() {
            public boolean done() {
                return world.offsetY >= points;
            }
        });
    }

    @Test
    public void anyKeyOnTheTipScreenStartsStageOneWithItsIntroAndMusic() throws Exception {
        startGame(true, false);
        assertEquals(canvas.planeIndex, world.planeIndex);
        assertTrue(world.stage instanceof BattleScene);
        assertFalse(world.active);
        assertTrue(MusicPlayer.current.isPlaying());
        // The plane starts below the screen and flies up during the intro; once play is active it
        // sits fully on screen.
        final int below = world.player.y;
        assertTrue(below >= Screen.height);
        waitFor(new Check() {
            public boolean done() {
                return world.player.y < below;
            }
        });
        shot();
        waitFor(new Check() {
            public boolean done() {
                return world.active;
            }
        });
        assertTrue(world.player.y + world.player.height < Screen.height);
    }

    @Test
    public void arrowsMoveThePlaneInsideTheScreenAndFireShootsEnemiesDown() throws Exception {
        startPlaying(false);
        // After each steer and a pause, the plane sits exactly at x 0 or at the right edge, so
        // movement stops at the edges instead of overshooting.
        steer(LEFT, 0);
        Thread.sleep(200);
        assertEquals(0, world.player.x);
        steer(RIGHT, Screen.width - world.player.width);
        Thread.sleep(200);
        assertEquals(Screen.width - world.player.width, world.player.x);
        // From x 130, held fire scores a kill, the kill counter drops below 30 and an explosion
        // sprite shows.
        steer(LEFT, 130);
        press(FIRE);
        waitForKills(100);
        assertTrue(world.totalScore >= 100);
        assertTrue(world.scrollY < 30);
        waitFor(new Check() {
            public boolean done() {
                for (int i = 0; i < world.bombSprites.length; i++) {
                    if (world.bombSprites[i].visible) {
                        return true;
                    }
                }
                return false;
            }
        });
        shot();
    }

    @Test
    public void anEnemyRammingThePlaneTakesHitPointsByItsDefenseAndTheHudFollows() throws Exception {
        startPlaying(false);
        // Flying up to y 100 meets the enemies. A ram costs 100 minus the plane's defense.
        steer(UP, 100);
        waitFor(new Check() {
            public boolean done() {
                return world.player.hp < Screen.maxHp[0];
            }
        });
        assertEquals(Screen.maxHp[0] - (100 - Screen.defense[0]), world.player.hp);
        // The HUD value is read with a wait, since it may lag the plane's hit points by some
        // frames.
        waitFor(new Check() {
            public boolean done() {
                return ((Integer) field(world, "hudHp")).intValue() == world.player.hp;
            }
        });
        shot();
    }

    @Test
    public void theBombKeySpendsABombOnTheEnemiesAndTheSupportFiresBeside() throws Exception {
        startPlaying(true);
        final Enemy first = ((Enemy[]) field(world.stage, "groupOneEnemies"))[0];
        waitFor(new Check() {
            public boolean done() {
                return first.visible && first.x > 0;
            }
        });
        // The bomb key spends one bomb and marks it active. After a kill, held FIRE brings a
        // support sprite out to the plane's left.
        press(KeyCodes.SOFT_LEFT);
        assertEquals(Screen.bombCount[0] - 1, world.bombs);
        assertTrue(Player.bombActive);
        shot();
        waitForKills(100);
        press(FIRE);
        waitFor(new Check() {
            public boolean done() {
                for (int i = 0; i < world.assSprites1.length; i++) {
                    if (world.assSprites1[i].visible && world.assSprites1[i].x < world.player.x) {
                        return true;
                    }
                }
                return false;
            }
        });
        shot();
    }

    @Test
    public void theKillQuotaOpensTheChatThenThePlaneLeavesForTheResults() throws Exception {
        startPlaying(false);
        // With the counter at 1, a single kill opens the chat, and paging through it reaches the
        // results after the plane has left above the screen.
        world.scrollY = 1;
        press(FIRE);
        waitForChat(world);
        shot();
        pageChatToResults(world);
        assertFalse(world.currentItem.visible);
        assertTrue(world.player.y < 0);
        assertEquals(world.player.lives * 100, world.scrollY2);
        // On stage 1 the power-level bonus comes to 100.
        assertEquals(100, world.cursorX);
        assertEquals(world.offsetY + world.scrollY2 + world.cursorX, world.totalScore);
        shot();
        final int score = world.totalScore;
        press(FIRE);
        // FIRE on the results starts stage 2 inactive, with the plane placed back below the screen
        // and the score kept.
        assertTrue(world.stage instanceof StageScene);
        assertEquals(1, world.stageIndex);
        assertFalse(world.active);
        assertEquals(score, world.totalScore);
        assertTrue(world.player.y >= Screen.height);
    }

    @Test
    public void aKeyWhileTheChatStillTypesItsLastPageShowsThePageAndTheNextKeyClosesIt() {
        GameScreen world = idleWorld(0);
        // The world is idle, so only the key presses and paints below move the chat.
        world.phase = 0;
        // loadImages is called while text holds the two-line script split by \r\n. text is then
        // cleared, and the first entry of lines is read afterwards.
        ChatBox chat = world.currentItem = new ChatBox();
        chat.text = "Pilot: Go.\r\nHQ: Luck!";
        chat.loadImages();
        chat.text = null;
        chat.visible = true;
        String first = ((String[]) field(chat, "lines"))[0];
        Graphics g = Image.createImage(240, 320).getGraphics();
        // Painting stops one character short of the end of the first line, or after 1000 paints,
        // so the text is still typing when the key comes; frame is set to 0 before each paint.
        for (int i = 0; i < 1000 && ((Number) field(chat, "currentChar")).intValue() < first.length() - 1; i++) {
            canvas.frame = 0;
            chat.paint(g);
        }
        // The first FIRE shows the page and moves currentLine to 1 without closing. The second
        // FIRE closes the chat and moves the world to phase 1.
        world.keyPressed(FIRE);
        assertTrue(chat.visible);
        assertEquals(1, ((Number) field(chat, "currentLine")).intValue());
        world.keyPressed(FIRE);
        assertFalse(chat.visible);
        assertEquals(1, world.phase);
    }

    @Test
    public void withoutHitPointsThePurchaseAnswersUnpaidAndRankShowsTheNewScore() throws Exception {
        startPlaying(false);
        press(FIRE);
        waitForKills(100);
        release(FIRE);
        final int score = world.totalScore;
        // With one life and 1 hit point, the next ram ends the run and the world reaches state 2.
        world.player.lives = 1;
        world.player.hp = 1;
        steer(UP, 100);
        waitFor(new Check() {
            public boolean done() {
                return world.state == 2;
            }
        });
        shot();
        // The purchase offered there gets the unpaid answer, state 29, and no purchase is counted.
        press(KeyCodes.SOFT_LEFT);
        waitFor(new Check() {
            public boolean done() {
                return world.state == 29;
            }
        });
        assertEquals(0, GameUtil.purchaseCount);
        shot();
        // SOFT_RIGHT leads to the main menu, which shows state 2 with introTimer at 220.
        press(KeyCodes.SOFT_RIGHT);
        waitFor(new Check() {
            public boolean done() {
                return canvas.state == 0 && canvas.menu != null && canvas.menu.state == 2
                        && ((Integer) field(canvas.menu, "introTimer")).intValue() == 220;
            }
        });
        // scores is zeroed first, so after three LEFTs and FIRE open rank, its value can only be
        // the run's saved score.
        GameEvents.scores = 0;
        press(LEFT);
        press(LEFT);
        press(LEFT);
        press(FIRE);
        assertTrue(canvas.menu.showRank);
        assertEquals(score, GameEvents.scores);
        shot();
    }
}
