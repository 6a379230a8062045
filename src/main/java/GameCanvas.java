import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The one full-screen canvas. Its loop thread counts frames, switches to nextScene when it
 * changes, lets the current screen update and repaints it. Scenes: 0 the menu, 2 the hangar.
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
    private Thread loop;

    public GameCanvas() {
        setFullScreenMode(true);
    }

    /** A fresh menu at the sound prompt, and the loop started. */
    public void loadAssets() {
        stopMusic(true);
        nextScene = 0;
        shop = null;
        menu = new MenuScreen();
        menu.loadSwitchImages();
        String text = Screen.readText("/txt/tips.txt");
        for (int i = 0; i < tips.length; i++) {
            tips[i] = Screen.extractSection(text, "tip" + i + ":", "tip" + i + "End");
        }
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

    private static void stopMusic(boolean close) {
        if (MusicPlayer.current != null) {
            MusicPlayer.current.pause();
            if (close) {
                MusicPlayer.current.close();
            }
        }
    }

    public void run() {
        Thread self = Thread.currentThread();
        while (loop == self) {
            frame++;
            if (nextScene != state) {
                switchScene();
            }
            if (state == 0 && menu != null) {
                menu.update();
            }
            repaint();
            serviceRepaints();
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
        } else if (nextScene == 0) {
            shop.clearImages();
            shop = null;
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
        }
    }

    /** Soft keys arrive as KeyCodes, every other key as its MIDP game action. */
    protected void keyPressed(int keyCode) {
        int code = keyCode;
        if (keyCode != KeyCodes.SOFT_LEFT && keyCode != KeyCodes.SOFT_RIGHT) {
            try {
                code = getGameAction(keyCode);
            } catch (IllegalArgumentException e) {
                code = 0;
            }
        }
        if (state == 0 && menu != null) {
            menu.handleKey(code);
        } else if (state == 2 && shop != null) {
            if (shop.state == 5) {
                nextScene = 0;
            } else {
                shop.onKey(code);
            }
        }
    }

    protected void pointerPressed(int x, int y) {
        if (state == 0 && menu != null) {
            menu.handlePointer(x, y);
        }
    }
}
