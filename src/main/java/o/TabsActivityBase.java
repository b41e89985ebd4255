/*
 * Base for the tabs activity that wires it to an injected component and a view-model factory.
 * Nearly all private work goes through the static dispatch method, which turns three int arguments
 * into a choice among six handlers. Those handlers lazily build one ContinuationWrapper per
 * activity under a lock, register a ContextCallback, attach the component once, read the wrapper's
 * component, and copy view-model creation extras into a SecureElement looked up through a
 * ServiceLocator. onDestroy clears those extras again. The static lookAhead and sequence counters
 * are stepped along these paths and pick branches by their parity.
 */
package o;

import android.content.Context;
import android.os.Bundle;

import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import o.NestfgetmLock;

public abstract class TabsActivityBase extends BaseActivity implements SetIconProvider {
    /**
     * Static, so the value is shared across instances. It is stepped by small additions on most
     * paths, and its parity decides which branch several methods take.
     */
    private static int lookAhead = 0;
    private static int sequence = 1;
    /**
     * Set only by initBindings, and it stays null when the application is not a
     * ComponentApplication. onDestroy uses it to clear the extras stored there.
     */
    private SecureElement secureElement;
    /**
     * Monitor for the double-checked creation of scheduler in getScheduler.
     */
    private final Object lock = new Object();
    /**
     * Volatile so that the unlocked first read in getScheduler sees a wrapper published by another
     * thread.
     */
    private volatile ContinuationWrapper scheduler;
    /**
     * Raised before component.attach in ensureInitialized, so a later call skips attaching even if
     * the first attach threw.
     */
    private boolean initialized = false;

    /**
     * Passes the same argument triple as ContextCallback.notifyContext, so calling it does what a
     * context-available event does. Resource lookup failures surface as the declared reflection
     * exceptions or as an unchecked exception from substring.
     */
    protected final void attachToComponent() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        dispatch(new Object[]{this}, -1393259441, 1393259441, ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, null)).getApplicationContext().getResources().getString(2132082980).substring(0, 3).codePointAt(1) + 414530188);
    }

    public TabsActivityBase() {
        // Uses the same argument triple as dispatchSelf, with the activity's identity hash as the
        // third argument.
        dispatch(new Object[]{this}, -1206013599, 1206013602, System.identityHashCode(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            int i = 2 % 2;
            // Adds 103 to sequence, so 1 gives 104, which is even, and the else branch runs. Both
            // branches call super.onCreate before dispatching.
            int i2 = sequence + 103;
            lookAhead = i2 % 128;
            if (i2 % 2 != 0) {
                super.onCreate(bundle);
                dispatch(new Object[]{this}, 795943865, -795943863, ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, null)).getApplicationContext().getResources().getString(2132083376).substring(0, 4).codePointAt(1) - 899957246);
                int i3 = 10 / 0;
            } else {
                super.onCreate(bundle);
                dispatch(new Object[]{this}, 795943865, -795943863, ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, null)).getApplicationContext().getResources().getString(2132083376).substring(0, 4).codePointAt(1) - 899957246);
            }
            int i4 = sequence;
            // Adds 0x50 to sequence and subtracts 1, since ((a | b) << 1) - (a ^ b) equals a + b.
            // A sequence of 1 gives 80.
            int i5 = ((i4 | 0x50) << 1) - (i4 ^ 0x50) - 1;
            lookAhead = i5 % 128;
            int i6 = i5 % 2;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Repeats the constructor's dispatch with the same triple.
     */
    private void dispatchSelf() {
        dispatch(new Object[]{this}, -1206013599, 1206013602, System.identityHashCode(this));
    }

    /**
     * Same triple as the dispatch in onCreate. The resource string must have at least four
     * characters for substring(0, 4).
     */
    private void loadResourceString() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        dispatch(new Object[]{this}, 795943865, -795943863, ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, null)).getApplicationContext().getResources().getString(2132083376).substring(0, 4).codePointAt(1) - 899957246);
    }

    @Override
    public void onDestroy() {
        int i = 2 % 2;
        // Adds 93 to lookAhead.
        int i2 = lookAhead + 93;
        sequence = i2 % 128;
        int i3 = i2 % 2;
        // The superclass teardown runs first. The stored extras are then dropped, so the
        // SecureElement no longer holds this activity's view-model creation extras.
        super.onDestroy();
        SecureElement secureElement = this.secureElement;
        if (secureElement != null) {
            int i4 = sequence;
            int i5 = i4 ^ 0x2f;
            int i6 = (i4 & 0x2f) << 1;
            // (a ^ b) plus ((a & b) << 1) equals a + b, so this computes sequence + 0x2f.
            int i7 = (i5 & i6) + (i6 | i5);
            lookAhead = i7 % 128;
            int i8 = i7 % 2;
            secureElement.extras = null;
            int i9 = sequence;
            // This pair computes sequence + 15 as twice (a | b) minus (a ^ b).
            int i10 = (i9 ^ 0xf | i9 & 0xf) << 1;
            int i11 = -(~i9 & 0xf | i9 & ~0xf);
            int i12 = (i10 & i11) + (i11 | i10);
            lookAhead = i12 % 128;
            int i13 = i12 % 2;
        }
        int i14 = sequence;
        int i15 = i14 & 3;
        // (a & b) + (a | b) equals a + b, giving sequence + 3.
        int i16 = -(-(i14 ^ 3 | i15));
        int i17 = (i15 & i16) + (i16 | i15);
        lookAhead = i17 % 128;
        int i18 = i17 % 2;
    }

    @Override
    public ServiceLocator.Factory getDefaultViewModelProviderFactory() {
        ServiceLocator.Factory defaultViewModelProviderFactory;
        ProviderFactories.Metadata metadata;
        int i = 2 % 2;
        int current = lookAhead;
        // Gives lookAhead + 0x27, so a lookAhead of 0 yields 39, which is odd, and the else branch
        // runs.
        int i1 = ((current | 0x27) << 1) - (current ^ 0x27);
        sequence = i1 % 128;
        if (i1 % 2 == 0) {
            defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
            // Metadata comes from the Factory entry point found for this activity. Its keys and
            // bounds are combined with the superclass factory below.
            metadata = ProviderLookup.find(this, ProviderFactories.Factory.class).getMetadata();
            int i2 = 43 / 0;
        } else {
            defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
            metadata = ProviderLookup.find(this, ProviderFactories.Factory.class).getMetadata();
        }
        Set<String> set = metadata.keys;
        AppearanceController bounds = metadata.bounds;
        // A new Providers is built on every call, wrapping the superclass factory with the
        // metadata's key set and bounds.
        Providers providers = new Providers(set, defaultViewModelProviderFactory, bounds);
        int i2 = sequence;
        int i3 = i2 & 0x4b;
        // Adds 0x4b to sequence as (a ^ b) plus twice (a & b).
        int i4 = ((i2 | 0x4b) & ~i3) + (i3 << 1);
        lookAhead = i4 % 128;
        int i5 = i4 % 2;
        return providers;
    }

    /**
     * Same triple that obtainSetIconSize and initBindings use to reach the activity's
     * ContinuationWrapper.
     */
    private ContinuationWrapper getContinuation() {
        return (ContinuationWrapper) dispatch(new Object[]{this}, -1848870549, 1848870553, System.identityHashCode(this));
    }

    /**
     * Same triple that getScheduler dispatches inside its lock when scheduler is null.
     */
    private ContinuationWrapper createContinuation() {
        return (ContinuationWrapper) dispatch(new Object[]{this}, 1470649740, -1470649739, System.identityHashCode(this));
    }

    @Override
    public final Object component() {
        // Same triple that ensureInitialized uses, where the result is cast to
        // TabsActivityComponent.
        return dispatch(new Object[]{this}, -1896274672, 1896274677, System.identityHashCode(this));
    }

    private static Object registerContextCallback(Object[] objArr) {
        TabsActivityBase base = (TabsActivityBase) objArr[0];
        int i = 2 % 2;
        // Registering the listener means each later context-available event runs
        // ContextCallback.notifyContext for this activity.
        base.addContextListener(new ContextCallback(base));
        // From here on the method only computes locals from the identity hash for the comparison
        // at the end. Nothing is stored, and the method returns null.
        int identityHashCode = System.identityHashCode(base);
        int i1 = ~identityHashCode;
        int i2 = -(-((i1 & 0x7efef6ce | 0x7efef6ce ^ i1) * -490));
        int i3 = (~i2 & 0xb2629b14 | 0x4d9d64eb & i2) - ~-(-((i2 & 0xb2629b14) << 1)) - 1;
        int i4 = ~identityHashCode & 0x165ed04c | 0xe9a12fb3 & identityHashCode;
        int i5 = identityHashCode & 0x165ed04c;
        int i6 = i5 & i4 | i4 ^ i5;
        int i7 = (i6 | ~i6) & ~i6;
        int i8 = 0x68a02682 & i7;
        int i9 = (i7 | 0x68a02682) & ~i8;
        int i10 = -~((i9 & i8 | i9 ^ i8) * 490);
        int i11 = (i3 & i10) + (i10 | i3) - 1;
        int i12 = i11 & 0x8c184f54;
        int i13 = (0x8c184f54 | i11) & ~i12;
        int i14 = -(-(i12 << 1));
        int i15 = (i13 & i14) + (i13 | i14);
        int identityHashCode1 = System.identityHashCode(base);
        int i16 = ~identityHashCode1;
        int i17 = 0xe7a3f0d0 ^ i16;
        int i18 = 0xe7a3f0d0 & i16;
        int i19 = i17 & i18 | i17 ^ i18;
        int i20 = (i19 | ~i19) & ~i19;
        int i21 = i20 & 0xa4031080 | i20 ^ 0xa4031080;
        int i22 = ~(0x185c0f2f & identityHashCode1 | (0x185c0f2f & i16 | identityHashCode1 & 0xe7a3f0d0));
        int i23 = i21 ^ i22;
        int i24 = i21 & i22;
        int i25 = -(-((i24 & i23 | i23 ^ i24) * -338));
        int i26 = 0x1ee19132 ^ i25;
        int i27 = -(-((i25 & 0x1ee19132) << 1));
        int i28 = (i26 & i27) + (i27 | i26);
        int i29 = i28 & 0x29895988;
        int i30 = -(-(0x29895988 | i28));
        int i31 = (i29 ^ i30) + ((i30 & i29) << 1);
        int i32 = 0xe7a3f0d0 & i16;
        int i33 = ~((i16 | 0xe7a3f0d0) & ~i32 | i32);
        int i34 = 0xbc5f1faf ^ identityHashCode1;
        int i35 = identityHashCode1 & 0xbc5f1faf;
        int i36 = ~(i35 & i34 | i34 ^ i35);
        int i37 = ~i36 & i33 | ~i33 & i36;
        int i38 = i36 & i33;
        int i39 = -(-((i38 & i37 | i37 ^ i38) * 338));
        if (i15 <= (~i39 & i31 | ~i31 & i39) + ((i39 & i31) << 1)) {
            int i40 = 93 / 0;
        }
        return null;
    }

    private static Object ensureInitialized(Object[] objArr) {
        try {
            TabsActivityBase base = (TabsActivityBase) objArr[0];
            int i = 2 % 2;
            int current = lookAhead;
            // Computes lookAhead + 0x47, so a lookAhead of 0 gives 71, which is odd, and the check
            // below runs.
            int i1 = (current ^ 0x47 | current & 0x47) << 1;
            int i2 = -(~current & 0x47 | current & ~0x47);
            int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
            sequence = i3 % 128;
            if (i3 % 2 == 0) {
                boolean initialized = base.initialized;
                throw null;
            }
            // The flag is raised before attaching, so a re-entrant or later call does not attach
            // the component twice.
            if (!base.initialized) {
                base.initialized = true;
                TabsActivityComponent component = (TabsActivityComponent) dispatch(new Object[]{base}, -1896274672, 1896274677, System.identityHashCode(base));
                // The cast requires the concrete activity to be a MobileAccessTabsActivity;
                // otherwise a ClassCastException is rethrown through sneakyThrow.
                MobileAccessTabsActivity activity = (MobileAccessTabsActivity) base;
                System.identityHashCode(base);
                ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, null)).getApplicationContext().getResources().getString(2132082690).substring(2, 4).codePointAt(1);
                component.attach(activity);
                int i4 = lookAhead + 93;
                sequence = i4 % 128;
                int i5 = i4 % 2;
            }
            int current1 = lookAhead;
            int i4 = current1 & 0x41;
            int i5 = (current1 | 0x41) & ~i4;
            int i6 = i4 << 1;
            // Sets sequence to lookAhead + 0x41 by the same a + b identity.
            int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
            sequence = i7 % 128;
            int i8 = i7 % 2;
            return null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Resolves the activity's ContinuationWrapper through dispatch and returns that wrapper's
     * component.
     */
    private static Object obtainSetIconSize(Object[] objArr) {
        Object[] args = new Object[1];
        TabsActivityBase base = (TabsActivityBase) (args[0] = (TabsActivityBase) objArr[0]);
        int i = 2 % 2;
        int i1 = sequence;
        int i2 = (i1 ^ 0x4d | i1 & 0x4d) << 1;
        int i3 = -(~i1 & 0x4d | i1 & ~0x4d);
        // Computes sequence + 0x4d.
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        lookAhead = i4 % 128;
        int i5 = i4 % 2;
        Object component = ((ContinuationWrapper) dispatch(args, -1848870549, 1848870553, System.identityHashCode(base))).component();
        int i6 = sequence;
        int i7 = i6 & 5;
        int i8 = (i6 ^ 5 | i7) << 1;
        int i9 = -((i6 | 5) & ~i7);
        int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
        lookAhead = i10 % 128;
        if (i10 % 2 != 0) {
            throw null;
        }
        return component;
    }

    /**
     * Builds a new ContinuationWrapper bound to the activity; caching it is left to getScheduler.
     */
    private static Object newContinuation(Object[] objArr) {
        TabsActivityBase base = (TabsActivityBase) objArr[0];
        int i = 2 % 2;
        ContinuationWrapper continuationWrapper = new ContinuationWrapper(base);
        // Adds 121 to sequence.
        int i2 = sequence + 121;
        lookAhead = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return continuationWrapper;
    }

    private static Object getScheduler(Object[] objArr) {
        TabsActivityBase base = (TabsActivityBase) objArr[0];
        // Lazily creates the continuation once, guarded by the lock
        if (base.scheduler == null) {
            synchronized (base.lock) {
                // The second check under the lock stops two threads that both saw null from each
                // creating a wrapper.
                if (base.scheduler == null) {
                    base.scheduler = (ContinuationWrapper) dispatch(new Object[]{base}, 1470649740, -1470649739, System.identityHashCode(base));
                }
            }
        }
        // Once the wrapper exists, every caller gets the same one for this activity.
        return base.scheduler;
    }

    /**
     * The generic cast lets checked exceptions leave without being declared. Callers write throw
     * sneakyThrow(th) so the compiler sees a throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    // Selects the handler from the key arguments
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int i4 = ~i;
        // key is a fixed mix of arithmetic and bitwise terms over the three arguments. Only
        // combinations that reach exactly 1 to 5 pick a named handler.
        int key = i * 303 + i2 * -301 + (~(~i3 | i4 | i2) | ~(i | i2 | i3)) * -302 + ~(i4 | i2 | i3) * -604
                + (~(i | ~i2) | ~(i2 | i3)) * 302;
        switch (key) {
            case 1:
                return newContinuation(objArr);
            case 2:
                return initBindings(objArr);
            case 3:
                return registerContextCallback(objArr);
            case 4:
                return getScheduler(objArr);
            case 5:
                return obtainSetIconSize(objArr);
            // Any other key, including one from an unexpected triple, runs ensureInitialized.
            default:
                return ensureInitialized(objArr);
        }
    }

    /**
     * Runs only when the application is a ComponentApplication. It takes the ServiceProvider from
     * the activity's ContinuationWrapper and builds a ServiceLocator from its icon size and a
     * LoggerFactoryProvider over its application context. It then stores the Binding's
     * SecureElement. When that element has no extras and the counter check sets i to 1, it hands
     * the element this activity's view-model creation extras.
     */
    private static Object initBindings(Object[] objArr) {
        int i = 0;
        TabsActivityBase base = (TabsActivityBase) objArr[0];
        int i1 = 2 % 2;
        int i2 = sequence;
        int i3 = i2 ^ 0x2b;
        int i4 = (i2 & 0x2b) << 1;
        // Computes sequence + 0x2b.
        int i5 = (i3 & i4) + (i4 | i3);
        lookAhead = i5 % 128;
        int i6 = i5 % 2;
        if (base.getApplication() instanceof ComponentApplication) {
            int current = lookAhead;
            int i7 = (current ^ 0x55 | current & 0x55) << 1;
            int i8 = -(~current & 0x55 | current & ~0x55);
            int i9 = (i7 & i8) + (i8 | i7);
            sequence = i9 % 128;
            int i10 = i9 % 2;
            ServiceProvider serviceProvider = (ServiceProvider) ((ContinuationWrapper) dispatch(new Object[]{base}, -1848870549, 1848870553, System.identityHashCode(base))).provider;
            int current1 = lookAhead;
            int i11 = (current1 ^ 0x72) + ((current1 & 0x72) << 1);
            // ~x + (x << 1) equals x - 1, so the overall result is lookAhead + 0x72 - 1, that is
            // lookAhead + 113.
            int i12 = ~i11 + (i11 << 1);
            sequence = i12 % 128;
            int i13 = i12 % 2;
            IconSizeHolder iconSize = serviceProvider.iconSize;
            Context context = serviceProvider.appContext;
            ServiceLocator provider = new ServiceLocator(iconSize, new LoggerFactoryProvider(serviceProvider, context));
            int current2 = lookAhead;
            int i14 = ((current2 | 0x7b) << 1) - (current2 ^ 0x7b);
            sequence = i14 % 128;
            if (i14 % 2 == 0) {
                SecureElement secureElement = provider.getService(ServiceProvider.Binding.class).secureElement;
                throw null;
            }
            SecureElement secureElement = provider.getService(ServiceProvider.Binding.class).secureElement;
            // Kept so onDestroy can clear the extras later.
            base.secureElement = secureElement;
            ElementConfig elementConfig = secureElement.config;
            // Only an element with no extras yet can get i set to 1. When extras already exist, i
            // stays 0 and they are left untouched.
            if (secureElement.extras == null) {
                int current3 = lookAhead;
                // Computes lookAhead + 0x7a - 1, so a lookAhead of 0 gives 121, which is odd; that
                // sets i to 1 and the extras get filled.
                int i15 = ((current3 | 0x7a) << 1) - (current3 ^ 0x7a) - 1;
                sequence = i15 % 128;
                if (i15 % 2 != 0) {
                    i = 1;
                }
                int i16 = (current3 ^ 0x6f) + ((current3 & 0x6f) << 1);
                sequence = i16 % 128;
                if (i16 % 2 == 0) {
                    int i17 = 5 / 2;
                }
            } else {
                int i15 = sequence;
                int i16 = (i15 | 0x1d) << 1;
                int i17 = -(~i15 & 0x1d | i15 & ~0x1d);
                int i18 = ((i16 | i17) << 1) - (i17 ^ i16);
                lookAhead = i18 % 128;
                int i19 = i18 % 2;
            }
            // i ^ 1 is 0 only when i is 1.
            if ((i ^ 1) == 0) {
                int current3 = lookAhead;
                // Computes lookAhead + 0x38 - 1.
                int i15 = (current3 & 0x38) + (current3 | 0x38) - 1;
                sequence = i15 % 128;
                int i16 = i15 % 2;
                SecureElement secureElement2 = base.secureElement;
                NestfgetmLock defaultViewModelCreationExtras = base.getDefaultViewModelCreationExtras();
                ElementConfig elementConfig2 = secureElement2.config;
                int i17 = sequence;
                int i18 = i17 & 0x3f;
                int i19 = -(-(i17 ^ 0x3f | i18));
                int i20 = (i18 & i19) + (i19 | i18);
                lookAhead = i20 % 128;
                int i21 = i20 % 2;
                // From here the SecureElement holds the extras until onDestroy nulls them.
                secureElement2.extras = defaultViewModelCreationExtras;
                int i22 = sequence;
                int i23 = ((i22 ^ 0xf | i22 & 0xf) << 1) - (~i22 & 0xf | i22 & ~0xf);
                lookAhead = i23 % 128;
                if (i23 % 2 != 0) {
                    int i24 = 2 % 4;
                }
            }
        }
        int i7 = sequence;
        // Computes sequence + 0x5d.
        int i8 = i7 & ~0x5d | ~i7 & 0x5d;
        int i9 = -(-((i7 & 0x5d) << 1));
        int i10 = (i8 & i9) + (i9 | i8);
        lookAhead = i10 % 128;
        if (i10 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }
}
