/**
 * Integer math helpers, and fixed-point math in Q12 (1.0 is 4096; pi is 12868): the stages' curved
 * paths use it.
 */
public class MathUtil {
    private static final int PI = 12868;

    public static int abs(int value) {
        return Math.abs(value);
    }

    public static int toFixed(int n) {
        return n << 12;
    }

    public static int toInt(int f) {
        return f >> 12;
    }

    public static int multiply(int a, int b) {
        // Widened to long so the product cannot overflow before the shift; e.g. 2.0 * 3.0 is 8192
        // * 12288 >> 12 = 24576, which is 6.0.
        return (int) ((long) a * b >> 12);
    }

    public static int divide(int a, int b) {
        // A b of 0 throws ArithmeticException.
        return (int) (((long) a << 12) / b);
    }

    /** Fixed-point degrees to fixed-point radians. */
    public static int toRadians(int degrees) {
        // E.g. 180 degrees: divide gives 4096 (1.0), times PI gives 12868.
        return multiply(divide(degrees, toFixed(180)), PI);
    }

    /** The sine of fixed-point radians of any size, from a Taylor series on -pi/2..pi/2. */
    public static int sin(int radians) {
        int x = radians % (2 * PI);
        if (x > PI) {
            x -= 2 * PI;
        } else if (x < -PI) {
            x += 2 * PI;
        }
        // Folds into -pi/2..pi/2 with sin(pi - x) = sin(x), where the short series stays accurate.
        if (x > PI / 2) {
            x = PI - x;
        } else if (x < -PI / 2) {
            x = -PI - x;
        }
        int x2 = multiply(x, x);
        int term = x;
        int sum = x;
        for (int n = 2; n <= 8; n += 2) {
            // Each term is the previous one times -x^2 / (n(n+1)): x^3/3!, x^5/5!, up to x^9/9!.
            term = -multiply(term, x2) / (n * (n + 1));
            sum += term;
        }
        return sum;
    }

    public static int cos(int radians) {
        return sin(radians + PI / 2);
    }
}
