import java.io.File;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;

/**
 * Starts GameMIDlet in MicroEmulator's headless host, in this class loader, with no saved game
 * (the RecordStore lives under the test's user.home).
 * The canvas loop runs as in the program; the helpers press keys and pointers as a player does.
 */
public abstract class GameRun {
    protected GameCanvas canvas;

    @Before
    public void startGame() throws Exception {
        // Wiping the emulator's store makes every test start with no saved game.
        delete(new File(System.getProperty("user.home"), ".microemulator"));
        startMidlet();
    }

    protected void startMidlet() throws Exception {
        // Clearing the instance makes the wait below see the new MIDlet and not the last test's.
        GameMIDlet.instance = null;
        // The host runs on its own thread, so this thread can go on to wait for the MIDlet.
        new Thread() {
            public void run() {
                // The system class loader makes the MIDlet share the test's classes and their
                // static fields.
                org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--rms", "file", "GameMIDlet"});
            }
        }.start();
        waitFor(new Check() {
            public boolean done() {
                // The menu must exist too, since the helpers click into it next.
                return GameMIDlet.instance != null && GameMIDlet.instance.gameView != null
                        && GameMIDlet.instance.gameView.menu != null;
            }
        });
        canvas = GameMIDlet.instance.gameView;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a file or a missing directory, which ends the recursion.
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /** Ends the MIDlet on the event thread, as its exit item does. */
    @After
    public void stopMidlet() throws Exception {
        // If start-up never finished, there is no MIDlet to end.
        if (GameMIDlet.instance != null && GameMIDlet.instance.gameView != null) {
            serially(new Runnable() {
                public void run() {
                    try {
                        GameMIDlet.instance.destroyApp(true);
                    } catch (Exception e) {
                        // Wrapping the checked exception lets it pass out of run.
                        throw new AssertionError(e);
                    }
                }
            });
        }
    }

    protected interface Check {
        boolean done();
    }

    /** Waits up to 20 s for the check, failing the test if it never holds. */
    protected static void waitFor(Check check) throws InterruptedException {
        // 400 checks 50 ms apart make 20 s.
        for (int i = 0; i < 400; i++) {
            if (check.done()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Runs the event on the display's event thread, where the host delivers keys, touches and
     * paints, and waits until it has run.
     */
    protected void serially(final Runnable event) throws InterruptedException {
        // null means the event has not run yet, TRUE means it ran, and a Throwable means it
        // failed.
        final Object[] done = new Object[1];
        Display.getDisplay(GameMIDlet.instance).callSerially(new Runnable() {
            public void run() {
                try {
                    event.run();
                    done[0] = Boolean.TRUE;
                } catch (Throwable e) {
                    // Catching everything carries a failed assertion on the event thread back to
                    // the test.
                    done[0] = e;
                }
            }
        });
        waitFor(new Check() {
            public boolean done() {
                return done[0] != null;
            }
        });
        if (done[0] instanceof Throwable) {
            throw new AssertionError(done[0]);
        }
    }

    /** Presses the key that the device maps to the game action. */
    protected void press(int gameAction) throws InterruptedException {
        // Canvas game actions are positive, so a negative value is passed through as a raw key
        // code, as soft keys use.
        final int code = gameAction < 0 ? gameAction : canvas.getKeyCode(gameAction);
        serially(new Runnable() {
            public void run() {
                canvas.keyPressed(code);
            }
        });
    }

    protected void release(int gameAction) throws InterruptedException {
        final int code = canvas.getKeyCode(gameAction);
        serially(new Runnable() {
            public void run() {
                canvas.keyReleased(code);
            }
        });
    }

    protected void click(final int x, final int y) throws InterruptedException {
        serially(new Runnable() {
            public void run() {
                canvas.pointerPressed(x, y);
            }
        });
    }

    /** Paints one frame into an offscreen image, as the display would. */
    protected Image shot() throws InterruptedException {
        // The image is 240 by 320, the size the tests read pixels from.
        final Image image = Image.createImage(240, 320);
        serially(new Runnable() {
            public void run() {
                canvas.paint(image.getGraphics());
            }
        });
        return image;
    }

    /** From the sound prompt to the main menu with its intro finished. */
    protected void openMainMenu(boolean sound) throws InterruptedException {
        // The bottom-left corner answers yes to sound, and the bottom-right corner answers no.
        click(sound ? 10 : 230, 310);
        waitFor(new Check() {
            public boolean done() {
                // An intro timer of 220 marks the menu's intro as finished.
                return canvas.menu.state == 2 && ((Integer) field(canvas.menu, "introTimer")).intValue() == 220;
            }
        });
    }

    /** From the main menu through the hangar's tip screen into stage 1 with plane 1. */
    protected GameScreen enterGame(boolean sound, boolean wingman) throws InterruptedException {
        openMainMenu(sound);
        canvas.nextScene = 2;
        waitFor(new Check() {
            public boolean done() {
                return canvas.state == 2 && canvas.shop != null;
            }
        });
        // This must be set before the tip screen is left, for the wingman to join the stage.
        Screen.supportEquipped[0] = wingman;
        press(KeyCodes.SOFT_RIGHT);
        // State 5 is the hangar's tip screen.
        org.junit.Assert.assertEquals(5, canvas.shop.state);
        press(FIRE);
        waitFor(new Check() {
            public boolean done() {
                return canvas.state == 3 && GameCanvas.scene != null;
            }
        });
        return GameCanvas.scene;
    }

    /** Builds stage n on the event thread, as a key on the results does, and waits out its intro. */
    protected void startStage(final GameScreen world, final int n) throws InterruptedException {
        serially(new Runnable() {
            public void run() {
                // The old stage is stopped before the new one is built.
                world.stopStage();
                world.loadStage(n);
            }
        });
        waitFor(new Check() {
            public boolean done() {
                return world.active;
            }
        });
    }

    /** Opens the stage's chat by meeting its kill quota, pages it shut and waits for the results. */
    protected void clearStage(final GameScreen world) throws InterruptedException {
        // Zero meets the kill quota, so the next frames open the chat.
        world.scrollY = 0;
        waitForChat(world);
        pageChatToResults(world);
    }

    /** Waits for the stage's chat to open. */
    protected static void waitForChat(final GameScreen world) throws InterruptedException {
        waitFor(new Check() {
            public boolean done() {
                return world.phase == 0 && world.currentItem != null && world.currentItem.visible;
            }
        });
    }

    /** Pages the chat shut with FIRE and waits while the plane leaves for the results. */
    protected void pageChatToResults(final GameScreen world) throws InterruptedException {
        // At most 20 presses 100 ms apart; it stops as soon as the chat leaves phase 0.
        for (int i = 0; i < 20 && world.phase == 0; i++) {
            press(FIRE);
            Thread.sleep(100);
        }
        waitFor(new Check() {
            public boolean done() {
                return world.phase == 2;
            }
        });
    }

    /**
     * A world with plane 1 (attack 10, defense 60, 200 hit points) and stage n built and played,
     * while the canvas stays at the menu, so the test alone moves it.
     */
    protected static GameScreen idleWorld(int n) {
        // Fixed stats keep damage and hit points the same in every test.
        Screen.attack[0] = 10;
        Screen.defense[0] = 60;
        Screen.maxHp[0] = 200;
        GameScreen world = new GameScreen(0);
        // Code that reads GameCanvas.scene finds this world.
        GameCanvas.scene = world;
        world.stopStage();
        world.loadStage(n);
        world.active = true;
        world.firing = true;
        return world;
    }

    /** Shows the sprite at x, y. */
    protected static Sprite at(Sprite s, int x, int y) {
        s.setPosition(x, y);
        s.visible = true;
        return s;
    }

    /** How many of the sprites are shown. */
    protected static int shown(Sprite[] sprites) {
        int n = 0;
        for (int i = 0; i < sprites.length; i++) {
            if (sprites[i].visible) {
                n++;
            }
        }
        return n;
    }

    /** Reads a private field of the program, for checks only. */
    protected static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only in the owner's own class, not in its superclasses.
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static final int FIRE = Canvas.FIRE;
    static final int LEFT = Canvas.LEFT;
    static final int RIGHT = Canvas.RIGHT;
    static final int UP = Canvas.UP;
    static final int DOWN = Canvas.DOWN;
}
