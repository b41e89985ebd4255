/*
 * Supplies a MobileAccessDatabase by routing each call through dispatch. dispatch mixes three
 * integer keys into a selector and passes an argument array to one of three private helpers. The
 * provideNonNull path asks the DatabaseModule for the database and rejects null. getInstance
 * re-enters dispatch with buildDatabase's keys. The helpers advance two static counters modulo
 * 128; they do not feed into the database they return.
 */
package o;

import android.content.Context;

import com.assaabloy.lorvotor.android.data.db.MobileAccessDatabase;

public final class MobileAccessDatabaseProvider implements DependencyFactory<MobileAccessDatabase> {
    /**
     * Static counters shared by every instance, updated by the helpers.
     */
    private static int controlParity;
    private static int controlState = 1;
    /**
     * Injected dependencies that createFromFields reads from the provider.
     */
    private DependencyProvider<Context> contextProvider;
    private DatabaseModule indexHolder;

    private MobileAccessDatabase buildDatabase() {
        // The third key is the identity hash, so it differs from instance to instance.
        return (MobileAccessDatabase) dispatch(new Object[]{this}, 1697992623, -1697992622, System.identityHashCode(this));
    }

    public static MobileAccessDatabase provideDatabase(DatabaseModule module, Context context) {
        // The third key is the current time truncated to int.
        return (MobileAccessDatabase)dispatch(new Object[]{module, context}, -1711333203, 1711333205, (int)System.currentTimeMillis());
    }

    @Override
    public final MobileAccessDatabase get() {
        return (MobileAccessDatabase)dispatch(new Object[]{this}, -402495430, 402495430, System.identityHashCode(this));
    }

    // Selects the implementation from a mix of the three key arguments.
    public static Object dispatch(Object[] args, int first, int second, int third) {
        int notThird = ~third;
        int notSecond = ~second;
        int selector = first * 758 + second * -756 + (first | notThird) * -757 + ~(notSecond | first | third) * 1514
                + (~(first | second | third) | (~(notThird | notSecond) | ~(~first | notSecond))) * 757;
        // Only a selector of 1 or 2 reaches the named helpers; any other value falls to
        // getInstance.
        switch (selector) {
            case 1:
                return createFromFields(args);
            case 2:
                return provideNonNull(args);
            default:
                return getInstance(args);
        }
    }

    private static Object getInstance(Object[] args) {
        Object[] innerArgs = new Object[1];
        // Copies the provider into a new one-element array, giving the nested dispatch the same
        // argument shape that buildDatabase uses.
        MobileAccessDatabaseProvider provider = (MobileAccessDatabaseProvider)(innerArgs[0] = (MobileAccessDatabaseProvider)args[0]);
        int unused = 2 % 2;
        int state = MobileAccessDatabaseProvider.controlState;
        // left + right equals 2(s|59) - (s^59) = s + 59, so with state 1, controlParity becomes
        // 60.
        int left = (state ^ 0x3b | state & 0x3b) << 1;
        int right = -(~state & 0x3b | state & ~0x3b);
        int next = (left ^ right) + ((right & left) << 1);
        controlParity = next % 128;
        int parity = next % 2;
        MobileAccessDatabase database = (MobileAccessDatabase)dispatch(innerArgs, 1697992623, -1697992622, System.identityHashCode(provider));
        // controlState becomes (controlParity + 113) % 128.
        int after = controlParity + 113;
        MobileAccessDatabaseProvider.controlState = after % 128;
        int afterParity = after % 2;
        return database;
    }

    private static Object provideNonNull(Object[] args) {
        DatabaseModule module = (DatabaseModule)args[0];
        Context context = (Context)args[1];
        int unused = 2 % 2;
        // controlParity becomes (controlState + 7) % 128.
        int step = MobileAccessDatabaseProvider.controlState + 7;
        controlParity = step % 128;
        int stepParity = step % 2;
        MobileAccessDatabase database = module.provideMobileAccessDatabase(context);
        // A null from the module is rejected instead of being returned.
        if (database == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        int state = MobileAccessDatabaseProvider.controlState;
        int left = (state | 0x6d) << 1;
        int right = -(state ^ 0x6d);
        // By the same identity, next is controlState + 109.
        int next = (left ^ right) + ((right & left) << 1);
        int parity = next % 128;
        controlParity = parity;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // This sum works out to parity + 105.
        int mixed = (parity & ~0x69 | ~parity & 0x69) + ((parity & 0x69) << 1);
        MobileAccessDatabaseProvider.controlState = mixed % 128;
        int mixedParity = mixed % 2;
        int masked = parity & 0xd;
        // (p & 13) + (p | 13) = p + 13, so controlState ends at (parity + 13) % 128.
        int last = masked + (parity ^ 0xd | masked);
        MobileAccessDatabaseProvider.controlState = last % 128;
        if (last % 2 == 0) {
            int trap = 14 / 0;
        }
        return database;
    }

    private static Object createFromFields(Object[] args) {
        MobileAccessDatabaseProvider provider = (MobileAccessDatabaseProvider)args[0];
        int unused = 2 % 2;
        DatabaseModule module = provider.indexHolder;
        DependencyProvider<Context> contexts = provider.contextProvider;
        throw new NullPointerException();
    }
}
