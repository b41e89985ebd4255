/*
 * Abstract activity that owns a lazily built ActivityComponentContainer, exposes that container's
 * component, and links itself to a retained StateHandleHolder. Most instance methods pack the
 * activity into an array and call the static dispatch, whose two selector ints pick a private
 * static worker. The constructor registers a LifecycleBridgeCallback, which later runs the
 * one-time initialization. onCreate fetches the holder through a ModelProvider and stores the
 * activity's default creation extras on it, and onDestroy clears them. The cached container field
 * is filled once per instance under continuationLock, while the stateA and stateB counters are
 * static and shared by all instances.
 */
package o;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

public abstract class InjectedActivity extends BaseActivity implements ComponentHolder {
    private static int stateA = 1;
    private static int stateB;
    /**
     * Cached container, written only inside lazyContinuation. It is volatile so that a thread
     * seeing it non-null outside the lock also sees a fully built object.
     */
    private volatile ActivityComponentContainer continuation;
    /**
     * Holder obtained in attachApplicationHook. It stays null when the application is not a
     * ComponentApplication, which is why onDestroy checks it.
     */
    private StateHandleHolder secureElement;
    /**
     * Per-instance lock, so separate activities never block each other while building their
     * containers.
     */
    private final Object continuationLock = new Object();
    /**
     * Set true before the component is fetched, so later calls to initializeOnce skip the body.
     */
    private boolean initialized = false;

    // The expression reduces to i + i2, which picks the implementation.
    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        // Per bit, the three 345-weighted terms add up to i plus i2 for every value of i3, so the
        // total is 345(i + i2) - 344(i + i2) and i3 never affects the choice. Example: the
        // constructor passes 1570701082 and -1570701077, which sum to 5 and select
        // registerLifecycleCallback.
        switch ((i * (-344)) + (i2 * (-344)) + ((~((~i) | (~i2)) | ~((~i) | i3)) * 345) + ((~(i | (~i2)) | ~((~i) | (~i3))) * 345) + (~(((~i) | (~i2)) | i3) * 345)) {
            case 1:
                return initializeOnce(args);
            case 2:
                return lazyContinuation(args);
            case 3:
                return attachApplicationHook(args);
            case 4:
                return resolveContinuationValue(args);
            case 5:
                return registerLifecycleCallback(args);
            default:
                return newContinuation(args);
        }
    }

    InjectedActivity() {
        super();
        // The selectors sum to 5, so construction registers the LifecycleBridgeCallback that later
        // triggers initialization.
        dispatch(new Object[]{this}, 1570701082, -1570701077, System.identityHashCode(this));
    }

    private ActivityComponentContainer continuationForBounds() {
        // The selectors sum to 0 and reach the default case, which returns a brand-new container
        // on each call without touching the cached field.
        return (ActivityComponentContainer) dispatch(new Object[]{this}, -1575385876, 1575385876, System.identityHashCode(this));
    }

    private static Object registerLifecycleCallback(Object[] args) {
        InjectedActivity activity = (InjectedActivity) args[0];
        int ignored = 2 % 2;
        // The callback keeps this activity so that it can run initializeOnce when the context
        // becomes ready.
        activity.addContextReadyListener(new LifecycleBridgeCallback(activity));
        int i = stateA;
        int i2 = (i & 61) + (i | 61);
        stateB = i2 % 128;
        if (!(i2 % 2 != 0)) {
            return null;
        }
        throw null;
    }

    private static Object attachApplicationHook(Object[] args) {
        InjectedActivity activity = (InjectedActivity) args[0];
        int i = 2 % 2;
        int i2 = stateB;
        int i3 = i2 | 19;
        int i4 = (i3 << 1) - (((~i2) & 19) | (i2 & (-20)));
        stateA = i4 % 128;
        // Everything in this labeled block applies only when the application is a
        // ComponentApplication. Otherwise the block is skipped and secureElement keeps its current
        // value.
        attach:
        {
            if (i4 % 2 == 0) {
                boolean isComponentApplication = activity.getApplication() instanceof ComponentApplication;
                int i5 = 88 / 0;
                if (!isComponentApplication) {
                    break attach;
                }
            } else if (!(activity.getApplication() instanceof ComponentApplication)) {
                break attach;
            }
            // The selectors sum to 2, so this goes through lazyContinuation and creates the cached
            // container on first use. The container's retainedOwner supplies the store and the
            // context.
            RetainedOwner owner = (RetainedOwner) ((ActivityComponentContainer) dispatch(new Object[]{activity}, -1728148946, 1728148948, System.identityHashCode(activity))).retainedOwner;
            ModelStore store = owner.store;
            Context context = owner.context;
            // The provider combines the owner's store with a LoggerFactoryProvider built from the
            // owner and its context. Its HolderModel carries the StateHandleHolder that is kept in
            // secureElement.
            ModelProvider provider = new ModelProvider(store, new LoggerFactoryProvider(owner, context));
            int i5 = stateB;
            int i6 = i5 & 115;
            int i7 = (i5 ^ 115) | i6;
            int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
            stateA = i8 % 128;
            if (i8 % 2 == 0) {
                StateHandleHolder holder = provider.get(RetainedOwner.HolderModel.class).stateHolder;
                Object obj = null;
                obj.hashCode();
                throw null;
            }
            StateHandleHolder holder = provider.get(RetainedOwner.HolderModel.class).stateHolder;
            activity.secureElement = holder;
            StateHandle handle = holder.handle;
            // Extras are filled only while they are null. onDestroy resets them to null, so an
            // activity recreated on the same holder stores its own default creation extras.
            if (holder.extras == null) {
                int i9 = stateB;
                int i10 = ((i9 | 37) << 1) - (i9 ^ 37);
                stateA = i10 % 128;
                int i11 = i10 % 2;
                int i12 = (i9 & ~21) | ((~i9) & 21);
                int i13 = (i9 & 21) << 1;
                int i14 = ((i12 | i13) << 1) - (i12 ^ i13);
                stateA = i14 % 128;
                int i15 = i14 % 2;
                int i16 = i9 | 85;
                int i17 = (i16 << 1) - ((~(i9 & 85)) & i16);
                stateA = i17 % 128;
                int i18 = i17 % 2;
                StateHandleHolder currentHolder = activity.secureElement;
                ModelExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                StateHandle currentHandle = currentHolder.handle;
                int i19 = stateA;
                int i20 = (i19 & 81) + (i19 | 81);
                stateB = i20 % 128;
                if (i20 % 2 != 0) {
                    currentHolder.extras = defaultViewModelCreationExtras;
                    throw null;
                }
                currentHolder.extras = defaultViewModelCreationExtras;
            } else {
                int i9 = stateB;
                int i10 = (i9 & 7) + (i9 | 7);
                stateA = i10 % 128;
                int i11 = i10 % 2;
            }
        }
        int i5 = stateB;
        int i6 = i5 & 51;
        int i7 = (i5 ^ 51) | i6;
        int i8 = (i6 & i7) + (i7 | i6);
        stateA = i8 % 128;
        if (i8 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
            throw null;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            int ignored = 2 % 2;
            int i = stateB;
            int i2 = i & 89;
            int i3 = ((((i ^ 89) | i2) << 1) - ~(-((i | 89) & ~i2))) - 1;
            stateA = i3 % 128;
            int i4 = i3 % 2;
            super.onCreate(bundle);
            // The selectors sum to 3, which selects attachApplicationHook. The reflective resource
            // lookup only feeds the ignored third argument, but any exception it raises is
            // rethrown unchanged by the catch.
            dispatch(new Object[]{this}, -232297706, 232297709, ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, null)).getApplicationContext().getResources().getString(2132083376).substring(0, 4).codePointAt(1) + 2121582261);
            int i5 = stateA + 50;
            int i6 = ~i5 + (i5 << 1);
            stateB = i6 % 128;
            int i7 = i6 % 2;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public void onDestroy() {
        int ignored = 2 % 2;
        int i = stateA;
        int i2 = i & 87;
        int i3 = (((i ^ 87) | i2) << 1) - ((i | 87) & ~i2);
        stateB = i3 % 128;
        int i4 = i3 % 2;
        // After the parent teardown, the holder's extras are dropped so the holder keeps no extras
        // from this destroyed activity.
        super.onDestroy();
        StateHandleHolder holder = this.secureElement;
        if (holder != null) {
            int i5 = stateB;
            int i6 = i5 & 41;
            int i7 = i6 + ((i5 ^ 41) | i6);
            stateA = i7 % 128;
            int i8 = i7 % 2;
            holder.extras = null;
            int i9 = stateA + 43;
            stateB = i9 % 128;
            int i10 = i9 % 2;
        }
        int i5 = stateA;
        int i6 = i5 & 101;
        int i7 = (i5 ^ 101) | i6;
        int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
        stateB = i8 % 128;
        int i9 = i8 % 2;
    }

    private static Object resolveContinuationValue(Object[] args) {
        InjectedActivity activity = (InjectedActivity) args[0];
        int ignored = 2 % 2;
        int i = stateA + 94;
        int i2 = ~i + (i << 1);
        stateB = i2 % 128;
        int i3 = i2 % 2;
        // The selectors sum to 2, so the component always comes from the cached container built by
        // lazyContinuation.
        Object component = ((ActivityComponentContainer) dispatch(new Object[]{activity}, -1728148946, 1728148948, System.identityHashCode(activity))).obtainComponent();
        int i4 = stateB + 125;
        stateA = i4 % 128;
        int i5 = i4 % 2;
        return component;
    }

    @Override
    public ModelProvider.Factory getDefaultViewModelProviderFactory() {
        int ignored = 2 % 2;
        int i = stateB + 111;
        stateA = i % 128;
        int i2 = i % 2;
        // Wraps the parent's default factory in a KeyedModelFactory, together with the key set and
        // component builder read from the FactoryEntryPoint config looked up for this activity.
        ModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        FactoryEntryPoint.Config config = EntryPointLookup.get(this, FactoryEntryPoint.Accessor.class).getConfig();
        Set<String> keys = config.keys;
        ComponentBuilder componentBuilder = config.componentBuilder;
        KeyedModelFactory factory = new KeyedModelFactory(keys, defaultFactory, componentBuilder);
        int i3 = stateA + 121;
        stateB = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return factory;
    }

    protected final void runInitialization() {
        // The selectors sum to 1, which runs initializeOnce; LifecycleBridgeCallback reaches the
        // same worker.
        dispatch(new Object[]{this}, 1282341510, -1282341509, System.identityHashCode(this));
    }

    private void ensureContinuation() {
        // The selectors sum to 5, the same as in the constructor, so this runs
        // registerLifecycleCallback.
        dispatch(new Object[]{this}, 1570701082, -1570701077, System.identityHashCode(this));
    }

    private ActivityComponentContainer continuationForApi() {
        // The selectors sum to 2, which returns the cached container from lazyContinuation.
        return (ActivityComponentContainer) dispatch(new Object[]{this}, -1728148946, 1728148948, System.identityHashCode(this));
    }

    private static Object newContinuation(Object[] args) {
        InjectedActivity activity = (InjectedActivity) args[0];
        int ignored = 2 % 2;
        // Only the default dispatch case reaches this method. lazyContinuation stores the result;
        // continuationForBounds does not.
        ActivityComponentContainer container = new ActivityComponentContainer(activity);
        int i = stateB;
        int i2 = i ^ 53;
        int i3 = ((((i & 53) | i2) << 1) - ~(-i2)) - 1;
        stateA = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return container;
    }

    @Override // app.ComponentHolder
    public final Object getComponent() {
        // The selectors sum to 4, so the component comes from resolveContinuationValue, which
        // reads it from the cached container.
        Object component = dispatch(new Object[]{this}, 1094527031, -1094527027, System.identityHashCode(this));
        return component;
    }

    // Creates the container once, guarded by double-checked locking.
    private static Object lazyContinuation(Object[] args) {
        InjectedActivity activity = (InjectedActivity) args[0];
        if (activity.continuation == null) {
            synchronized (activity.continuationLock) {
                if (activity.continuation == null) {
                    // The selectors sum to 0, so the container is built by newContinuation while
                    // the lock is held.
                    activity.continuation = (ActivityComponentContainer) dispatch(new Object[]{activity}, -1575385876, 1575385876, System.identityHashCode(activity));
                }
            }
        }
        return activity.continuation;
    }

    private void registerAppName() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // The selectors sum to 3, so this runs attachApplicationHook, just as onCreate does.
        dispatch(new Object[]{this}, -232297706, 232297709, ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, null)).getApplicationContext().getResources().getString(2132083376).substring(0, 4).codePointAt(1) + 2121582261);
    }

    private static Object initializeOnce(Object[] args) {
        try {
            InjectedActivity activity = (InjectedActivity) args[0];
            int ignored = 2 % 2;
            int i = stateA;
            int i2 = i & 7;
            int i3 = ((~i2) & (i | 7)) + (i2 << 1);
            stateB = i3 % 128;
            if (i3 % 2 != 0) {
                boolean wasInitialized = activity.initialized;
                throw null;
            }
            // The flag is set before the component is fetched, so a nested call made during the
            // fetch skips this block.
            if (!activity.initialized) {
                int i4 = ((i ^ 6) + ((i & 6) << 1)) - 1;
                stateB = i4 % 128;
                Object component;
                if (i4 % 2 != 0) {
                    activity.initialized = true;
                    // The selectors sum to 4, which is the same path as getComponent.
                    component = dispatch(new Object[]{activity}, 1094527031, -1094527027, System.identityHashCode(activity));
                } else {
                    activity.initialized = true;
                    component = dispatch(new Object[]{activity}, 1094527031, -1094527027, System.identityHashCode(activity));
                }
                // These casts require the component to implement ActivityInjector and the concrete
                // activity to implement InjectionTarget. A ClassCastException here is rethrown by
                // the catch.
                ActivityInjector injector = (ActivityInjector) component;
                InjectionTarget target = (InjectionTarget) activity;
                System.identityHashCode(activity);
                ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, null)).getApplicationContext().getPackageName().codePointAt(2);
                int i5 = stateA;
                int i6 = i5 & 1;
                int i7 = (((i5 | 1) & ~i6) - ~(-(-(i6 << 1)))) - 1;
                stateB = i7 % 128;
                int i8 = i7 % 2;
            }
            int i4 = stateB;
            int i5 = ((((i4 ^ 77) | (i4 & 77)) << 1) - ~(-(((~i4) & 77) | (i4 & ~77)))) - 1;
            stateA = i5 % 128;
            if (i5 % 2 == 0) {
                int i6 = 24 / 0;
            }
            return null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so the original throwable propagates as
        // it is. Callers write throw sneakyThrow(th) only so the compiler sees the method end.
        throw (T) thrown;
    }
}
