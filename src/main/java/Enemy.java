import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An enemy: its hit points, the route tag its stage reads back, a pool of bullets that fly on
 * after it is gone, and the explosion it carries once it is dead.
 */
public class Enemy extends Sprite {
    private static final int BEAM_COLOR = 0xFF60FF;
    public int hp;
    /** The hit box the plane's weapons and body meet, from x and y; the whole frame unless set. */
    public int boxX;
    public int boxY;
    public int boxW;
    public int boxH;
    private int route;
    /** The bullets, null until setBullets. */
    Sprite[] bullets;
    /** Each bullet's position and direction in 1/256 px; a direction is 256 long. */
    private int[] bulletX;
    private int[] bulletY;
    private int[] bulletDx;
    private int[] bulletDy;
    /** Counts the calls of the fire methods; a stage sets it to 0 to restart its pattern. */
    int shotTimer;
    /** The explosion shown where it died, until SpriteManager.drawEnemyEffect lets it go. */
    Sprite explosion;

    public Enemy(Image image, int frameWidth, int frameHeight) {
        super(image, frameWidth, frameHeight);
        // With boxX and boxY left at 0, the hit box is the whole frame until a stage sets it.
        boxW = frameWidth;
        boxH = frameHeight;
    }

    public void setRoute(int route) {
        this.route = route;
    }

    public int getRoute() {
        return route;
    }

    public void setPath(int route) {
        setRoute(route);
    }

    public int getPath() {
        return getRoute();
    }

    public void setMode(int mode) {
        setRoute(mode);
    }

    public void setPattern(int route) {
        setRoute(route);
    }

    public void setDirection(int route) {
        setRoute(route);
    }

    public int getMode() {
        return getRoute();
    }

    public int getPattern() {
        return getRoute();
    }

    public int getDirection() {
        return getRoute();
    }

    public void initBullets(int count, Sprite template, int frame) {
        setBullets(count, template, frame);
    }

    /** Makes count hidden bullets like the template, each showing the given frame. */
    public void setBullets(int count, Sprite template, int frame) {
        // A new pool replaces the old one, so bullets still in flight from an earlier call are
        // dropped.
        bullets = new Sprite[count];
        bulletX = new int[count];
        bulletY = new int[count];
        bulletDx = new int[count];
        bulletDy = new int[count];
        for (int i = 0; i < count; i++) {
            // Each bullet shares the template's image and size; only its frame and visibility are
            // its own.
            bullets[i] = new Sprite(template.image, template.width, template.height);
            bullets[i].frame = frame;
            bullets[i].visible = false;
        }
    }

    public void configure(int count, Sprite template, int frame) {
        setBullets(count, template, frame);
    }

    public void setPath(int count, Sprite template, int frame) {
        setBullets(count, template, frame);
    }

    public void setupShots(int count, Sprite template, int frame) {
        setBullets(count, template, frame);
    }

    public void setup(int count, Sprite template, int frame) {
        setBullets(count, template, frame);
    }

    public void initShots(int count, Sprite template, int frame) {
        setBullets(count, template, frame);
    }

    public void initAimedShots(int count, Sprite template, int frame) {
        setBullets(count, template, frame);
    }

    public void attachRoute(int count, Sprite template, int frame) {
        setBullets(count, template, frame);
    }

    public void attachTo(int count, Sprite template, int frame) {
        setBullets(count, template, frame);
    }

    public void attachAlt(int count, Sprite template, int frame) {
        setBullets(count, template, frame);
    }

    public void initAimedWeapon(int count, Sprite template, int frame) {
        setBullets(count, template, frame);
    }

    public void initSpreadWeapon(int count, Sprite template, int frame) {
        setBullets(count, template, frame);
    }

    /** Whether the centres are less than dx apart across and dy apart down. */
    public boolean isNear(int dx, int dy, Sprite target) {
        // Strictly less, so centres exactly dx apart across do not count as near.
        return Math.abs(x + width / 2 - target.x - target.width / 2) < dx
                && Math.abs(y + height / 2 - target.y - target.height / 2) < dy;
    }

    public boolean inRange(int dx, int dy, Sprite target) {
        return isNear(dx, dy, target);
    }

    public boolean isInRange(int dx, int dy, Sprite target) {
        return isNear(dx, dy, target);
    }

    public boolean shotHits(int dx, int dy, Sprite target) {
        return isNear(dx, dy, target);
    }

    public boolean isNearPlayer(int dx, int dy, Sprite target) {
        return isNear(dx, dy, target);
    }

    /** On every interval-th call while shown, one bullet toward the target's centre. */
    public void shootAt(Sprite target, int interval) {
        // Pre-increment, so the first shot comes on the interval-th call, not the first. interval
        // must not be 0, or the remainder throws.
        if (visible && ++shotTimer % interval == 0) {
            int dx = target.x + target.width / 2 - x - width / 2;
            int dy = target.y + target.height / 2 - y - height / 2;
            // At least 1, so matching centres do not divide by zero; the bullet then gets
            // direction 0, 0. For example, dx 30 and dy 40 give length 50 and direction 153, 204.
            int length = Math.max(1, (int) Math.sqrt(dx * dx + dy * dy));
            launch(dx * 256 / length, dy * 256 / length);
        }
    }

    public void aimAt(Sprite target, int interval) {
        shootAt(target, interval);
    }

    public void fireAt(Sprite target, int interval) {
        shootAt(target, interval);
    }

    public void attack(Sprite target, int interval) {
        shootAt(target, interval);
    }

    public void hitPlayer(Sprite target, int interval) {
        shootAt(target, interval);
    }

    /**
     * The stages' fire patterns, told apart by their numbers: with a count, hitPlayerAimed's
     * sweep; with a turn, fireSpiral's spiral from angle interval, one bullet every step calls;
     * else on every interval-th call while shown a ring of bullets step degrees apart (0 is to
     * the right, 90 straight down).
     */
    public void fireBarrage(int interval, int turn, int step, int count, int pause) {
        if (count != 0) {
            // The arguments shift here: interval is the sweep's start angle, turn its step and
            // step its interval. fireSpiral takes them the same way.
            hitPlayerAimed(interval, turn, step, count, pause);
        } else if (turn != 0) {
            fireSpiral(interval, turn, step);
        } else if (visible && ++shotTimer % interval == 0) {
            // step must be above 0, or this loop never ends. A step of 45 gives 8 bullets at 0,
            // 45, ..., 315, and any beyond the pool's free bullets are not fired.
            for (int angle = 0; angle < 360; angle += step) {
                double radians = Math.toRadians(angle);
                // Truncated toward 0, so at 45 degrees each part is 181 of 256.
                launch((int) (Math.cos(radians) * 256), (int) (Math.sin(radians) * 256));
            }
        }
    }

    public void fireSpread(int interval, int turn, int step, int count, int pause) {
        fireBarrage(interval, turn, step, count, pause);
    }

    public void firePattern(int interval, int turn, int step, int count, int pause) {
        fireBarrage(interval, turn, step, count, pause);
    }

    public void fireVolley(int interval, int turn, int step, int count, int pause) {
        fireBarrage(interval, turn, step, count, pause);
    }

    /** fireBarrage's ring; true on the call that fires it. */
    public boolean fireBurst(int interval, int turn, int step, int count, int pause) {
        fireBarrage(interval, turn, step, count, pause);
        return visible && shotTimer % interval == 0;
    }

    /**
     * A spiral: on every interval-th call while shown, one bullet at angle start, then step
     * degrees further for each bullet since shotTimer was last set to 0.
     */
    private void fireSpiral(int start, int step, int interval) {
        if (visible && ++shotTimer % interval == 0) {
            // On the k-th bullet shotTimer is k * interval, so this is its index k - 1. With start
            // 90, step 10 and interval 5, the bullet at shotTimer 15 goes at 110 degrees.
            double radians = Math.toRadians(start + step * (shotTimer / interval - 1));
            launch((int) (Math.cos(radians) * 256), (int) (Math.sin(radians) * 256));
        }
    }

    /**
     * A sweep: while shown, one bullet on every interval-th call, the first at start degrees and
     * each next one turned step degrees further; after count bullets it rests for pause calls,
     * then sweeps again from start.
     */
    public void hitPlayerAimed(int start, int step, int interval, int count, int pause) {
        if (visible) {
            // t runs from 1 to the period while shotTimer keeps counting. With interval 4, count 3
            // and pause 20 the period is 32: bullets fire at t 4, 8 and 12, and t 13 to 32 rest.
            // The period must not be 0.
            int t = shotTimer++ % (interval * count + pause) + 1;
            if (t <= interval * count && t % interval == 0) {
                double radians = Math.toRadians(start + step * (t / interval - 1));
                launch((int) (Math.cos(radians) * 256), (int) (Math.sin(radians) * 256));
            }
        }
    }

    public void shootPattern(int interval, int turn, int step, int count, int pause) {
        fireBarrage(interval, turn, step, count, pause);
    }

    public void fire(int interval, int turn, int step, int count, int pause) {
        fireBarrage(interval, turn, step, count, pause);
    }

    public void fireShot(int interval, int turn, int step, int count, int pause) {
        fireBarrage(interval, turn, step, count, pause);
    }

    public void shoot(int interval, int turn, int step, int count, int pause) {
        fireBarrage(interval, turn, step, count, pause);
    }

    private void launch(int dx, int dy) {
        // The first hidden bullet is reused, and with none hidden nothing fires. setBullets must
        // have run, as this reads bullets without a null check.
        for (int i = 0; i < bullets.length; i++) {
            if (!bullets[i].visible) {
                bullets[i].setPosition(x + (width - bullets[i].width) / 2, y + (height - bullets[i].height) / 2);
                // The position is kept in 1/256 px so directions like 181 add up across calls
                // instead of rounding each time.
                bulletX[i] = bullets[i].x << 8;
                bulletY[i] = bullets[i].y << 8;
                bulletDx[i] = dx;
                bulletDy[i] = dy;
                bullets[i].visible = true;
                return;
            }
        }
    }

    public void moveBullets(int speed) {
        moveBullets(speed, speed);
    }

    /**
     * Moves every flying bullet along its direction, its sideways part across times and its
     * up or down part down times, so a ring stretches as it flies.
     */
    public void moveBullets(int across, int down) {
        // Does nothing before setBullets. Bullets fly on whether or not the enemy is still shown.
        for (int i = 0; bullets != null && i < bullets.length; i++) {
            if (bullets[i].visible) {
                // A direction of 256 with across 2 moves 512 / 256 = 2 px a call.
                bulletX[i] += bulletDx[i] * across;
                bulletY[i] += bulletDy[i] * down;
                // The shift floors, also for negative positions, so bullets leaving at the top or
                // left round away from the screen.
                bullets[i].setPosition(bulletX[i] >> 8, bulletY[i] >> 8);
            }
        }
    }

    public void fireBullets(int speed) {
        moveBullets(speed);
    }

    public void fireSpread(int speed) {
        moveBullets(speed);
    }

    public void moveAimedBullets(int speed) {
        moveBullets(speed);
    }

    public void moveStraightBullets(int speed) {
        moveBullets(speed);
    }

    public void fire(int speed) {
        moveBullets(speed);
    }

    public void updateShots(int speed) {
        moveBullets(speed);
    }

    public void updateAimedShots(int speed) {
        moveBullets(speed);
    }

    public void fireStraight(int speed) {
        moveBullets(speed);
    }

    public void shoot(int speed) {
        moveBullets(speed);
    }

    public void moveShots(int speed) {
        moveBullets(speed);
    }

    public void fireAimed(int speed) {
        moveBullets(speed);
    }

    /**
     * Only speed is used, for both directions.
     */
    public void moveAimedShots(int speed, int unused) {
        moveBullets(speed);
    }

    /** While shown, a beam beamWidth px wide from this enemy's centre down to the screen's bottom. */
    public void drawBeam(int beamWidth, Graphics g) {
        if (visible) {
            g.setColor(BEAM_COLOR);
            // The height runs from the centre to the bottom edge. With the centre below the bottom
            // it is negative, and MIDP's fillRect then draws nothing.
            g.fillRect(x + (width - beamWidth) / 2, y + height / 2, beamWidth, Screen.height - y - height / 2);
        }
    }

    public void drawBullets(Graphics g) {
        for (int i = 0; bullets != null && i < bullets.length; i++) {
            bullets[i].paint(g);
        }
    }

    public void drawShots(Graphics g) {
        drawBullets(g);
    }

    public void drawAimedShots(Graphics g) {
        drawBullets(g);
    }

    public void render(Graphics g) {
        drawBullets(g);
    }

    public void drawOverlay(Graphics g) {
        drawBullets(g);
    }

    public void drawSpreadShots(Graphics g) {
        drawBullets(g);
    }

    /** Hides the bullets that have left the screen. */
    public void updateBullets() {
        for (int i = 0; bullets != null && i < bullets.length; i++) {
            Sprite b = bullets[i];
            // Hidden only once fully off one side; the enemy's own visibility does not matter
            // here.
            if (b.x + b.width < 0 || b.x > Screen.width || b.y + b.height < 0 || b.y > Screen.height) {
                b.visible = false;
            }
        }
    }

    public void clearSpentBullets() {
        updateBullets();
    }

    public void advance() {
        updateBullets();
    }

    public void removeShots() {
        updateBullets();
    }

    public void tick() {
        updateBullets();
    }

    public void updateShots() {
        updateBullets();
    }

    public void updateAimedShots() {
        updateBullets();
    }

    public void updateSpreadShots() {
        updateBullets();
    }

    /** Starts the explosion at its first frame, centred on this enemy. */
    public void attachEffect(Sprite effect) {
        // Kept until clearExplosion, even after the enemy is gone.
        explosion = effect;
        // Frame 0, so a reused explosion plays from its start.
        effect.frame = 0;
        effect.setPosition(x + (width - effect.width) / 2, y + (height - effect.height) / 2);
        effect.visible = true;
    }

    public void explode(Sprite effect) {
        attachEffect(effect);
    }

    public void setExplosion(Sprite effect) {
        attachEffect(effect);
    }

    public void setDirection(Sprite effect) {
        attachEffect(effect);
    }

    public void attachTo(Sprite effect) {
        attachEffect(effect);
    }

    public void track(Sprite effect) {
        attachEffect(effect);
    }

    public void attachDrop(Sprite effect) {
        attachEffect(effect);
    }

    public void assignBomb(Sprite effect) {
        attachEffect(effect);
    }

    public void assignBossBomb(Sprite effect) {
        attachEffect(effect);
    }

    public void setSpreadShotSpeed(int speedX, int speedY) {
        moveBullets(speedX, speedY);
    }

    public void setShotSpeed(int speed) {
        moveBullets(speed);
    }

    /** The explosion it carries, null when none. */
    public Sprite getExplosion() {
        return explosion;
    }

    /** Lets the explosion go. */
    public void clearExplosion() {
        explosion = null;
    }
}
