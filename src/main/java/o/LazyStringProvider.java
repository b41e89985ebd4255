/*
 * Supplies a String through a chain of calls that all pass through one static dispatch method. get
 * leads to getImpl, which re-enters dispatch toward defaultStringImpl. That method re-enters it
 * toward createStringImpl, which asks
 * InternalAndBleDeviceModule.provideDefaultRemoveAfterUsePolicy for the value. Each step returns
 * the string it received unchanged, while the Impl methods rewrite the static counters flowSeed
 * and flowState from each other modulo 128. defaultString and createString enter the same chain at
 * defaultStringImpl and createStringImpl respectively.
 */
package o;

public final class LazyStringProvider implements ValueSupplier<String> {
    private static int flowSeed = 1;
    private static int flowState;

    // Picks the implementation method from a selector computed out of the keys.
    public static Object dispatch(Object[] args, int keyA, int keyB, int noise) {
        int notKeyB = ~keyB;
        int notNoise = ~noise;
        // The bitwise terms cancel bit by bit, so the selector equals keyA + keyB whatever noise
        // is. get passes 2043496795 + -2043496794 = 1 and reaches getImpl; defaultString passes
        // -441715640 + 441715642 = 2 and reaches defaultStringImpl; createString passes 1884582788
        // + -1884582788 = 0 and reaches createStringImpl.
        int selector = keyA * 319 + keyB * -317 + (~(~keyA | noise) | notKeyB) * -318
                + (~(notKeyB | noise) | ~(notNoise | keyA | keyB)) * 318
                + (~(keyA | keyB | noise) | ~(notKeyB | notNoise | keyA)) * 318;
        return selector != 1 ? selector != 2 ? createStringImpl(args) : defaultStringImpl(args) : getImpl(args);
    }

    private static Object getImpl(Object[] args) {
        LazyStringProvider provider = (LazyStringProvider) args[0];
        int zero = 2 % 2;
        int state = flowState;
        int flipped = state & ~0xf | ~state & 0xf;
        int carry = (state & 0xf) << 1;
        // Because (x ^ y) + ((x & y) << 1) equals x + y, next is state + 15, which gives 15 from
        // flowState 0.
        int next = (flipped ^ carry) + ((carry & flipped) << 1);
        flowSeed = next % 128;
        String value;
        if (next % 2 == 0) {
            value = (String) dispatch(new Object[0], -441715640, 441715642, (int) System.currentTimeMillis());
            int trap = 56 / 0;
        } else {
            value = (String) dispatch(new Object[0], -441715640, 441715642, (int) System.currentTimeMillis());
        }
        int seed = flowSeed;
        int low = seed & 0x1f;
        int rest = (seed | 0x1f) & ~low;
        int doubled = -(-(low << 1));
        // rest + doubled equals flowSeed + 31.
        int sum = (rest ^ doubled) + ((rest & doubled) << 1);
        flowState = sum % 128;
        int parity = sum % 2;
        return value;
    }

    private static Object defaultStringImpl(Object[] args) {
        int zero = 2 % 2;
        int state = flowState;
        // (state & 0x34) + (state | 0x34) equals state + 52, so next is state + 51, which gives 51
        // from flowState 0.
        int next = (state & 0x34) + (state | 0x34) - 1;
        flowSeed = next % 128;
        String value;
        if (next % 2 == 0) {
            value = (String) dispatch(new Object[0], 1884582788, -1884582788, (int) System.currentTimeMillis());
            int trap = 99 / 0;
        } else {
            value = (String) dispatch(new Object[0], 1884582788, -1884582788, (int) System.currentTimeMillis());
        }
        return value;
    }

    private static Object createStringImpl(Object[] args) {
        int zero = 2 % 2;
        int seed = flowSeed;
        int common = seed & 0x53;
        // Reduces to seed + 0x53, so with flowSeed 1, next is 84.
        int next = common - ~-(-(seed ^ 0x53 | common)) - 1;
        flowState = next % 128;
        // The labelled block lets either branch skip to the NullPointerException below when the
        // provider yields null; a non-null value is returned after the counters are updated.
        provided: {
            String value;
            if (next % 2 != 0) {
                value = (String) InternalAndBleDeviceModule.provideDefaultRemoveAfterUsePolicy.dispatch(new Object[0],
                        -508366684, 508366684, (int) System.currentTimeMillis());
                int trap = 0 / 0;
                if (value == null) {
                    break provided;
                }
            } else {
                value = (String) InternalAndBleDeviceModule.provideDefaultRemoveAfterUsePolicy.dispatch(new Object[0],
                        -508366684, 508366684, (int) System.currentTimeMillis());
                if (value == null) {
                    break provided;
                }
            }
            int state = flowState;
            int step = ((state | 0x39) << 1) - (state ^ 0x39);
            flowSeed = step % 128;
            int stepParity = step % 2;
            int low = state & 0xf;
            int mixed = state ^ 0xf | low;
            int folded = ((low | mixed) << 1) - (mixed ^ low);
            int wrapped = folded % 128;
            flowSeed = wrapped;
            int parity = folded % 2;
            int high = (wrapped | 0x2d) << 1;
            int negated = -(~wrapped & 0x2d | wrapped & ~0x2d);
            int last = ((high | negated) << 1) - (negated ^ high);
            flowState = last % 128;
            if (last % 2 != 0) {
                int trap = 93 / 0;
            }
            return value;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    private static String defaultString() {
        return (String) dispatch(new Object[0], -441715640, 441715642, (int) System.currentTimeMillis());
    }

    @Override // o.ValueSupplier
    public final String get() {
        return (String) dispatch(new Object[]{this}, 2043496795, -2043496794, System.identityHashCode(this));
    }

    public static String createString() {
        return (String) dispatch(new Object[0], 1884582788, -1884582788, (int) System.currentTimeMillis());
    }
}
