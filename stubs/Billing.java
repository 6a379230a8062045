/**
 * Stand-in for the operator's paid-SMS billing service, which does not exist here. It answers
 * unpaid (1) to every send; only a test's own call may make it answer paid.
 */
final class Billing {
    private static int answer = 1;

    static int send() {
        return answer;
    }

    /** For tests only. */
    static void answerForTest(int result) {
        answer = result;
    }
}
