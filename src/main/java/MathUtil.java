/**
 * Integer math helpers, and fixed-point math in Q12: an int n stands for n / 4096, so 1.0 is
 * 4096 and pi is 12868.
 */
public class MathUtil {
    /** 1.0 in Q12. */
    public static final int ONE = 4096;
    /** Pi in Q12. */
    public static final int PI = 12868;

    public static int abs(int value) {
        return Math.abs(value);
    }

    /** The whole number n in Q12. */
    public static int toFixed(int n) {
        return n << 12;
    }

    /** The whole part of a Q12 value, rounded down. */
    public static int toInt(int fixed) {
        return fixed >> 12;
    }

    /** The product of two Q12 values. */
    public static int multiply(int a, int b) {
        return (int) ((long) a * b >> 12);
    }

    /** The quotient of two Q12 values; b is not 0. */
    public static int divide(int a, int b) {
        return (int) (((long) a << 12) / b);
    }

    /** A Q12 angle in degrees in Q12 radians. */
    public static int toRadians(int degrees) {
        return multiply(divide(degrees, toFixed(180)), PI);
    }

    /** The sine of a Q12 angle in radians of any size, in Q12. */
    public static int sin(int radians) {
        return (int) Math.floor(Math.sin((double) radians / ONE) * ONE + 0.5);
    }

    /** The cosine of a Q12 angle in radians of any size, in Q12. */
    public static int cos(int radians) {
        return (int) Math.floor(Math.cos((double) radians / ONE) * ONE + 0.5);
    }
}
