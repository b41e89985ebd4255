/*
 * Supplies a ServiceResult built by ServiceModule from a ServiceDependency. Every entry point
 * packs its arguments into an array and goes through dispatch, which mixes the three integers into
 * a selector and calls one of three private branches. branchTwo makes the real call to
 * ServiceModule.dispatch, and branchOne re-enters dispatch with the constants resolve uses. The
 * static counters stateFlag and index are shared by all instances and rewritten modulo 128 on each
 * pass, without changing the returned value.
 */
package o;

public final class ServiceProvider implements InstanceFactory<ServiceResult> {
    private static int stateFlag = 1;
    private static int index = 0;
    private ServiceModule factory;
    private InstanceProvider<ServiceDependency> holder;

    // Picks one of the branches from a selector mixed out of the arguments.
    public static Object dispatch(Object[] os, int first, int second, int hash) {
        int notSecond = ~second;
        int notFirst = ~first;
        int notHash = ~hash;
        int selector = first * -1965 + second * 984 + (first | notSecond) * 983
                + (~(notSecond | notHash) | notFirst) * -983
                + (~(notFirst | second) | ~(notHash | notFirst)) * 983;
        // Selector 1 runs branchTwo, 2 runs branchOne, and any other value runs branchZero.
        return selector != 1 ? selector != 2 ? branchZero(os) : branchOne(os) : branchTwo(os);
    }

    private static Object branchOne(Object[] os) {
        Object[] holderArgs = new Object[1];
        ServiceProvider provider = (ServiceProvider) os[0];
        holderArgs[0] = provider;
        int parity = 2 % 2;
        int current = index;
        int masked = current & 0x5b;
        int negated = -(-(masked | (current ^ 0x5b)));
        // The mask steps reduce to index + 0x5b, so index 0 gives 91 and stateFlag becomes 91.
        int mixed = ((masked | negated) << 1) - (masked ^ negated);
        stateFlag = mixed % 128;
        int parity2 = mixed % 2;
        // Re-enters dispatch with the constants resolve passes, so the result comes from whichever
        // branch they select.
        ServiceResult result = (ServiceResult) dispatch(holderArgs, 1065108948, -1065108948, System.identityHashCode(provider));
        int current2 = stateFlag;
        int maskA = current2 & 0x6b;
        int maskB = current2 | 0x6b;
        int combined = maskA ^ maskB;
        int combinedBits = (maskA & maskB) << 1;
        // Same pattern, giving stateFlag + 0x6b; for example 91 + 107 = 198, which is stored as
        // 70.
        int result2 = combined + combinedBits;
        index = result2 % 128;
        if (result2 % 2 != 0) {
            throw null;
        }
        return result;
    }

    private static Object branchZero(Object[] os) {
        ServiceProvider provider = (ServiceProvider) os[0];
        int parity = 2 % 2;
        ServiceModule factory = provider.factory;
        InstanceProvider<ServiceDependency> holder = provider.holder;
        throw new NullPointerException();
    }

    /**
     * Expects the module at os[0] and the dependency at os[1], the order in which obtain packs
     * them.
     */
    private static Object branchTwo(Object[] os) {
        Object[] holderArgs = new Object[2];
        ServiceModule factory = (ServiceModule) os[0];
        holderArgs[0] = factory;
        holderArgs[1] = (ServiceDependency) os[1];
        int parity = 2 % 2;
        // With stateFlag at 1 this gives 84, which is even, so the path below runs.
        int next = stateFlag + 83;
        index = next % 128;
        int parity2 = next % 2;
        int hash = System.identityHashCode(factory);
        if (parity2 != 0) {
            ServiceResult result = (ServiceResult) ServiceModule.dispatch(
                    holderArgs, 786356867, -786356866, hash);
            ((Object) null).hashCode();
            throw null;
        }
        ServiceResult result = (ServiceResult) ServiceModule.dispatch(
                holderArgs, 786356867, -786356866, hash);
        // A null from the module is rejected with a NullPointerException that carries the
        // @Provides message.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        int current = stateFlag;
        // The xor plus the shifted and is plain addition, giving stateFlag + 7; for example 1
        // gives 8.
        int next2 = (current ^ 7) + ((current & 7) << 1);
        index = next2 % 128;
        if ((next2 % 2) != 0) {
            throw null;
        }
        int maskA = current ^ 0x13;
        int maskB = (current & 0x13) | maskA;
        int next3 = (maskB << 1) - maskA;
        int current3 = next3 % 128;
        index = current3;
        int parity3 = next3 % 2;
        int next4 = ((current3 ^ 5) | (current3 & 5)) << 1;
        int stateA = -((current3 & ~5) | (~current3 & 5));
        int combined = (next4 ^ stateA) + ((next4 & stateA) << 1);
        stateFlag = combined % 128;
        int parity4 = combined % 2;
        ServiceResult other = result;
        int mask = current3 & 0x2c;
        int maskC = current3 | 0x2c;
        // Equals current3 + 0x2c - 1; the result is returned untouched by all of this arithmetic.
        int next5 = (mask + maskC) - 1;
        stateFlag = next5 % 128;
        int parity5 = next5 % 2;
        return result;
    }

    @Override
    public final ServiceResult get() {
        return (ServiceResult) dispatch(new Object[]{this}, 1872009983, -1872009981, System.identityHashCode(this));
    }

    private ServiceResult resolve() {
        return (ServiceResult) dispatch(new Object[]{this}, 1065108948, -1065108948, System.identityHashCode(this));
    }

    public static ServiceResult obtain(ServiceModule factory, ServiceDependency holder) {
        // The fourth argument is taken from the clock rather than from an identity hash.
        return (ServiceResult) dispatch(new Object[]{factory, holder}, -1973297095, 1973297096, (int) System.currentTimeMillis());
    }
}
