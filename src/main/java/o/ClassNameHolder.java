/*
 * Returns one fixed class-name string: getClassName calls dispatch, dispatch hands off to resolve,
 * and resolve updates the static lastIndex from counter before returning the same string every
 * time.
 */
package o;

public final class ClassNameHolder {
    public static final class Lookup {
        private static int counter = 1;
        private static int lastIndex;

        public static Object dispatch(Object[] args, int key, int check, int stamp) {
            return resolve(args);
        }

        private static Object resolve(Object[] args) {
            int unused = 2 % 2;
            int current = Lookup.counter;
            int masked = current & 0x2f;
            int shifted = (current ^ 0x2f | masked) << 1;
            int negated = -(~masked & (current | 0x2f));
            // (a & b) + (a | b) is a + b, so with counter 1 this is 94 + (-46) = 48.
            int sum = (shifted & negated) + (shifted | negated);
            lastIndex = sum % 128;
            int parity = sum % 2;
            int sum2 = (current ^ 0x41) + ((current & 0x41) << 1);
            // sum2 is current + 0x41, so with counter 1 it is 66 and lastIndex ends as 66.
            lastIndex = sum2 % 128;
            int parity2 = sum2 % 2;
            return "com.assaabloy.lorvotor.android.presentation.landing.tabs.mobileids.MobileIdsViewModel";
        }

        public static String getClassName() {
            return (String) dispatch(new Object[0], 1203543452, -1203543452,
                    (int) System.currentTimeMillis());
        }
    }
}
