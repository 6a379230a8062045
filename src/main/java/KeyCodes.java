/**
 * Key codes that reach the screens besides the MIDP game actions: the two soft keys.
 */
public final class KeyCodes {
    /**
     * Negative, like other device-specific keys; printable keys have positive codes.
     */
    public static final int SOFT_LEFT = -6;
    public static final int SOFT_RIGHT = -7;
}
