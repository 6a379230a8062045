/**
 * Integer math helpers.
 */
public class MathUtil {
    public static int abs(int value) {
        return Math.abs(value);
    }
}
