import javax.microedition.lcdui.Image;

/**
 * A boss's free-flying shot, drawn as its whole image. While the boss fires it, its stage gives
 * it each frame the origin it flies out from (the boss's centre, so the shot moves with the
 * boss), its shape and its speed, draws it and ticks it. Radial: after t ticks its centre is
 * speed * t px from the origin, at angle + spin * t / slow degrees (0 to the right, 90 straight
 * down), so it circles outwards. Straight: it flies (across + spread, down) quarter pixels a
 * tick for each unit of speed. It shows from its start until its life in ticks is over or it
 * meets a sprite it is tested against: the plane, which it hurts, or the plane's bomb or
 * support shots, which stop it.
 */
public class Effect extends Sprite {
    private final int life;
    private int ticks;
    private int originX;
    private int originY;
    private boolean radial;
    private int angle;
    private int spin;
    private int slow;
    private int across;
    private int down;
    private int speed;

    public Effect(Image image, int life) {
        super(image, image.getWidth(), image.getHeight());
        this.life = life;
        // Hidden until launch, so a fresh effect is neither drawn nor hit-tested.
        visible = false;
    }

    /** Starts again from the origin, shown. */
    public void launch() {
        // Back to tick 0, which puts it on its origin for both shapes.
        ticks = 0;
        visible = true;
        place();
    }

    public void activate() {
        launch();
    }

    public void start() {
        launch();
    }

    /** The origin it flies out from. */
    public void setOrigin(int x, int y) {
        originX = x;
        originY = y;
        // Placed at once, so the drawn position follows the boss on the frame the origin changes,
        // not one update later.
        place();
    }

    public void update(int x, int y) {
        setOrigin(x, y);
    }

    public void setCenter(int x, int y) {
        setOrigin(x, y);
    }

    /** The origin, as for setOrigin: where it is drawn follows from its shape. */
    public void setPosition(int x, int y) {
        setOrigin(x, y);
    }

    /** The radial shape: start angle and turn a tick in degrees, the turn divided by slow. */
    public void setRadial(int angle, int spin, int slow) {
        radial = true;
        this.angle = angle;
        this.spin = spin;
        this.slow = slow;
    }

    public void setOrbit(int angle, int spin, int slow) {
        setRadial(angle, spin, slow);
    }

    public void setOffset(int angle, int spin, int slow) {
        setRadial(angle, spin, slow);
    }

    /** The straight shape: across and down in quarter pixels, spread added across. */
    public void setLinear(int across, int down, int spread) {
        radial = false;
        this.across = across + spread;
        this.down = down;
    }

    /**
     * The speed: for the radial shape the px it moves out a tick, for the straight one how many
     * times its shape it flies a tick.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setRate(int speed) {
        setSpeed(speed);
    }

    public void moveRadial(int speed) {
        setSpeed(speed);
    }

    public void moveLinear(int speed) {
        setSpeed(speed);
    }

    /** One tick further along its shape; its life over, it is hidden. */
    public void update() {
        if (visible) {
            ticks++;
            // Shown for ticks 0 through life - 1, so with a life of 50 the 50th update hides it. A
            // life of 1 or less hides it on the first update.
            visible = ticks < life;
            place();
        }
    }

    public void step() {
        update();
    }

    /** If it meets the shown target, it is spent, and the plane, if that is the target, is hurt. */
    public void checkHit(Sprite target) {
        if (visible && target.visible && SpriteManager.overlaps(this, target)) {
            // Spent on any hit, whether or not the target is the plane.
            visible = false;
            GameScreen world = GameCanvas.scene;
            if (target == world.player) {
                world.hurt(world.planeIndex);
            }
        }
    }

    public void trackPlayer(Sprite target) {
        checkHit(target);
    }

    public void trackTarget(Sprite target) {
        checkHit(target);
    }

    public void track(Sprite target) {
        checkHit(target);
    }

    public void hitBy(Sprite target) {
        checkHit(target);
    }

    public void collide(Sprite target) {
        checkHit(target);
    }

    private void place() {
        // Multiplying before dividing keeps quarter pixels from being lost each tick. Across 3 and
        // speed 2 after 10 ticks gives 3 * 2 * 10 / 4 = 15 px.
        int dx = across * speed * ticks / 4;
        int dy = down * speed * ticks / 4;
        if (radial) {
            int r = MathUtil.toFixed(speed * ticks);
            // The turn is divided after going fixed point, so fractions of a degree add up: spin 3
            // and slow 2 after 5 ticks add 7.5 degrees. slow must not be 0 for the radial shape,
            // or this division throws.
            int a = MathUtil.toRadians(MathUtil.toFixed(angle) + MathUtil.toFixed(spin * ticks) / slow);
            dx = MathUtil.toInt(MathUtil.multiply(r, MathUtil.cos(a)));
            dy = MathUtil.toInt(MathUtil.multiply(r, MathUtil.sin(a)));
        }
        // The origin is the image's centre, not its corner.
        super.setPosition(originX + dx - width / 2, originY + dy - height / 2);
    }
}
