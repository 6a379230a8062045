/**
 * Integer math helpers, and fixed-point math in Q12 (1.0 is 4096) with angles in radians.
 */
public class MathUtil {
    public static int abs(int value) {
        return Math.abs(value);
    }

    public static int toFixed(int n) {
        return n << 12;
    }

    /** The whole part, rounded down. */
    public static int toInt(int f) {
        return f >> 12;
    }

    public static int multiply(int a, int b) {
        return (int) ((long) a * b >> 12);
    }

    public static int divide(int a, int b) {
        return (int) (((long) a << 12) / b);
    }

    /** Degrees in Q12 to radians in Q12 (12868 is pi). */
    public static int toRadians(int degrees) {
        return multiply(divide(degrees, toFixed(180)), 12868);
    }

    /** The sine of an angle of any size in Q12 radians, in Q12. */
    public static int sin(int radians) {
        return (int) (Math.sin(radians / 4096.0) * 4096);
    }

    public static int cos(int radians) {
        return (int) (Math.cos(radians / 4096.0) * 4096);
    }
}
