/*
 * Supplies a Writer as a provider. The get method, the private createEncoder and the static create
 * all call invoke, which computes a branch number from a selector, a mask and a hash and runs one
 * of three static bodies. The body that builds the Writer passes a TypeDispatcher and Coordinates
 * on to TypeDispatcher.invoke and rejects a null result. The instance path calls invoke again with
 * createEncoder's selector pair. The static counters flowState and flowStep are shared by every
 * instance, and their parity after each update decides which path runs.
 */
package o;

public final class ProviderFactory implements Provider<Writer> {
    private TypeDispatcher dispatcher;
    private Holder<Coordinates> coordinatesHolder;
    private static int flowState = 1;
    private static int flowStep;

    @Override
    public final Writer get() {
        // The hash argument is this object's identity hash, so the branch number can differ
        // between instances.
        Object result = invoke(new Object[]{this}, 2140419902, -2140419902, System.identityHashCode(this));
        return (Writer) result;
    }

    private Writer createEncoder() {
        return (Writer) invoke(new Object[]{this}, 1855643345, -1855643343, System.identityHashCode(this));
    }

    public static Writer create(TypeDispatcher dispatcher, Coordinates coordinates) {
        // Puts the dispatcher before the coordinates, matching how branchOne reads args.
        return (Writer) invoke(new Object[]{dispatcher, coordinates}, 662275171, -662275170,
                (int) System.currentTimeMillis());
    }

    // Picks the implementation to run from the opaque selector arguments.
    public static Object invoke(Object[] args, int selector, int mask, int hash) {
        int notMask = ~mask;
        int maskedHash = ~(~hash | selector | mask);
        int notSelector = ~selector;
        // The branch is a weighted sum of the inputs and bitwise mixes of them. Any value other
        // than 1 or 2 runs branchZero.
        int branch = selector * -1939 + mask * 971 + (~(notMask | selector) | maskedHash) * -970
                + ~(mask | notSelector) * 1940 + (~(notSelector | notMask) | maskedHash) * 970;
        switch (branch) {
            case 1:
                return branchOne(args);
            case 2:
                return branchTwo(args);
            default:
                return branchZero(args);
        }
    }

    private static Object branchOne(Object[] args) {
        Object[] forwarded = new Object[2];
        // The forwarded array passes both arguments unchanged to TypeDispatcher.invoke, and the
        // dispatcher is kept for its identity hash.
        TypeDispatcher dispatcher = (TypeDispatcher) (forwarded[0] = (TypeDispatcher) args[0]);
        forwarded[1] = (Coordinates) args[1];
        int zero = 2 % 2;
        int state = flowState;
        int i1 = state & 0x19;
        int i2 = (state | 0x19) & ~i1;
        int i3 = -(-(i1 << 1));
        // i2 is flowState xor 0x19 and i3 is the doubled and, so i4 equals flowState + 25. The
        // starting flowState of 1 gives 26.
        int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
        flowStep = i4 % 128;
        int i5 = i4 % 2;
        Writer writer = (Writer) TypeDispatcher.invoke(forwarded, -2135790068, 2135790075,
                System.identityHashCode(dispatcher));
        // A provider may not return null, so a null Writer fails here with a message rather than
        // later at a caller.
        if (writer == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        int i6 = flowStep;
        int i7 = i6 & 0x33;
        int i8 = -(-(i6 ^ 0x33 | i7));
        int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
        int i10 = i9 % 128;
        flowState = i10;
        int i11 = i9 % 2;
        int i12 = i10 & ~0x51 | ~i10 & 0x51;
        int i13 = -(-((i10 & 0x51) << 1));
        int i14 = ((i12 | i13) << 1) - (i12 ^ i13);
        flowStep = i14 % 128;
        int i15 = i14 % 2;
        // An and plus an or of the same operands equals their sum, so this is flowState + 19. Its
        // parity decides whether the next block runs.
        int i16 = (i10 & 0x13) + (i10 | 0x13);
        int i17 = i16 % 128;
        flowStep = i17;
        if (i16 % 2 != 0) {
            Writer checked = (Writer) writer;
            ((Object) null).hashCode();
            throw null;
        }
        Writer checked = (Writer) writer;
        // The same identity gives flowStep + 49, and its parity decides the block below.
        int i18 = (i17 & 0x31) + (i17 | 0x31);
        flowState = i18 % 128;
        if (i18 % 2 == 0) {
            int i19 = 29 / 0;
        }
        return writer;
    }

    private static Object branchTwo(Object[] args) {
        // Reads the factory's dispatcher and coordinates holder but builds no Writer.
        ProviderFactory factory = (ProviderFactory) args[0];
        int zero = 2 % 2;
        TypeDispatcher dispatcher = factory.dispatcher;
        Holder<Coordinates> coordinatesHolder = factory.coordinatesHolder;
        throw null;
    }

    private static Object branchZero(Object[] args) {
        ProviderFactory factory = (ProviderFactory) args[0];
        int zero = 2 % 2;
        int i = flowStep;
        // This reduces to flowStep + 17. With the starting flowStep of 0 it gives 17, which is
        // odd, so the block is skipped.
        int intermediate = ((i ^ 0x11 | i & 0x11) << 1) - ~-(~i & 0x11 | i & ~0x11) - 1;
        flowState = intermediate % 128;
        if (intermediate % 2 == 0) {
            Writer writer = (Writer) invoke(new Object[]{factory}, 1855643345, -1855643343,
                    System.identityHashCode(factory));
            ((Object) null).hashCode();
            throw null;
        }
        // Calls invoke again with createEncoder's selector pair and this factory's identity hash.
        Writer writer = (Writer) invoke(new Object[]{factory}, 1855643345, -1855643343,
                System.identityHashCode(factory));
        int state = flowState;
        int mask = state & 0x6d;
        // The and plus the or gives flowState + 109. In the trace, 17 gives 126, so flowStep
        // becomes 126.
        int temp = mask + (state ^ 0x6d | mask);
        flowStep = temp % 128;
        int i2 = temp % 2;
        return writer;
    }
}
