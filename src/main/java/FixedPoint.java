/**
 * MathUtil's fixed point under the names ChapterTenPage uses.
 */
public class FixedPoint extends MathUtil {
    /**
     * Same arguments and results as MathUtil.multiply and MathUtil.divide.
     */
    public static int mul(int a, int b) {
        return multiply(a, b);
    }

    public static int div(int a, int b) {
        return divide(a, b);
    }
}
