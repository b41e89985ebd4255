/*
 * Supplies an Hmac as a provider. The get method, the private createHmac and the static createHmac
 * all call invoke, which computes a branch number from three ints and runs one of three static
 * bodies. The body that builds the Hmac takes a module and a database and asks the module for it,
 * rejecting null. The static counters flowState and flowStep are shared by every instance and
 * rewritten on each call, and their parity decides which path a body takes.
 */
package o;

import com.assaabloy.mobilekeys.android.data.db.MobileAccessDatabase;

public final class HmacProviderFactory implements Provider<Hmac> {
    private HmacModule module;
    private Holder<MobileAccessDatabase> databaseHolder;
    private static int flowState = 1;
    private static int flowStep;

    @Override
    public final Hmac get() {
        // The third selector is this object's identity hash, so invoke's branch number can differ
        // between instances.
        Object result = invoke(new Object[]{this}, 1337637254, -1337637253, System.identityHashCode(this));
        return (Hmac) result;
    }

    private Hmac createHmac() {
        return (Hmac) invoke(new Object[]{this}, -909794082, 909794084, System.identityHashCode(this));
    }

    /**
     * Passes the module then the database, the order branchZero reads them from args.
     */
    public static Hmac createHmac(HmacModule module, MobileAccessDatabase database) {
        return (Hmac) invoke(new Object[]{module, database}, -1151162533, 1151162533,
                (int) System.currentTimeMillis());
    }

    // Picks the implementation to run from the opaque selector arguments.
    public static Object invoke(Object[] args, int op1, int op2, int op3) {
        int notOp2 = ~op2;
        int combined = notOp2 | ~op3;
        int either = op2 | op1;
        int neither = ~(op3 | either);
        // The branch is a weighted sum of the selectors and bitwise mixes of them. Any result
        // other than 1 or 2 falls to branchZero.
        int branch = op1 * 253 + op2 * 253 + (~(~op1 | notOp2) | ~combined | neither) * -252 + either * -252
                + (~(op1 | combined) | neither) * 252;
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
        HmacProviderFactory factory = (HmacProviderFactory) args[0];
        int zero = 2 % 2;
        int i = flowStep;
        // The expression reduces to flowStep + 75. With the starting flowStep of 0 this gives 75,
        // which is odd, so the else path runs.
        int temp = (i & ~0x4b | ~i & 0x4b) - ~-(-((i & 0x4b) << 1)) - 1;
        flowState = temp % 128;
        Hmac hmac;
        if (temp % 2 == 0) {
            hmac = (Hmac) invoke(new Object[]{factory}, -909794082, 909794084, System.identityHashCode(factory));
            int i3 = 28 / 0;
        } else {
            hmac = (Hmac) invoke(new Object[]{factory}, -909794082, 909794084, System.identityHashCode(factory));
        }
        int i3 = flowStep;
        // This is flowStep + 67, because an xor plus the doubled and equals a sum. A flowStep of 0
        // gives 67, which is odd, so hmac is returned.
        int mask = (i3 ^ 0x44) + ((i3 & 0x44) << 1) - 1;
        flowState = mask % 128;
        if (mask % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return hmac;
    }

    /**
     * Reads the factory's module and database holder but builds no Hmac.
     */
    private static Object branchTwo(Object[] args) {
        HmacProviderFactory factory = (HmacProviderFactory) args[0];
        int zero = 2 % 2;
        HmacModule module = factory.module;
        Holder<MobileAccessDatabase> databaseHolder = factory.databaseHolder;
        throw null;
    }

    private static Object branchZero(Object[] args) {
        HmacModule module = (HmacModule) args[0];
        MobileAccessDatabase database = (MobileAccessDatabase) args[1];
        int zero = 2 % 2;
        int i = flowStep;
        // i3 is flowStep xor 0x53 and i4 is the doubled and, so temp is flowStep + 83. For
        // example, 0 gives 83.
        int intermediate = i & 0x53;
        int i3 = (i | 0x53) & ~intermediate;
        int i4 = intermediate << 1;
        int temp = (i3 ^ i4) + ((i3 & i4) << 1);
        flowState = temp % 128;
        int i2 = temp % 2;
        Hmac hmac = module.createHmac(database);
        // A provider may not return null, so a null from the module becomes an immediate
        // NullPointerException with a message.
        if (hmac == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        // Continuing the trace, flowState 83 gives 172, so flowStep becomes 44, and the even sum
        // lets execution go on.
        int temp2 = flowState + 89;
        int current = temp2 % 128;
        flowStep = current;
        if (temp2 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // This is current + 77, so 44 gives 121. That is odd, so the even-case block is skipped
        // and hmac is returned.
        int temp3 = (current ^ 0x4e) + ((current & 0x4e) << 1) - 1;
        flowState = temp3 % 128;
        if (temp3 % 2 == 0) {
            Hmac checked = (Hmac) hmac;
            throw null;
        }
        Hmac checked = (Hmac) hmac;
        return hmac;
    }
}
