/*
 * Supplies a ProtoBuilder through the setAccessibilityDelegate get() contract. globalDispatch
 * selects by the sum of its first two int arguments: 1 runs getImpl, 2 runs provideBuilderImpl,
 * and any other sum runs resolveBuilder. get() enters getImpl, which routes to resolveBuilder,
 * where the typeDispatcher and valueSource fields are read. create(typeDispatcher, coordinates)
 * goes to provideBuilderImpl, which asks TypeDispatcher.globalDispatch for the builder and rejects
 * a null result. The static tickA and tickB counters are shared across instances and calls.
 */
package o;

public final class ProtoBuilderProvider implements setAccessibilityDelegate<ProtoBuilder> {
    private static int tickA = 1;
    private static int tickB = 0;
    private TypeDispatcher typeDispatcher;
    private ValueSource<Coordinates> valueSource;

    // Picks the implementation from the selector arguments (evaluates to i + i1).
    public static Object globalDispatch(Object[] objArr, int i, int i1, int i2) {
        int i3 = ~i1;
        int i4 = ~i2;
        int i5 = i * 980 + i1 * -978 + ~(i3 | i4) * 979 + (i | i2) * -979 + (~(i | i4) | ~(i3 | i2)) * 979;
        // Example: get() passes 1313519968 and -1313519967, sum 1, so getImpl runs.
        return i5 != 1 ? i5 != 2 ? resolveBuilder(objArr) : provideBuilderImpl(objArr) : getImpl(objArr);
    }

    private static Object getImpl(Object[] objArr) {
        ProtoBuilderProvider provider = (ProtoBuilderProvider) objArr[0];
        int i = 2 % 2;
        // tickB becomes (tickA + 39) mod 128; with tickA = 1 that is 40.
        int i1 = tickA + 39;
        tickB = i1 % 128;
        if (i1 % 2 != 0) {
            ProtoBuilder builder = (ProtoBuilder) globalDispatch(new Object[]{provider}, -498092536, 498092536,
                    System.identityHashCode(provider));
            throw null;
        }
        // Selector -498092536 + 498092536 = 0 routes to resolveBuilder.
        ProtoBuilder builder = (ProtoBuilder) globalDispatch(new Object[]{provider}, -498092536, 498092536,
                System.identityHashCode(provider));
        // -2 - ~x equals x - 1, so this is tickB + 113; with tickB = 40 it gives 153, and tickA
        // becomes 25.
        int i2 = -2 - ~(tickB + 114);
        tickA = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 32 / 0;
        }
        return builder;
    }

    private static Object resolveBuilder(Object[] objArr) {
        ProtoBuilderProvider provider = (ProtoBuilderProvider) objArr[0];
        int i = 2 % 2;
        TypeDispatcher typeDispatcher = provider.typeDispatcher;
        ValueSource<Coordinates> valueSource = provider.valueSource;
        throw new NullPointerException();
    }

    private static Object provideBuilderImpl(Object[] objArr) {
        // Copies the TypeDispatcher and Coordinates into a new two-slot array, which is passed
        // whole to TypeDispatcher.globalDispatch.
        Object[] objArr2 = new Object[2];
        TypeDispatcher typeDispatcher = (TypeDispatcher) (objArr2[0] = (TypeDispatcher) objArr[0]);
        objArr2[1] = (Coordinates) objArr[1];
        int i = 2 % 2;
        int counter = tickA;
        // 2*(tickA|0xd) - (tickA^0xd) equals tickA + 13; with tickA = 1 that is 14.
        int i1 = counter | 0xd;
        int i2 = i1 << 1;
        int i3 = -(~(counter & 0xd) & i1);
        int i4 = (i2 & i3) + (i3 | i2);
        tickB = i4 % 128;
        int i5 = i4 % 2;
        ProtoBuilder builder = (ProtoBuilder) TypeDispatcher.globalDispatch(objArr2, -1558032608, 1558032614,
                System.identityHashCode(typeDispatcher));
        if (builder == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        int counter2 = tickA;
        int i6 = counter2 & 0x75;
        int i7 = i6 + (counter2 ^ 0x75 | i6);
        int i8 = i7 % 128;
        tickB = i8;
        if (i7 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // Later offsets follow the same pattern: +109 into tickA, then tickB is set to tickA + 15
        // and finally to tickA + 67.
        i8 += 109;
        int i9 = i8 % 128;
        tickA = i9;
        int i10 = i8 % 2;
        int i11 = i9 & 0xf;
        int i12 = i11 - ~-(-(i9 ^ 0xf | i11)) - 1;
        tickB = i12 % 128;
        int i13 = i12 % 2;
        ProtoBuilder checked = (ProtoBuilder) builder;
        int i14 = i9 & ~0x43 | ~i9 & 0x43;
        int i15 = -(-((i9 & 0x43) << 1));
        int i16 = ((i14 | i15) << 1) - (i14 ^ i15);
        tickB = i16 % 128;
        if (i16 % 2 != 0) {
            int i17 = 13 / 0;
        }
        return builder;
    }

    @Override
    public final Object get() {
        Object result;
        Object value = result = globalDispatch(new Object[]{this}, 1313519968, -1313519967, System.identityHashCode(this));
        Object cast = (Object) result;
        return value;
    }

    private ProtoBuilder builder() {
        return (ProtoBuilder) globalDispatch(new Object[]{this}, -498092536, 498092536, System.identityHashCode(this));
    }

    /**
     * Static factory: selector sum 2 runs provideBuilderImpl with both arguments.
     */
    public static ProtoBuilder create(TypeDispatcher typeDispatcher2, Coordinates coordinates) {
        return (ProtoBuilder) globalDispatch(new Object[]{typeDispatcher2, coordinates}, 2121931879, -2121931877,
                (int) System.currentTimeMillis());
    }
}
