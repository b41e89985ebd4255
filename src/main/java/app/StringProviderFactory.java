/*
 * ValueFactory<String> whose get and static entry points all route through dispatch, which picks
 * one of three private providers from the sum of its key and offset arguments. provideForInstance
 * leads to provideIndirect, which leads to provideValue. Only provideValue fetches the actual
 * string, from StringSource.Holder.dispatch, and it rejects null.
 */
package app;

public final class StringProviderFactory implements ValueFactory<String> {
    private static int branchCounter = 1;
    private static int branchParity;

    // Routes a call to one of the providers below; the selector evaluates to key + offset.
    public static Object dispatch(Object[] args, int key, int offset, int seed) {
        int keyOnly = ~(~key | offset);
        int notOffset = ~offset;
        int selector = key * 450 + offset * -448 + (~(notOffset | key | seed) | keyOnly) * 449 + keyOnly * -1347
                + (~(key | (notOffset | ~seed)) | keyOnly) * 449;
        // The seed argument does not change the selector. Example: get passes -1435431672 and
        // 1435431674, which sum to 2, so provideForInstance runs; a sum of 1 runs provideValue,
        // and any other sum, such as 0, runs provideIndirect.
        return selector != 1 ? selector != 2 ? provideIndirect(args) : provideForInstance(args) : provideValue(args);
    }

    private static Object provideForInstance(Object[] args) {
        StringProviderFactory factory = (StringProviderFactory) args[0];
        int filler = 2 % 2;
        int next = branchParity + 103;
        branchCounter = next % 128;
        int parity = next % 2;
        String value = (String) dispatch(new Object[0], 402891658, -402891658, (int) System.currentTimeMillis());
        int counter = branchCounter;
        int shared = counter & 0x63;
        int mixed = shared + (counter ^ 0x63 | shared);
        branchParity = mixed % 128;
        if (mixed % 2 != 0) {
            int crash = 2 / 0;
        }
        return value;
    }

    private static Object provideIndirect(Object[] args) {
        int filler = 2 % 2;
        int counter = branchCounter;
        int next = (counter & 0x6d) + (counter | 0x6d);
        branchParity = next % 128;
        if (next % 2 != 0) {
            String value = (String) dispatch(new Object[0], 1063810322, -1063810321, (int) System.currentTimeMillis());
            throw null;
        }
        return (String) dispatch(new Object[0], 1063810322, -1063810321, (int) System.currentTimeMillis());
    }

    private static Object provideValue(Object[] args) {
        int filler = 2 % 2;
        int counter = branchCounter;
        int next = (counter ^ 7) - ~-(-((counter & 7) << 1)) - 1;
        StringProviderFactory.branchParity = next % 128;
        int parity = next % 2;
        String value = (String) StringSource.Holder.dispatch(new Object[0],
                -395537838, 395537838, (int) System.currentTimeMillis());
        // A null from the source is rejected here, so a value returned along this path is never
        // null.
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        int current = StringProviderFactory.branchParity;
        int shared = current & 0x4d;
        int step = ((current ^ 0x4d | shared) << 1)
                - ~-(~shared & (current | 0x4d)) - 1;
        branchCounter = step % 128;
        int stepParity = step % 2;
        int flipped = current & ~1 | ~current & 1;
        int carry = (current & 1) << 1;
        int sum = (flipped & carry) + (flipped | carry);
        branchCounter = sum % 128;
        if (sum % 2 == 0) {
            int unusedRemainder = 4 % 5;
        }
        int shifted = (current ^ 0x32) + ((current & 0x32) << 1);
        int last = ~shifted + (shifted << 1);
        branchCounter = last % 128;
        if (last % 2 == 0) {
            String result = value;
            throw null;
        }
        String result = value;
        return value;
    }

    private static String readDefault() {
        // Key and offset cancel to 0, so this takes the provideIndirect route.
        return (String) dispatch(new Object[0], 402891658, -402891658, (int) System.currentTimeMillis());
    }

    @Override
    public final Object get() {
        // Passes itself as args[0] with a selector of 2; identityHashCode only feeds the seed,
        // which does not affect routing.
        return dispatch(new Object[]{this}, -1435431672, 1435431674, System.identityHashCode(this));
    }

    public static String getValue() {
        // Selector 1 goes straight to provideValue, skipping the two intermediate hops that get
        // takes.
        return (String) dispatch(new Object[0], 1063810322, -1063810321, (int) System.currentTimeMillis());
    }
}
