/*
 * Entry point that owns the Display and the one GameCanvas, and stores itself in the static
 * instance, through which screens reach the canvas and destroyApp. startApp loads assets, puts the
 * canvas at state 0 and shows it; destroyApp releases the canvas before notifyDestroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public final class GameMIDlet extends MIDlet {
    public static GameMIDlet instance;
    private Display display;
    public GameCanvas gameView;

    public GameMIDlet() {
        instance = this;
        this.display = Display.getDisplay(this);
        this.gameView = new GameCanvas();
    }

    protected final void startApp() {
        // gameView is null after destroyApp has run, so these calls are skipped then.
        if (this.gameView != null) {
            this.gameView.loadAssets();
            this.gameView.state = 0;
            this.gameView.subState = 0;
            this.display.setCurrent(this.gameView);
        }
    }

    protected final void pauseApp() {
        if (this.gameView != null) {
            this.gameView.pause();
        }
    }

    protected final void destroyApp(boolean flag) throws MIDletStateChangeException {
        if (this.gameView != null) {
            this.gameView.release();
            Screen.delay(2);
            this.gameView = null;
        }
        notifyDestroyed();
    }
}
