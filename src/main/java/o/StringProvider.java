/*
 * Supplies a String through get() and the static helpers, sending every request through dispatch,
 * which picks one of three private steps by the sum of its first two int arguments. The steps
 * chain: getValue calls provideValue, which calls resolveChecked, which takes the string from
 * StringModule.Provisions.dispatch and throws NullPointerException when it gets null. Each step
 * also advances the static counter and mark, reducing values such as counter + 43 with % 128.
 */
package o;

public final class StringProvider implements setAccessibilityDelegate<String> {
    /**
     * counter starts at 1 and mark at 0; both are static, so every instance and every dispatch
     * step reads and overwrites the same pair.
     */
    private static int counter = 1;
    private static int mark;

    // The selector evaluates to n + n2; n3 does not change the result.
    public static Object dispatch(Object[] objArr, int n, int n2, int n3) {
        int notN = ~n;
        int notN2 = ~n2;
        int either = notN | notN2;
        // The three masked terms add, bit by bit, to the bits of n and n2 (bits 1,1,0 give 1 + 0 +
        // 1 = 2), so the total is 345(n+n2) − 344(n+n2).
        int selector = n * -344 + n2 * -344 + (~either | ~(notN | n3)) * 345 + (~(n | notN2) | ~(notN | ~n3)) * 345 + ~(either | n3) * 345;
        // A sum of 1 goes to resolveChecked, 2 to getValue and any other sum to provideValue;
        // get() passes −1220881987 + 1220881989 = 2.
        return selector != 1 ? selector != 2 ? provideValue(objArr) : getValue(objArr) : resolveChecked(objArr);
    }

    private static Object getValue(Object[] objArr) {
        StringProvider provider = (StringProvider) objArr[0];
        int zero = 2 % 2;
        int current = counter;
        int xored = current ^ 0x2b;
        int carry = -(-((current & 0x2b) << 1));
        // The xor and shifted AND split counter + 0x2b without carries, and (p|q)·2 − (p^q) adds
        // them back, so next is counter + 43.
        int next = ((xored | carry) << 1) - (carry ^ xored);
        mark = next % 128;
        if (next % 2 != 0) {
            String value = (String) dispatch(new Object[0], -1154989011, 1154989011, (int) System.currentTimeMillis());
            ((Object) null).hashCode();
            throw null;
        }
        // The arguments sum to 0, so this reaches provideValue.
        String value = (String) dispatch(new Object[0], -1154989011, 1154989011, (int) System.currentTimeMillis());
        // −2 − ~x equals x − 1, so stepped is mark + 77.
        int stepped = -2 - ~(mark + 78);
        counter = stepped % 128;
        int parity = stepped % 2;
        return value;
    }

    private static Object provideValue(Object[] objArr) {
        int zero = 2 % 2;
        int current = StringProvider.mark;
        // (p|q)·2 − (p^q) is p + q, so next is mark + 97.
        int next = ((current | 0x61) << 1) - (current ^ 0x61);
        counter = next % 128;
        if (next % 2 == 0) {
            String value = (String) dispatch(new Object[0], 365720931, -365720930, (int) System.currentTimeMillis());
            throw null;
        }
        // The arguments sum to 1, so this reaches resolveChecked.
        String value = (String) dispatch(new Object[0], 365720931, -365720930, (int) System.currentTimeMillis());
        int updated = counter;
        // Same identity, so stepped is counter + 69.
        int stepped = ((updated | 0x45) << 1) - (updated ^ 0x45);
        StringProvider.mark = stepped % 128;
        int parity = stepped % 2;
        return value;
    }

    private static Object resolveChecked(Object[] objArr) {
        int zero = 2 % 2;
        int current = counter;
        // (c^7) plus twice (c&7) is c + 7, and −~y − 1 is just +y, so next is counter + 7.
        int next = (current & ~7 | ~current & 7) - ~((current & 7) << 1) - 1;
        mark = next % 128;
        // A null string breaks out of this block to the NullPointerException below, while a
        // non-null one is returned from inside it.
        check: {
            String value;
            if (next % 2 != 0) {
                value = (String) StringModule.Provisions.dispatch(new Object[0], 1203543452,
                        -1203543452, (int) System.currentTimeMillis());
                int trap = 7 / 0;
                if (value == null) {
                    break check;
                }
            } else {
                value = (String) StringModule.Provisions.dispatch(new Object[0], 1203543452,
                        -1203543452, (int) System.currentTimeMillis());
                if (value == null) {
                    break check;
                }
            }
            int step = counter + 6;
            // ~step + 2·step is step − 1, so stepped is counter + 5.
            int stepped = ~step + (step << 1);
            int markValue = stepped % 128;
            mark = markValue;
            if (stepped % 2 != 0) {
                throw null;
            }
            int mixed = markValue & ~0x33 | ~markValue & 0x33;
            int carry = (markValue & 0x33) << 1;
            // (p&q) + (p|q) is p + q, with mixed = m^0x33 and carry = (m&0x33)<<1, so sum is mark
            // + 51.
            int sum = (mixed & carry) + (mixed | carry);
            counter = sum % 128;
            int parity = sum % 2;
            String copy = (String) value;
            if (parity == 0) {
                int trap = 98 / 0;
            }
            int xored = markValue ^ 0x63;
            // Works out to mark + 99.
            int result = ((markValue & 0x63 | xored) << 1) - xored;
            counter = result % 128;
            if (result % 2 == 0) {
                throw null;
            }
            return value;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    private static String currentString() {
        // The arguments sum to 0, so this selects provideValue.
        return (String) dispatch(new Object[0], -1154989011, 1154989011, (int) System.currentTimeMillis());
    }

    @Override
    public final Object get() {
        // Sum 2 selects getValue, which casts objArr[0] back to StringProvider; the identity hash
        // fills n3, which has no effect on the choice.
        Object value = dispatch(new Object[]{this}, -1220881987, 1220881989, System.identityHashCode(this));
        return value;
    }

    public static String fetchString() {
        // Sum 1 selects resolveChecked directly, skipping getValue and provideValue.
        return (String) dispatch(new Object[0], 365720931, -365720930, (int) System.currentTimeMillis());
    }
}
