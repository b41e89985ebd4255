/*
 * Returns the fixed name "o.extend" through a static dispatch that ignores its three int
 * arguments. Before returning it runs arithmetic that rewrites the shared static fields state and
 * counter on each call.
 */
package o;

public final class ExtendNames {
    public static final class Holder {
        private static int state = 1;
        private static int counter = 0;

        public static String getName() {
            return (String) dispatch(new Object[0], -508366684, 508366684, (int) System.currentTimeMillis());
        }

        public static Object dispatch(Object[] args, int code, int check, int stamp) {
            return resolveName(args);
        }

        // Opaque state arithmetic: state stays odd, so the division by zero is never reached.
        private static Object resolveName(Object[] args) {
            int unused = 2 % 2;
            // Trace from the initial state 1: next is 16 + 2 = 18, so counter becomes 18, common
            // is 0, and state becomes 0x12 ^ 0x65 = 0x77, which is 119.
            int current = state;
            int next = (current ^ 0x11) + ((current & 0x11) << 1);
            int reduced = next % 128;
            counter = reduced;
            if (next % 2 != 0) {
                int trap = 57 / 0;
            }
            int common = reduced & 0x65;
            int sum = common + (reduced ^ 0x65 | common);
            state = sum % 128;
            int parity = sum % 2;
            return "o.extend";
        }
    }
}
