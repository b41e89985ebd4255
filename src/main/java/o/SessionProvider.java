/*
 * Provision factory that yields a ProvidedService, routing every call through the static dispatch
 * method. dispatch folds its three int arguments into a selector. A selector of 1 goes to
 * getRequestMethod, 2 goes to provide, and anything else goes to obtain. provide gets the service
 * from ReaderSessionHelper.dispatch and rejects null. The static fields dispatchState and sequence
 * are shared by all instances and rewritten on each pass.
 */
package o;

public final class SessionProvider implements ProvisionFactory<com.selbevia.origo.ProvidedService> {

    private static int dispatchState = 1;

    private static int sequence;


    private ReaderSessionHelper helper;
    private ProvisionSource<com.selbevia.origo.ServiceDependency> factory;

    // Picks the implementation from a mix of the three int arguments.
    public static Object dispatch(Object[] argv, int arg1, int arg2, int arg3) {
        int notFirst = ~arg1;
        int notThird = ~arg3;
        int selector = arg1 * 302 + arg2 * 603 + (~(notFirst | notThird) | arg2) * -602
                + (~(arg1 | notThird | arg2) | (~(arg3 | notFirst) | ~(~arg2 | notFirst))) * -301
                + ~(notThird | arg2) * 301;
        return selector != 1 ? selector != 2 ? obtain(argv) : provide(argv) : getRequestMethod(argv);
    }

    private static Object obtain(Object[] objects) {
        Object[] args = new Object[1];
        SessionProvider provider = (SessionProvider) (args[0] = (SessionProvider) objects[0]);
        int i = 2 % 2;
        int state = dispatchState;
        // low and high split the state so that doubling low and adding high equals state + 0x77;
        // for example state 1 gives low 1, high 0x76, doubled 2, next 120, and sequence 120.
        int low = state & 0x77;
        int high = (state | 0x77) & ~low;
        int doubled = -(-(low << 1));
        int next = (high & doubled) + (high | doubled);
        sequence = next % 128;
        int parity = next % 2;
        com.selbevia.origo.ProvidedService service = (com.selbevia.origo.ProvidedService) dispatch(args,
                -1666327024, 1666327025, System.identityHashCode(provider));
        // Reads sequence after the nested dispatch, which may have changed it, and stores
        // (sequence + 7) % 128 as the next state.
        int step = sequence + 7;
        dispatchState = step % 128;
        int stepParity = step % 2;
        return service;
    }

    private static Object getRequestMethod(Object[] objects) {
        SessionProvider provider = (SessionProvider) objects[0];
        int i = 2 % 2;
        ReaderSessionHelper helper = provider.helper;
        ProvisionSource<com.selbevia.origo.ServiceDependency> factory = provider.factory;

        throw new NullPointerException();
    }

    private static Object provide(Object[] objects) {
        Object[] args = new Object[2];
        // argv must hold a ReaderSessionHelper at index 0 and a ServiceDependency at index 1, the
        // order create uses; a wrong type fails here with ClassCastException.
        ReaderSessionHelper helper = (ReaderSessionHelper) (args[0] = (ReaderSessionHelper) objects[0]);
        args[1] = (com.selbevia.origo.ServiceDependency) objects[1];

        int i = 2 % 2;
        int tmp = sequence;
        tmp += 19;
        dispatchState = tmp % 128;
        int parity = tmp % 2;
        com.selbevia.origo.ProvidedService card = (com.selbevia.origo.ProvidedService) ReaderSessionHelper.dispatch(args, -2040998691, 2040998691, System.identityHashCode(helper));

        if (card == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            int i3 = dispatchState;
            // Each of the four blocks below computes dispatchState plus a constant and overwrites
            // sequence, so only the last survives. The bit expression at the end equals i3 + 0x53,
            // so for example i3 10 gives 93.
            int j = (((-(-(i3 | 53))) | (i3 & 53)) + ((-(-(i3 | 53))) & (i3 & 53)));
            int k = j % 128;
            sequence = k;
            int l = j % 2;

            j = i3 + 79;
            k = j % 128;
            sequence = k;
            l = j % 2;

            j = i3 + 53;
            k = j % 128;
            sequence = k;
            l = j % 2;
            card = card;
            j = (((i3) ^ 0x53) | ((i3) & 0x53)) << 1;
            j -= ((~i3 & 0x53) | (i3 & ~0x53));
            k = j % 128;
            sequence = k;
            l = j % 2;
            return card;
        }
    }

    @Override
    public final Object get() {
        Object tmp = dispatch(new Object[]{this}, -78264153, 78264153, System.identityHashCode(this));
        Object value = (Object) tmp;
        return tmp;
    }

    private com.selbevia.origo.ProvidedService getResult() {
        return (com.selbevia.origo.ProvidedService) dispatch(new Object[]{this}, -1666327024, 1666327025, System.identityHashCode(this));
    }

    public static com.selbevia.origo.ProvidedService create(ReaderSessionHelper helper, com.selbevia.origo.ServiceDependency dependency) {
        // Helper and dependency go in the order provide reads them; the third argument comes from
        // the current time rather than from an identity hash.
        return (com.selbevia.origo.ProvidedService) dispatch(new Object[]{helper, dependency}, 2132438105, -2132438103, (int) System.currentTimeMillis());
    }
}
