import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The project's sprite: frames of frameWidth x frameHeight cut row by row from one image, drawn
 * from the top-left corner at x, y, and not drawn while hidden.
 */
public class Sprite {
    public Image image;
    public int x;
    public int y;
    public int width;
    public int height;
    public int frame;
    public boolean visible = true;
    private int columns = 1;
    private int frameCount = 1;

    public Sprite(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.width = frameWidth;
        this.height = frameHeight;
        if (image != null) {
            // At least 1, so paint and nextFrame never divide by zero, even when the image is
            // smaller than a frame.
            columns = Math.max(1, image.getWidth() / frameWidth);
            // E.g. a 96x64 image in 32x32 frames gives 3 columns and 6 frames.
            frameCount = columns * Math.max(1, image.getHeight() / frameHeight);
        }
    }

    public void paint(Graphics g) {
        if (visible && image != null) {
            // Wrapped again here, so a frame set past the last still draws: frame 7 of 6 draws
            // frame 1, column 1, row 0.
            int f = frame % frameCount;
            g.drawRegion(image, f % columns * width, f / columns * height, width, height, 0, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void draw(Graphics g) {
        paint(g);
    }

    public void nextFrame() {
        // Wraps to 0 after the last frame; a one-frame sprite stays at 0.
        frame = (frame + 1) % frameCount;
    }

    public void animate() {
        nextFrame();
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void move(int dx, int dy) {
        x += dx;
        y += dy;
    }

    public int getFrame() {
        return frame;
    }
}
