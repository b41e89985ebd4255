/*
 * Supplies a ProvidedValue by turning each entry point into a dispatch call. That call picks a
 * private routine from three integer keys. The provide routine forwards a TypeDispatcher and a
 * ModuleDependency to TypeDispatcher.dispatch and turns a null result into a NullPointerException.
 * Two static counters, shared by every instance and every call, are stepped on each pass, and
 * their parity picks the branch taken.
 */
package o;

public final class ProviderFactory implements ValueFactory<ProvidedValue> {
    /**
     * The static counters are reduced with % 128, so from their starting values they stay within
     * 0..127.
     */
    private static int sequenceState;
    private static int paritySeed = 1;

    private ValueProvider<ModuleDependency> dependencyProvider;
    private TypeDispatcher read;

    // Picks one of the private implementations from a selector computed out of the three keys.
    public static Object dispatch(Object[] inputArr, int first, int second, int hash) {
        int notHash = ~hash;
        // The selector is built from the three keys. A value of 1 runs provide, 2 runs
        // getFromFields, and any other value runs create.
        int selector = first * -559 + second * 561 + ~(notHash | first) * -560 + ~(hash | (~second | first)) * -560
                + (~(~first | second) | ~(second | notHash)) * 560;
        return selector != 1 ? selector != 2 ? create(inputArr) : getFromFields(inputArr) : provide(inputArr);
    }

    private static Object provide(Object[] inputArr) {
        Object[] callArgs = new Object[2];
        TypeDispatcher typeDispatcher = (TypeDispatcher) (callArgs[0] = (TypeDispatcher) inputArr[0]);
        callArgs[1] = (ModuleDependency) inputArr[1];
        int i = 2 % 2;
        // With the initial paritySeed of 1, low is 1, mixed is 15 and next is 16. sequenceState
        // therefore becomes 16 with parity 0, and the second dispatch path is taken.
        int seed = paritySeed;
        int low = seed & 0xf;
        int mixed = seed ^ 0xf | low;
        int next = (low & mixed) + (mixed | low);
        sequenceState = next % 128;
        int parity = next % 2;
        // The identity hash of the dispatcher becomes the third key of the forwarded call.
        int identityHashCode = System.identityHashCode(typeDispatcher);
        if (parity != 0) {
            ProvidedValue obj = (ProvidedValue) TypeDispatcher.dispatch(callArgs, 375025929, -375025924, identityHashCode);
            throw null;
        }
        ProvidedValue obj = (ProvidedValue) TypeDispatcher.dispatch(callArgs, 375025929, -375025924, identityHashCode);
        if (obj == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        // Continuing the trace from sequenceState 16: stepped is 129, so paritySeed returns to 1.
        // finalState then works out to 38, which is even, so obj is returned and the next call
        // starts from the same seed.
        int state = sequenceState;
        int xored = state ^ 0x6b;
        int shifted = (state & 0x6b) << 1;
        int sum = (xored ^ shifted) + ((xored & shifted) << 1);
        paritySeed = sum % 128;
        int sumParity = sum % 2;
        int stepped = state + 113;
        int steppedLow = stepped % 128;
        paritySeed = steppedLow;
        int steppedParity = stepped % 2;
        ProvidedValue result = (ProvidedValue) obj;
        int finalState = ((steppedLow ^ 0x25 | steppedLow & 0x25) << 1) - ~-(~steppedLow & 0x25 | steppedLow & ~0x25) - 1;
        sequenceState = finalState % 128;
        if (finalState % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return obj;
    }

    @Override
    public final Object get() {
        Object dispatch = dispatch(new Object[]{this}, 1226014108, -1226014108, System.identityHashCode(this));
        return dispatch;
    }

    private ProvidedValue provide() {
        return (ProvidedValue) dispatch(new Object[]{this}, -2100585166, 2100585168, System.identityHashCode(this));
    }

    public static ProvidedValue provide(TypeDispatcher typeDispatcher, ModuleDependency dependency) {
        // The current time in milliseconds, truncated to an int, is passed as the third key
        // instead of an identity hash.
        return (ProvidedValue) dispatch(new Object[]{typeDispatcher, dependency}, 276564366, -276564365, (int) System.currentTimeMillis());
    }

    private static Object create(Object[] inputArr) {
        ProviderFactory providerFactory = (ProviderFactory) inputArr[0];
        int i = 2 % 2;
        // paritySeed is replaced by sequenceState + 113 modulo 128 before the branch on that sum's
        // parity.
        int next = sequenceState + 113;
        paritySeed = next % 128;
        if (next % 2 == 0) {
            ProvidedValue value = (ProvidedValue) dispatch(new Object[]{providerFactory}, -2100585166, 2100585168, System.identityHashCode(providerFactory));
            throw null;
        }
        return (ProvidedValue) dispatch(new Object[]{providerFactory}, -2100585166, 2100585168, System.identityHashCode(providerFactory));
    }

    private static Object getFromFields(Object[] inputArr) {
        ProviderFactory providerFactory = (ProviderFactory) inputArr[0];
        int i = 2 % 2;
        TypeDispatcher typeDispatcher = providerFactory.read;
        ValueProvider<ModuleDependency> provider = providerFactory.dependencyProvider;
        throw new NullPointerException();
    }
}
