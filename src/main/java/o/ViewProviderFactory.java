/*
 * Supplies Provided instances for a Factory. get(), provideSelf() and create() each pack their
 * arguments into an Object array and call the static dispatch with a pair of int keys and a third
 * value. dispatch derives a selector from those three values and runs one of three static bodies.
 * createWithDependency passes a TypeDispatcher and a Dependency to TypeDispatcher.dispatch and
 * rejects a null result. stateA and stateB are static, so every instance and call shares and
 * rewrites them.
 */
package o;

public final class ViewProviderFactory implements Factory<Provided> {
    private static int stateA = 1;
    private static int stateB = 0;
    private Provider<Dependency> dependencyProvider;
    private TypeDispatcher moduleDispatcher;

    // The three keys select which of the static bodies below runs.
    public static Object dispatch(Object[] args, int i, int param, int rnd) {
        int notParam = ~param;
        int mask = ~rnd | notParam;
        int notI = ~i;
        int r = i * -112 + param * -112 + (~mask | i) * 226
                + (~(i | mask) | (~(param | notI) | ~(notI | rnd))) * -113 + ~(notParam | rnd) * 113;
        // Selector 2 runs provideInstance, 1 runs createWithDependency, and any other value runs
        // readFields.
        switch (r) {
            case 2:
                return provideInstance(args);
            case 1:
                return createWithDependency(args);
            default:
                return readFields(args);
        }
    }

    private static Object provideInstance(Object[] args) {

        // args[0] must be a ViewProviderFactory, or the cast throws ClassCastException.
        ViewProviderFactory restoreAlphaFloatProvider = (ViewProviderFactory) args[0];

        int k = 2;

        int j = 2 % k;
        int state = stateA;

        int d = (state & 89) + (state | 89);
        stateB = d % 128;
        if (!(d % 2 == 0)) {
            Provided value = (Provided) dispatch(new Object[]{restoreAlphaFloatProvider}, -172025701, 172025701, System.identityHashCode(restoreAlphaFloatProvider));
            throw null;
        }
        // The value comes from a nested dispatch call with this instance's identity hash as the
        // third value.
        Provided value = (Provided) dispatch(new Object[]{restoreAlphaFloatProvider}, -172025701, 172025701, System.identityHashCode(restoreAlphaFloatProvider));
        System.identityHashCode(restoreAlphaFloatProvider);
        System.identityHashCode(restoreAlphaFloatProvider);
        return value;
    }

    private static Object readFields(Object[] args) {
        ViewProviderFactory restoreAlphaFloatProvider = (ViewProviderFactory) args[0];

        int k = 2;

        int i = 2 % k;
        TypeDispatcher typeDispatcher = restoreAlphaFloatProvider.moduleDispatcher;
        Provider<Dependency> dependencyProvider = restoreAlphaFloatProvider.dependencyProvider;
        throw null;
    }

    private static Object createWithDependency(Object[] args) {
        // The order matters: module goes first, then dependency. TypeDispatcher.dispatch receives
        // them in that order, and wrong types fail at the casts.
        Object[] forwarded = new Object[2];
        TypeDispatcher module = (TypeDispatcher) (forwarded[0] = (TypeDispatcher) args[0]);
        forwarded[1] = (Dependency) args[1];

        int k = 2;

        int j = 2 % k;
        int state = stateB;
        int b = (state ^ 4) + ((state & 4) << 1);
        int d = ~b + (b << 1);
        stateA = d % 128;
        j = d % 2;
        Provided value = (Provided) TypeDispatcher.dispatch(forwarded, -1799786791, 1799786793, System.identityHashCode(module));
        // A null from the module turns into a NullPointerException, so this path never returns
        // null.
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        state = stateB;
        int b0 = state & 123;
        int r = state ^ 123 | b0;
        int e = (b0 & r) + (b0 | r);
        stateA = e % 128;
        j = e % 2;
        int b1 = state & 51;
        int e1 = b1 + (state ^ 51 | b1);
        stateA = e1 % 128;
        if (e1 % 2 == 0) {
            j = 3 / 3;
        }
        int b2 = state & 91;
        int e2 = b2 - ~(state ^ 91 | b2) - 1;
        stateA = e2 % 128;
        if (e2 % 2 == 0) {
            j = 41 / 0;
        }
        return value;
    }

    @Override
    public final Object get() {
        // Passes only this instance, with its identity hash as the third value.
        return dispatch(new Object[]{this}, -274329913, 274329915, System.identityHashCode(this));
    }

    private Provided provideSelf() {
        return (Provided) dispatch(new Object[]{this}, -172025701, 172025701, System.identityHashCode(this));
    }

    public static Provided create(TypeDispatcher module, Dependency dependency) {
        // The current time, truncated to int, is passed as the third value alongside the module
        // and dependency.
        return (Provided) dispatch(new Object[]{module, dependency}, 124202777, -124202776, (int) System.currentTimeMillis());
    }
}
