/*
 * Supplies a service object through a single static dispatch method keyed by a selector, which
 * each entry point reaches by passing a pair of constants. get() routes to handleGet, which
 * dispatches to handleResolve, which in turn dispatches to handleProvide. resolve(module) goes
 * straight to handleProvide, and resolveService enters at handleResolve. handleProvide obtains the
 * value from ProviderModule's own dispatch and rejects a null result. Along the way the handlers
 * overwrite the two static counters shared by every instance.
 */
package internal;

import com.selbevia.origo.api.isDecoratedIdentitySupported;

public final class ProviderFactory implements ValueProvider<isDecoratedIdentitySupported> {
    // Counters rewritten on every call; their parity guards the throwing branches below.
    private static int tickIndex = 1;
    private static int tockIndex;
    private ProviderModule source;

    // Selector 1 serves get(), 2 provides from a module, anything else resolves through this factory.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int i4 = ~i2;
        int i5 = ~i3;
        int i6 = ~(i4 | i);
        // The selector always equals i + i2 in 32-bit arithmetic, and i3 drops out. Checking all
        // eight bit combinations shows that the three bitwise terms sum to i2 − i for each bit, so
        // 465i − 463i2 + 464(i2 − i) = i + i2. For example, get() passes −1769251911 and
        // 1769251912, which gives 1.
        int selector = i * 465 + i2 * -463 + (~(i5 | i) | (~(i4 | i5) | i6)) * 464 + (i4 | (~i | i3)) * -464
                + (~(i | i3) | i6) * 464;
        switch (selector) {
            case 1:
                return handleGet(objArr);
            case 2:
                return handleProvide(objArr);
            default:
                return handleResolve(objArr);
        }
    }

    private static Object handleGet(Object[] objArr) {
        Object[] objArr2 = new Object[1];
        // Places the factory at index 0 of a new one-element array for the nested dispatch.
        ProviderFactory providerFactory = (ProviderFactory) (objArr2[0] = (ProviderFactory) objArr[0]);
        int i = 2 % 2;
        int tock = tockIndex;
        int i2 = tock | 0x2f;
        int i3 = i2 << 1;
        int i4 = -(~(tock & 0x2f) & i2);
        int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
        // Java's % keeps the sign of the dividend, so the counters stay within −127 to 127.
        tickIndex = i5 % 128;
        int i6 = i5 % 2;
        // −1079964137 + 1079964137 = 0, so this call falls to the default branch, handleResolve.
        isDecoratedIdentitySupported supported = (isDecoratedIdentitySupported) dispatch(objArr2, -1079964137,
                1079964137, System.identityHashCode(providerFactory));
        int tick = tickIndex;
        int i7 = tick & 0x6b;
        int i8 = ((tick ^ 0x6b | i7) << 1) - ~-((tick | 0x6b) & ~i7) - 1;
        tockIndex = i8 % 128;
        int i9 = i8 % 2;
        return supported;
    }

    private static Object handleResolve(Object[] objArr) {
        ProviderFactory providerFactory = (ProviderFactory) objArr[0];
        int i = 2 % 2;
        int i2 = -2 - ~(tickIndex + 76);
        tockIndex = i2 % 128;
        int i3 = i2 % 2;
        ProviderModule module = providerFactory.source;
        // −233959082 + 233959084 = 2, so this call reaches handleProvide.
        isDecoratedIdentitySupported supported = (isDecoratedIdentitySupported) dispatch(new Object[]{null},
                -233959082, 233959084, (int) System.currentTimeMillis());
        int tick = tickIndex;
        int i4 = tick & 0x2b;
        int i5 = -(-(tick ^ 0x2b | i4));
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        tockIndex = i6 % 128;
        if (i6 % 2 != 0) {
            int i7 = 40 / 0;
        }
        return supported;
    }

    private static Object handleProvide(Object[] objArr) {
        Object[] objArr2 = new Object[1];
        ProviderModule module = (ProviderModule) (objArr2[0] = (ProviderModule) objArr[0]);
        int i = 2 % 2;
        int tick = tickIndex;
        int i2 = (tick ^ 0x48) + ((tick & 0x48) << 1);
        int i3 = ~i2 + (i2 << 1);
        tockIndex = i3 % 128;
        int i4 = i3 % 2;
        // ProviderModule's dispatch is called with the module at index 0 and produces the value
        // that this method returns.
        isDecoratedIdentitySupported supported = (isDecoratedIdentitySupported) ProviderModule.dispatch(objArr2,
                -1102109461, 1102109461, System.identityHashCode(module));
        // A null from the module becomes a NullPointerException, so every caller of this chain
        // receives either a value or an exception.
        if (supported == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        int tick2 = tickIndex;
        int i5 = tick2 ^ 0x1b;
        int i6 = (tick2 & 0x1b | i5) << 1;
        int i7 = -i5;
        int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
        tockIndex = i8 % 128;
        int i9 = i8 % 2;
        int i10 = ((tick2 | 0x2d) << 1) - (tick2 ^ 0x2d);
        tockIndex = i10 % 128;
        int i11 = i10 % 2;
        int i12 = tick2 | 0x63;
        int i13 = (i12 << 1) - (i12 & ~(tick2 & 0x63));
        tockIndex = i13 % 128;
        if (i13 % 2 != 0) {
            throw null;
        }
        int i14 = (tick2 & ~0x21 | ~tick2 & 0x21) - ~((tick2 & 0x21) << 1) - 1;
        tockIndex = i14 % 128;
        int i15 = i14 % 2;
        return supported;
    }

    @Override
    public final Object get() {
        // Passes 1 as the sum, which selects handleGet.
        return dispatch(new Object[]{this}, -1769251911, 1769251912, System.identityHashCode(this));
    }

    private isDecoratedIdentitySupported resolveService() {
        // Passes 0 as the sum, entering handleResolve directly without going through handleGet.
        return (isDecoratedIdentitySupported) dispatch(new Object[]{this}, -1079964137, 1079964137, System.identityHashCode(this));
    }

    public static isDecoratedIdentitySupported resolve(ProviderModule module) {
        // Passes 2 as the sum, sending the module straight to handleProvide; the time value only
        // fills the third argument, which the selector ignores.
        return (isDecoratedIdentitySupported) dispatch(new Object[]{module}, -233959082, 233959084, (int) System.currentTimeMillis());
    }
}
