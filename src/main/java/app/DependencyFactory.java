/*
 * Supplies Dependency instances behind a Provider: get(), resolve() and the static create() all go
 * through dispatch(), which computes a selector from integer keys and routes to one of three
 * handlers. createFromArgs passes a Container and Token to Container.invokeMethod and refuses a
 * null result. requireDependencies reads the factory's container and token source. getFromInstance
 * and createFromArgs also step two static counters that all instances share, each reduced modulo
 * 128.
 */
package app;

public final class DependencyFactory implements Provider<Dependency> {
    /**
     * Only ever assigned results reduced modulo 128, and secondaryCounter starts at 1.
     */
    private static int primaryCounter;
    private static int secondaryCounter = 1;
    private Lazy<Token> tokenSource;
    private Container container;

    // Picks the implementation from an arithmetic mix of the three keys.
    public static Object dispatch(Object[] args, int first, int second, int salt) {
        int notFirst = ~first;
        int notSalt = ~salt;
        int mixA = notFirst | notSalt;
        int notSecond = ~second;
        int mixB = notSalt | notSecond;
        int selector = first * -183 + second * -183 + (~(mixA | second) | ~(mixB | first)) * -184
                + (~mixB | (~(notFirst | notSecond) | ~mixA)) * 184 + (first | second) * 184;
        // A selector of 1 goes to createFromArgs, 2 goes to getFromInstance, and any other value
        // goes to requireDependencies.
        return selector != 1 ? selector != 2 ? requireDependencies(args) : getFromInstance(args) : createFromArgs(args);
    }

    private static Object getFromInstance(Object[] args) {
        DependencyFactory factory = (DependencyFactory) args[0];
        int i = 2 % 2;
        int counter = DependencyFactory.secondaryCounter;
        int xored = counter & ~0x1b | ~counter & 0x1b;
        int carry = (counter & 0x1b) << 1;
        // The xor plus the doubled common bits adds 0x1b to the counter: from the initial
        // secondaryCounter of 1 this gives 28, which is stored as primaryCounter and takes the
        // even branch.
        int next = (xored ^ carry) + ((carry & xored) << 1);
        DependencyFactory.primaryCounter = next % 128;
        Dependency dependency;
        if (next % 2 != 0) {
            dependency = (Dependency) dispatch(new Object[]{factory}, -165145243, 165145243,
                    System.identityHashCode(factory));
            int unreachable = 3 / 0;
        } else {
            dependency = (Dependency) dispatch(new Object[]{factory}, -165145243, 165145243,
                    System.identityHashCode(factory));
        }
        int primary = DependencyFactory.primaryCounter;
        // Simplifies to primary + 0x1f; with primary at 28, the next secondaryCounter is 59.
        int following = (primary & ~0x1f | ~primary & 0x1f) - ~-(-((primary & 0x1f) << 1)) - 1;
        DependencyFactory.secondaryCounter = following % 128;
        int parity = following % 2;
        return dependency;
    }

    private static Object requireDependencies(Object[] args) {
        DependencyFactory factory = (DependencyFactory) args[0];
        int i = 2 % 2;
        Container container = factory.container;
        Lazy<Token> tokenSource = factory.tokenSource;
        throw new NullPointerException();
    }

    private static Object createFromArgs(Object[] args) {
        Object[] forwarded = new Object[2];
        Container container = (Container) args[0];
        forwarded[0] = container;
        forwarded[1] = (Token) args[1];
        int i = 2 % 2;
        int counter = DependencyFactory.secondaryCounter;
        int common = counter & 0x43;
        // Adds 0x43 to the counter by splitting the sum into its differing bits and its doubled
        // common bits.
        int next = ((counter | 0x43) & ~common) + (common << 1);
        primaryCounter = next % 128;
        int parity = next % 2;
        Dependency dependency = (Dependency) Container.invokeMethod(forwarded, 2081152001, -2081152001,
                System.identityHashCode(container));
        // A null from Container.invokeMethod is never returned; it becomes a NullPointerException.
        if (dependency == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        int counterAfter = DependencyFactory.secondaryCounter;
        int step = (counterAfter & ~0xd | ~counterAfter & 0xd) + ((counterAfter & 0xd) << 1);
        int primary = step % 128;
        primaryCounter = primary;
        int stepParity = step % 2;
        // This step and the ones after it add 13, then 31, and finally 0x6f to the counters; none
        // of these values feed into the returned dependency.
        int sum = (primary & 0x1f) + (primary | 0x1f);
        int secondary = sum % 128;
        DependencyFactory.secondaryCounter = secondary;
        int sumParity = sum % 2;
        Dependency checked = (Dependency) dependency;
        int doubled = (secondary ^ 0x6f | secondary & 0x6f) << 1;
        int negated = -(~secondary & 0x6f | secondary & ~0x6f);
        int last = (doubled & negated) + (negated | doubled);
        primaryCounter = last % 128;
        int lastParity = last % 2;
        return dependency;
    }

    @Override
    public final Object get() {
        // Passes only this instance as the argument array, with its identity hash as the salt.
        return dispatch(new Object[]{this}, -1908658171, 1908658173, System.identityHashCode(this));
    }

    private Dependency resolve() {
        return (Dependency) dispatch(new Object[]{this}, -165145243, 165145243, System.identityHashCode(this));
    }

    public static Dependency create(Container container, Token token) {
        // The salt here is the current time truncated to int, where the instance paths use the
        // identity hash instead.
        return (Dependency) dispatch(new Object[]{container, token}, -143421931, 143421932,
                (int) System.currentTimeMillis());
    }
}
