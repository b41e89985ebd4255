/*
 * Supplies a CoroutineDispatcher through the setAccessibilityDelegate get() contract. Every
 * request goes through globalDispatch, where the sum of the first two int arguments is the
 * selector: 1 runs resolveDispatcher, 2 runs provideDispatcherImpl, and any other sum runs
 * getImpl. get() reaches getImpl, which calls resolveDispatcher, which hands the iconSize
 * ResourceProvider to provideDispatcherImpl. That method asks ResourceProvider.globalDispatch for
 * the dispatcher and throws NullPointerException on null. The static tickA and tickB counters are
 * shared by all instances and advanced on each pass, so their values depend on the order of
 * earlier calls.
 */
package o;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherProvider implements setAccessibilityDelegate<CoroutineDispatcher> {
    /**
     * Static counters, rewritten from each other on each pass and reduced modulo 128; the parity
     * of each new value picks which branch a method takes.
     */
    private static int tickA = 0;
    private static int tickB = 1;
    /**
     * ResourceProvider that resolveDispatcher passes to provideDispatcherImpl as the source of the
     * dispatcher.
     */
    private ResourceProvider iconSize;

    // Picks the implementation from the selector arguments (evaluates to i + i1).
    public static Object globalDispatch(Object[] objArr, int i, int i1, int i2) {
        int i3 = ~i1;
        int i4 = ~i2;
        int i5 = i4 | i;
        int i6 = i * 1773 + i1 * -885 + (~(~i | i3) | ~(i3 | i2) | ~(i5 | i1)) * 886 + (i | ~(i1 | i4)) * -1772
                + ~i5 * 886;
        // Example: get() passes 722170286 and -722170286, sum 0, so getImpl runs; dispatcher()
        // passes 505641020 and -505641019, sum 1, so resolveDispatcher runs.
        return i6 != 1 ? i6 != 2 ? getImpl(objArr) : provideDispatcherImpl(objArr) : resolveDispatcher(objArr);
    }

    /**
     * Entry reached from get(): it delegates to resolveDispatcher through selector 1 and returns
     * that dispatcher.
     */
    private static Object getImpl(Object[] objArr) {
        DispatcherProvider dispatcherProvider = (DispatcherProvider) objArr[0];
        int i = 2 % 2;
        int counter = tickA;
        int i1 = counter ^ 0x37;
        // These steps compute tickA + 55 by bitwise identities; with tickA = 0 the result is 55,
        // so tickB becomes 55.
        int i2 = (counter & 0x37 | i1) << 1;
        int i3 = -i1;
        int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
        tickB = i4 % 128;
        if (i4 % 2 == 0) {
            CoroutineDispatcher dispatcher = (CoroutineDispatcher) globalDispatch(new Object[]{dispatcherProvider},
                    505641020, -505641019, System.identityHashCode(dispatcherProvider));
            throw null;
        }
        CoroutineDispatcher dispatcher = (CoroutineDispatcher) globalDispatch(new Object[]{dispatcherProvider},
                505641020, -505641019, System.identityHashCode(dispatcherProvider));
        int counter2 = tickA;
        // (tickA & 0x1b) + (tickA | 0x1b) is tickA + 27, whose remainder modulo 128 goes into
        // tickB.
        int i5 = counter2 & 0x1b;
        int i6 = counter2 ^ 0x1b | i5;
        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
        tickB = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
        return dispatcher;
    }

    private static Object resolveDispatcher(Object[] objArr) {
        DispatcherProvider dispatcherProvider = (DispatcherProvider) objArr[0];
        int i = 2 % 2;
        int counter = tickA;
        // Computes 2*(tickA|0x49) - (tickA^0x49), which is tickA + 73; with tickA = 0 that is 146
        // - 73 = 73.
        int i1 = (counter ^ 0x49 | counter & 0x49) << 1;
        int i2 = -(~counter & 0x49 | counter & ~0x49);
        int i3 = (i1 & i2) + (i2 | i1);
        tickB = i3 % 128;
        CoroutineDispatcher dispatcher;
        if (i3 % 2 == 0) {
            ResourceProvider iconSize = dispatcherProvider.iconSize;
            dispatcher = (CoroutineDispatcher) globalDispatch(new Object[]{iconSize}, 1616157445, -1616157443,
                    (int) System.currentTimeMillis());
            int i4 = 52 / 0;
        } else {
            // Selector 1616157445 + -1616157443 = 2 sends this instance's iconSize to
            // provideDispatcherImpl.
            ResourceProvider iconSize = dispatcherProvider.iconSize;
            dispatcher = (CoroutineDispatcher) globalDispatch(new Object[]{iconSize}, 1616157445, -1616157443,
                    (int) System.currentTimeMillis());
        }
        return dispatcher;
    }

    private static Object provideDispatcherImpl(Object[] objArr) {
        ResourceProvider resource = (ResourceProvider) objArr[0];
        int i = 2 % 2;
        // Both sides of the comparison below derive from System.currentTimeMillis(), so the branch
        // taken can change between calls, but each branch performs the same lookup.
        int i1 = (int) System.currentTimeMillis();
        int i2 = ~i1;
        int i3 = ~(i2 & 0xe140fe31 | 0xe140fe31 ^ i2);
        int i4 = ~i1;
        int i5 = 0x36279e32 ^ i4 | 0x36279e32 & i4;
        int i6 = (i5 | ~i5) & ~i5;
        int i7 = i3 & i6;
        int i8 = (i3 | i6) & ~i7;
        int i9 = -(-((i8 & i7 | i8 ^ i7) * -867));
        int i10 = (0xa14db98c ^ i9) + ((i9 & 0xa14db98c) << 1);
        int i11 = ~(0xe140fe31 & i4 | 0x1ebf01ce & i1 | 0xe140fe31 & i1) | 0x89801cc;
        int i12 = 0x36279e32 ^ i1;
        int i13 = 0x36279e32 & i1;
        int i14 = ~(i12 & i13 | i12 ^ i13);
        int i15 = (i11 & i14 | i11 ^ i14) * -1734;
        int i16 = (i10 ^ i15 | i10 & i15) << 1;
        int i17 = -(i15 & ~i10 | ~i15 & i10);
        int i18 = ((i16 | i17) << 1) - (i17 ^ i16);
        int i19 = 0xf767fe33 & i4;
        int i20 = (0xf767fe33 | i4) & ~i19;
        int i21 = ~(i20 & i19 | i20 ^ i19);
        int i22 = 0xe9d8fffd ^ i1;
        int i23 = 0xe9d8fffd & i1;
        int i24 = ~(i23 & i22 | i22 ^ i23);
        int i25 = i21 & i24 | i21 ^ i24;
        int i26 = i4 & 0x3ebf9ffe | 0xc1406001 & i1;
        int i27 = i1 & 0x3ebf9ffe;
        int i28 = ~(i27 & i26 | i26 ^ i27);
        int i29 = i25 ^ i28;
        int i30 = i28 & i25;
        int i31 = (i30 & i29 | i29 ^ i30) * 867;
        int i32 = (i18 & i31) + (i31 | i18);
        int i33 = (int) System.currentTimeMillis();
        int i34 = ~i33;
        int i35 = ~i33 & (i34 | i33);
        int i36 = i35 & 0x3d96f872;
        int i37 = (i35 | 0x3d96f872) & ~i36;
        int i38 = i37 & i36 | i37 ^ i36;
        int i39 = ((i38 | ~i38) & ~i38) * -560;
        int i40 = 0x7db6f97a ^ i33;
        int i41 = i33 & 0x7db6f97a;
        int i42 = i41 & i40 | i40 ^ i41;
        int i43 = (0xfe249b7 & i39) + (i39 | 0xfe249b7) - ~-(-(((i42 | ~i42) & ~i42) * -560)) - 1;
        int i44 = ~(0xab5f9eb5 & i34 | i34 ^ 0xab5f9eb5);
        int i45 = ~i44 & 0x14806042 | 0xeb7f9fbd & i44;
        int i46 = i44 & 0x14806042;
        int i47 = -(-((i46 & i45 | i45 ^ i46) * 560));
        int i48 = i43 & i47;
        int i49 = -(-(i47 ^ i43 | i48));
        // Both branches ask the module for the dispatcher; a null result is rejected below.
        resolved: {
            CoroutineDispatcher dispatcher;
            if (i32 > ((i48 | i49) << 1) - (i49 ^ i48)) {
                dispatcher = (CoroutineDispatcher) ResourceProvider.globalDispatch(new Object[]{resource}, -1656870177,
                        1656870178, System.identityHashCode(resource));
                int i50 = 5 / 0;
                if (dispatcher == null) {
                    break resolved;
                }
            } else {
                dispatcher = (CoroutineDispatcher) ResourceProvider.globalDispatch(new Object[]{resource}, -1656870177,
                        1656870178, System.identityHashCode(resource));
                if (dispatcher == null) {
                    break resolved;
                }
            }
            // After a non-null result, tickA is rewritten from this tickB as tickB+39, tickB+119,
            // tickB+89 and tickB+77, each reduced modulo 128.
            int counter = tickB;
            // (tickB & 0x28) + (tickB | 0x28) is tickB + 40, and ~x + 2x is x - 1, giving tickB +
            // 39; with tickB = 55 that is 94.
            int i50 = (counter & 0x28) + (counter | 0x28);
            int i51 = ~i50 + (i50 << 1);
            tickA = i51 % 128;
            int i52 = i51 % 2;
            int i53 = (counter ^ 0x77) - ~-(-((counter & 0x77) << 1)) - 1;
            tickA = i53 % 128;
            int i54 = i53 % 2;
            int i55 = counter + 89;
            tickA = i55 % 128;
            if (i55 % 2 != 0) {
                CoroutineDispatcher checked = (CoroutineDispatcher) dispatcher;
                ((Object) null).hashCode();
                throw null;
            }
            CoroutineDispatcher checked = (CoroutineDispatcher) dispatcher;
            int i56 = counter & 0x4d;
            int i57 = i56 - ~-(-(counter ^ 0x4d | i56)) - 1;
            tickA = i57 % 128;
            int i58 = i57 % 2;
            return dispatcher;
        }
        // Reached only through break resolved, that is, when the lookup returned null.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Uses the same selector as getImpl's inner call (sum 1), so it runs resolveDispatcher
     * directly.
     */
    private CoroutineDispatcher dispatcher() {
        return (CoroutineDispatcher) globalDispatch(new Object[]{this}, 505641020, -505641019,
                System.identityHashCode(this));
    }

    @Override
    public final Object get() {
        Object result;
        Object value = result = globalDispatch(new Object[]{this}, 722170286, -722170286, System.identityHashCode(this));
        Object cast = (Object) result;
        return value;
    }

    /**
     * Static factory: selector sum 2 runs provideDispatcherImpl on the given ResourceProvider.
     */
    public static CoroutineDispatcher provideDispatcher(ResourceProvider resource) {
        return (CoroutineDispatcher) globalDispatch(new Object[]{resource}, 1616157445, -1616157443,
                (int) System.currentTimeMillis());
    }
}
