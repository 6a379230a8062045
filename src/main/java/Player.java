import javax.microedition.lcdui.Image;

/**
 * The hangar's sprites and the player's plane. The plane has hit points, lives and a power level
 * for each plane type; the stages read the chosen plane's for the results.
 */
public class Player extends Sprite {
    /** A bomb is going off: GameScreen sets it, the stages clear it when the stage is won. */
    public static boolean bombActive;
    public int hp;
    public int lives;
    /**
     * One power level per plane type, for planes 0, 1 and 2.
     */
    public int powerLevel0;
    public int powerLevel1;
    public int powerLevel2;
    /** The plane's power, and its value when the stage began (GameScene keeps it). */
    public int power;
    public int startPower;

    /**
     * Frames are cut as Sprite does; a null image draws nothing.
     */
    public Player(Image image, int frameWidth, int frameHeight) {
        super(image, frameWidth, frameHeight);
    }
}
