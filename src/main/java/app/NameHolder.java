/*
 * Returns a constant class name string and, as a side effect, updates a private counter. getName
 * goes through dispatch, which ignores its numeric arguments.
 */
package app;

public final class NameHolder {
    public static final class ClassNameProvider {
        private static int state = 1;
        private static int seed = 0;

        public static Object dispatch(final Object[] objArr, int i, int i2, int currentTimeMillis) {
            return resolveName(objArr);
        }

        // Updates the internal counters and returns a fixed class name.
        private static Object resolveName(Object[] objArr) {
            int i = 2 % 2;
            int current = seed;
            int i2 = current + 55;
            state = i2 % 128;
            int i3 = i2 % 2;
            // This expression equals current + 7. Because seed is never written and stays 0, state
            // ends at 7 after each call.
            int i4 = ((current | 7) << 1) - (current ^ 7);
            state = i4 % 128;
            int i5 = i4 % 2;
            return "o.a5";
        }

        public static String getName() {
            return (String) dispatch(new Object[0], -395537838, 395537838, (int) System.currentTimeMillis());
        }
    }

}
