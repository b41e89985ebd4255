/*
 * Ed25519KeyFormat returns a fixed name string through a dispatch method that ignores its integer
 * arguments. Each call first advances two static counters, kept below 128, and can throw when the
 * new counter is even.
 */
package o;

public final class KeyFormats {

    public static final class Ed25519KeyFormat {
        private static int primaryCounter = 1;
        private static int secondaryCounter;

        public static Object dispatch(Object[] args, int first, int second, int third) {
            return resolveClassName(args);
        }

        private static Object resolveClassName(Object[] args) {
            int i = 2 % 2;
            // Advances both counters through equivalent bitwise forms of addition and subtraction
            int current = Ed25519KeyFormat.primaryCounter;
            // This computes current plus 0x34 minus one; from the starting value 1 it gives 52,
            // which also becomes secondaryCounter.
            int i1 = ((current | 0x34) << 1) - (current ^ 0x34) - 1;
            int i2 = i1 % 128;
            secondaryCounter = i2;
            int i3 = i1 % 2;
            int i4 = (i2 ^ 0x38) + ((i2 & 0x38) << 1);
            // With the line above this adds 0x38 and subtracts one, so 52 becomes 107, the new odd
            // primaryCounter, and the name is returned.
            int i5 = ~i4 + (i4 << 1);
            Ed25519KeyFormat.primaryCounter = i5 % 128;
            if (i5 % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return "o.excludeChildren";
        }

        /**
         * The constants and truncated time reach dispatch but never affect the returned name.
         */
        public static String getClassName() {
            return (String) dispatch(new Object[0], 1370751088, -1370751088,
                    (int) System.currentTimeMillis());
        }
    }
}
