/*
 * On run, passes its activity to ReportIssueActivity.dispatch by way of a static dispatch that
 * ignores its int arguments and forwards to invoke.
 */
package o;

public final class TimestampRunnable implements Runnable {
    private static int nextState = 1;
    private static int currentState;
    private ReportIssueActivity activity;

    public TimestampRunnable(ReportIssueActivity caller) {
        this.activity = caller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        dispatch(new Object[]{this}, -2000223411, 2000223411, System.identityHashCode(this));
    }

    public static Object dispatch(Object[] args, int code, int check, int stamp) {
        return invoke(args);
    }

    private static Object invoke(Object[] args) {
        Object[] callArgs = new Object[1];
        TimestampRunnable runnable = (TimestampRunnable) args[0];
        int remainder = 2 % 2;
        int current = TimestampRunnable.currentState;
        // currentState is never assigned, so it stays 0: mixed is 0x68 - 1 = 103, nextState is 103
        // and parity is 1, so the else branch runs.
        int mixed = (current ^ 0x68) + ((current & 0x68) << 1) - 1;
        nextState = mixed % 128;
        int parity = mixed % 2;
        callArgs[0] = runnable.activity;
        // Both branches make the same dispatch; the even branch then divides by zero, which throws
        // ArithmeticException.
        if (parity == 0) {
            ReportIssueActivity.dispatch(callArgs, 1386814155, -1386814152, (int) System.currentTimeMillis());
            int trap = 66 / 0;
        } else {
            ReportIssueActivity.dispatch(callArgs, 1386814155, -1386814152, (int) System.currentTimeMillis());
        }
        return null;
    }
}
