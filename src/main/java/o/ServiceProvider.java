/*
 * Supplies Service instances as a Provider by routing every entry point through the static
 * dispatch method, which picks a private helper from a computed selector. One helper forwards a
 * TypeDispatcher and a Config to TypeDispatcher.dispatch and rejects a null result. Another
 * re-enters dispatch with the provider itself. Two static counters, sequence and nextSequence, are
 * shared by all instances and are rewritten during helper calls.
 */
package o;

public final class ServiceProvider implements Provider<Service> {
    private static int sequence = 1;
    private static int nextSequence;
    private Lazy<Config> lazyConfig;
    private TypeDispatcher typeDispatcher;

    // Picks the implementation from a selector computed out of the three int arguments.
    public static Object dispatch(Object[] args, int first, int second, int salt) {
        int notFirst = ~first;
        int notSecond = ~second;
        int neither = ~(notFirst | notSecond);
        int selector = first * -445 + second * -445 + (~(~salt | notSecond) | neither) * 446
                + (~(first | notSecond | salt) | ~(second | notFirst)) * 446 + neither * 446;
        // A selector of 1 runs createWithConfig, 2 runs fail, and any other value runs
        // createFromSelf; each helper receives args unchanged.
        return selector != 1 ? selector != 2 ? createFromSelf(args) : fail(args) : createWithConfig(args);
    }

    private static Object createFromSelf(Object[] args) {
        Object[] forwarded = new Object[1];
        // args[0] must be a ServiceProvider; it is placed in a one-slot array so the nested
        // dispatch call receives it as its only argument.
        ServiceProvider provider = (ServiceProvider) (forwarded[0] = (ServiceProvider) args[0]);
        int unused = 2 % 2;
        int next = nextSequence;
        int mixed = (next ^ 0x2d) + ((next & 0x2d) << 1);
        sequence = mixed % 128;
        int parity = mixed % 2;
        Service service = (Service) dispatch(forwarded, -328344682, 328344684,
                System.identityHashCode(provider));
        int step = sequence + 23;
        nextSequence = step % 128;
        if (step % 2 != 0) {
            int trap = 9 / 0;
        }
        return service;
    }

    /**
     * Reads the provider's fields and then always throws NullPointerException, so this route never
     * returns a value.
     */
    private static Object fail(Object[] args) {
        ServiceProvider provider = (ServiceProvider) args[0];
        int unused = 2 % 2;
        TypeDispatcher dispatcher = provider.typeDispatcher;
        Lazy<Config> config = provider.lazyConfig;
        throw new NullPointerException();
    }

    /**
     * Expects args[0] to be a TypeDispatcher and args[1] a Config; both are forwarded in that
     * order to TypeDispatcher.dispatch.
     */
    private static Object createWithConfig(Object[] args) {
        Object[] forwarded = new Object[2];
        TypeDispatcher dispatcher = (TypeDispatcher) (forwarded[0] = (TypeDispatcher) args[0]);
        forwarded[1] = (Config) args[1];
        int unused = 2 % 2;
        int current = sequence;
        int low = current & 7;
        int mixed = low - ~(current ^ 7 | low) - 1;
        nextSequence = mixed % 128;
        int parity = mixed % 2;
        Service service = (Service) TypeDispatcher.dispatch(forwarded, 941044766,
                -941044756, System.identityHashCode(dispatcher));
        // Enforces the Provider rule that a Service must be returned, never null.
        if (service == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        int next = nextSequence;
        int step = (next ^ 0x50) + ((next & 0x50) << 1) - 1;
        int updated = sequence = step % 128;
        int stepParity = step % 2;
        int advanced = updated + 65;
        int wrapped = advanced % 128;
        nextSequence = wrapped;
        int advancedParity = advanced % 2;
        int masked = wrapped & 9;
        int combined = wrapped ^ 9 | masked;
        int total = (masked ^ combined) + ((masked & combined) << 1);
        sequence = total % 128;
        if (total % 2 == 0) {
            int trap = 18 / 0;
        }
        return service;
    }

    @Override
    public final Service get() {
        // Wraps this instance as the single argument and uses its identity hash as the salt.
        return (Service) dispatch(new Object[]{this}, 1336348354, -1336348354, System.identityHashCode(this));
    }

    private Service provide() {
        return (Service) dispatch(new Object[]{this}, -328344682, 328344684,
                System.identityHashCode(this));
    }

    public static Service create(TypeDispatcher typeDispatcher, Config config) {
        // A static entry point that hands the dispatcher and config to dispatch, using the current
        // time truncated to an int as the salt.
        return (Service) dispatch(new Object[]{typeDispatcher, config}, -599522843, 599522844,
                (int) System.currentTimeMillis());
    }
}
