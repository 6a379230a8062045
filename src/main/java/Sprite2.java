import javax.microedition.lcdui.Image;

/**
 * An animation that runs on by itself: the bosses' debris, smoke and sparks, and the plane's
 * engine flame. Its stage places and draws it, then ticks it on a frame.
 */
public class Sprite2 extends Sprite {
    public Sprite2(Image image, int frameWidth, int frameHeight) {
        super(image, frameWidth, frameHeight);
    }

    /** Shows the next frame, after the last the first again. */
    public void tick() {
        // With a one-frame image the frame stays at 0.
        nextFrame();
    }

    /**
     * step and update are other names for tick.
     */
    public void step() {
        tick();
    }

    public void update() {
        tick();
    }
}
