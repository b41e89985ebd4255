/*
 * Returns a fixed fully qualified class name for the report-issue view model. The call goes
 * through dispatch, which ignores its int arguments, to resolve, which also updates nextState.
 */
package o;

public final class ViewModelClassNames {
    public static final class ClassName {
        private static int nextState = 1;
        private static int currentState;

        public static String getClassName() {
            return (String) dispatch(new Object[0], -1151007371, 1151007371, (int) System.currentTimeMillis());
        }

        public static Object dispatch(Object[] args, int code, int check, int stamp) {
            return resolve(args);
        }

        private static Object resolve(Object[] args) {
            int remainder = 2 % 2;
            int current = ClassName.currentState;
            // currentState is never assigned, so with 0 here mixed is 0x4f = 79, which is odd, and
            // the division is skipped; combined is then 57 and mixedAgain is 114 - 57 = 57.
            int mixed = (current ^ 0x4f) + ((current & 0x4f) << 1);
            nextState = mixed % 128;
            if (mixed % 2 == 0) {
                int trap = 41 / 0;
            }
            int combined = current | 0x39;
            int mixedAgain = (combined << 1) - (~(current & 0x39) & combined);
            nextState = mixedAgain % 128;
            int parity = mixedAgain % 2;
            return "com.assaabloy.lorvotor.android.presentation.reportissue.ReportIssueViewModel";
        }
    }
}
