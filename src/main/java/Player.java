import javax.microedition.lcdui.Image;

/**
 * The hangar's sprites and the player's plane.
 */
public class Player extends Sprite {
    public Player(Image image, int frameWidth, int frameHeight) {
        super(image, frameWidth, frameHeight);
    }
}
