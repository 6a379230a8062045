import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The one full-screen canvas. Its loop thread counts frames, switches to nextScene when it
 * changes, lets the current screen update and repaints it. Scenes: 0 the menu, 2 the hangar,
 * 3 the game.
 */
public final class GameCanvas extends Canvas implements Runnable {
    int state;
    int subState;
    int nextScene;
    int frame;
    /** The plane chosen in the hangar. */
    int planeIndex;
    /** The hangar's tips and the one shown on its tip screen. */
    String[] tips = new String[6];
    String[] tipLines;
    MenuScreen menu;
    ShopScreen shop;
    /** The game, from the hangar's tip screen on; the stages reach it here. */
    static GameScreen scene;
    /**
     * Volatile because pause and release clear it from a thread other than the loop that reads it.
     */
    private volatile Thread loop;

    public GameCanvas() {
        setFullScreenMode(true);
    }

    /** A fresh menu at the sound prompt, and the loop started. */
    public void loadAssets() {
        stopMusic(true);
        nextScene = 0;
        shop = null;
        MenuScreen prompt = new MenuScreen();
        prompt.loadSwitchImages();
        menu = prompt;
        String text = Screen.readText("/txt/tips.txt");
        for (int i = 0; i < tips.length; i++) {
            tips[i] = Screen.extractSection(text, "tip" + i + ":", "tip" + i + "End");
        }
        // Only one loop runs at a time. After pause or release it is null, so a new one starts
        // here.
        if (loop == null) {
            loop = new Thread(this);
            loop.start();
        }
    }

    public void pause() {
        stopMusic(false);
        loop = null;
    }

    public void release() {
        loop = null;
        stopMusic(true);
        if (menu != null) {
            menu.unloadImages();
        }
        if (shop != null) {
            shop.clearImages();
        }
        menu = null;
        shop = null;
    }

    /**
     * pause only stops the music; release and scene switches also close it.
     */
    private static void stopMusic(boolean close) {
        if (MusicPlayer.current != null) {
            MusicPlayer.current.stop();
            if (close) {
                MusicPlayer.current.close();
            }
        }
    }

    public void run() {
        Thread self = Thread.currentThread();
        // Clearing loop, or starting a newer thread, ends this one after its current frame.
        while (loop == self) {
            frame++;
            if (nextScene != state) {
                // Switched on the loop thread before update, so a new screen is built before it is
                // first updated or painted.
                switchScene();
            }
            if (state == 0 && menu != null) {
                menu.update();
            } else if (state == 3 && scene != null) {
                scene.update();
            }
            repaint();
            serviceRepaints();
            // A 30 ms rest after each frame, on top of the frame's own time.
            Screen.delay(30);
        }
    }

    private void switchScene() {
        stopMusic(true);
        if (nextScene == 2) {
            menu.unloadImages();
            menu = null;
            shop = new ShopScreen();
            shop.loadTexts();
            shop.createSprites();
        } else if (nextScene == 3) {
            // The game is only reached from the hangar, so shop is set here.
            shop.clearImages();
            shop = null;
            scene = new GameScreen(planeIndex);
        } else if (nextScene == 0) {
            scene = null;
            menu = new MenuScreen();
            menu.state = 1;
        }
        state = nextScene;
    }

    protected void paint(Graphics g) {
        if (state == 0 && menu != null) {
            menu.render(g);
        } else if (state == 2 && shop != null) {
            shop.paint(g);
        } else if (state == 3 && scene != null) {
            scene.paint(g);
        }
    }

    /** Soft keys arrive as KeyCodes, every other key as its MIDP game action. */
    private int action(int keyCode) {
        int code = keyCode;
        if (keyCode != KeyCodes.SOFT_LEFT && keyCode != KeyCodes.SOFT_RIGHT) {
            try {
                // An unmapped key code throws; it becomes 0, no action.
                code = getGameAction(keyCode);
            } catch (IllegalArgumentException e) {
                code = 0;
            }
        }
        return code;
    }

    protected void keyPressed(int keyCode) {
        int code = action(keyCode);
        if (state == 0 && menu != null) {
            menu.handleKey(code);
        } else if (state == 2 && shop != null) {
            // On the hangar's tip screen any key starts the game.
            if (shop.state == 5) {
                nextScene = 3;
            } else {
                shop.onKey(code);
            }
        } else if (state == 3 && scene != null) {
            scene.keyPressed(code);
        }
    }

    /** The game keeps arrows and FIRE held until they are released. */
    protected void keyReleased(int keyCode) {
        if (state == 3 && scene != null) {
            scene.keyReleased(action(keyCode));
        }
    }

    protected void pointerPressed(int x, int y) {
        if (state == 0 && menu != null) {
            menu.handlePointer(x, y);
        }
    }
}
