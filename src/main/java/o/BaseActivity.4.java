/*
 * Routes this activity base class's component operations through one static dispatcher that picks
 * a method from the sum of two int arguments. The constructor registers a context listener. Once
 * the context is available, that listener runs injectOnce, which resolves the component through an
 * ActivityComponentHolder created lazily. onCreate then runs prepareComponent, which fetches a
 * StateHandleHolder from a ModelProvider, fills its creation extras when they are unset, and runs
 * a guard check. onDestroy clears those extras. The static counters flowKey and flowIndex are
 * shared by all instances and stepped by most of these methods.
 */
package o;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;

/**
 * Implements ComponentOwner by handing out the component resolved through the shared holder;
 * injectOnce casts the instance to FragmentHostActivity, so a subclass of any other type fails
 * there with a ClassCastException.
 */
public abstract class BaseActivity extends ContextAwareActivity implements ComponentOwner {
    // Counters stepped on each call; their parity chooses between the normal path and a throwing one.
    private static int flowKey = 1;
    private static int flowIndex;
    /**
     * Set in prepareComponent and stays null when the application is not a ComponentApplication;
     * onDestroy clears its extras but keeps the reference.
     */
    private StateHandleHolder component;
    /**
     * Written once under lock in lazyScheduler; volatile so the unlocked first read there sees a
     * fully published holder.
     */
    private volatile ActivityComponentHolder scheduler;
    private final Object lock = new Object();
    /**
     * Set before injection starts, so injectOnce runs its body at most once per instance.
     */
    private boolean initialized = false;

    /** Runs the operation chosen by {@code key + offset}; {@code salt} does not affect the choice. */
    public static Object dispatch(Object[] args, int key, int offset, int salt) {
        // Worked sums: -723765450 + 723765455 = 5 picks addInitListener, -1065114923 + 1065114926
        // = 3 picks lazyScheduler, and -1959574688 + 1959574688 = 0 falls to the default,
        // newScheduler.
        switch (key + offset) {
            case 1:
                return injectOnce(args);
            case 2:
                return resolveComponent(args);
            case 3:
                return lazyScheduler(args);
            case 4:
                return prepareComponent(args);
            case 5:
                return addInitListener(args);
            default:
                return newScheduler(args);
        }
    }

    BaseActivity() {
        // Key sum 5 registers the context listener during construction, before any lifecycle
        // callback can run.
        dispatch(new Object[]{this}, -723765450, 723765455, System.identityHashCode(this));
    }

    private static Object addInitListener(Object[] args) {
        BaseActivity activity = (BaseActivity) args[0];
        // Once the context is available, the listener takes the same key-sum-1 path as
        // requestInit.
        activity.addContextListener(new BaseActivityContextListener(activity));
        flowIndex = (flowKey + 31) % 128;
        return null;
    }

    private static Object prepareComponent(Object[] args) {
        try {
            BaseActivity activity = (BaseActivity) args[0];
            int next = flowKey + 63;
            flowIndex = next % 128;
            // Without a ComponentApplication the component setup is skipped, but the guard below
            // still runs.
            if (activity.getApplication() instanceof ComponentApplication) {
                flowKey = (flowIndex + 45) % 128;
                // Key sum 3 returns the shared holder, creating it on first use; its
                // retainedComponent supplies the store owner and the context.
                RetainedComponentSource source = (RetainedComponentSource) ((ActivityComponentHolder) dispatch(
                        new Object[]{activity}, -1065114923, 1065114926,
                        System.identityHashCode(activity))).retainedComponent;
                flowKey = (flowIndex + 97) % 128;
                ModelProvider provider = new ModelProvider(source.storeOwner,
                        new LoggerFactoryProvider(source, source.context));
                flowKey = (flowIndex + 33) % 128;
                // ModelProvider keyed by the Holder class returns the Holder for this store owner;
                // its stateHolder becomes this activity's component.
                StateHandleHolder holder = provider.get(RetainedComponentSource.Holder.class).stateHolder;
                flowIndex = (flowKey + 81) % 128;
                activity.component = holder;
                flowKey = (flowIndex + 23) % 128;
                // Extras are installed only while unset, so a holder handed to a later instance
                // keeps the earlier extras until onDestroy clears them.
                if (holder.extras == null) {
                    int step = (flowIndex + 113) % 128;
                    flowKey = step;
                    flowIndex = (step + 71) % 128;
                    int check = flowKey + 95;
                    flowIndex = check % 128;
                    if (check % 2 != 0) {
                        activity.getDefaultViewModelCreationExtras();
                        throw null;
                    }
                    StateHandleHolder current = activity.component;
                    ModelExtras extras = activity.getDefaultViewModelCreationExtras();
                    int last = flowKey + 35;
                    flowIndex = last % 128;
                    current.extras = extras;
                    if (last % 2 != 0) {
                        int fault = 28 / 0;
                    }
                } else {
                    flowKey = (flowIndex + 51) % 128;
                }
            }
            // Guard derived from a bundled string resource and this instance's identity hash.
            int mark = ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null, (Object[]) null)).getApplicationContext().getResources().getString(2132083127)
                    .substring(0, 4).codePointAt(2);
            int shifted = mark + 0xb6305db2;
            int expected = 623 * ~(0xfdf76277 | shifted) + 0x981fbe52 - 623 * (0x2d802034 | ~shifted)
                    + 623 * (0xfdf76277 & ~(0xad976276 | shifted) | 0x2089d88 | ~(0x7de02035 | shifted));
            int hash = System.identityHashCode(activity);
            int limit = 0x49e69922 + 433 * ~(0x89a1fb9b | ~hash | 0x730af1d9)
                    - 433 * (~(~(0x730af1d9 ^ hash) | 0x8cf50e26 & hash) | 0x89a1fb9b)
                    + 433 * (~(hash | 0x89a1fb9b) | 0x88a10a02);
            if (expected > limit) {
                throw null;
            }
            return null;
        } catch (Throwable t) {
            // Reflection and runtime failures are rethrown unchanged and unchecked, so the method
            // needs no throws clause.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            int next = flowIndex + 15;
            flowKey = next % 128;
            super.onCreate(bundle);
            // Key sum 4 runs prepareComponent after super.onCreate; the salt reads the package
            // name's code point at index 20, so a shorter package name throws before the dispatch.
            dispatch(new Object[]{this}, -73123040, 73123044,
                    ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null, (Object[]) null)).getApplicationContext().getPackageName().codePointAt(20) - 209294452);
            int after = flowKey + 59;
            flowIndex = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onDestroy() {
        int next = flowIndex + 33;
        flowKey = next % 128;
        if (next % 2 == 0) {
            super.onDestroy();
            throw null;
        }
        super.onDestroy();
        // Clearing the extras lets a later prepareComponent that gets the same holder install its
        // own extras.
        StateHandleHolder holder = this.component;
        if (holder != null) {
            holder.extras = null;
            flowKey = (flowIndex + 119) % 128;
        }
        int after = flowIndex + 29;
        flowKey = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    private static Object resolveComponent(Object[] args) {
        BaseActivity activity = (BaseActivity) args[0];
        int next = flowKey + 51;
        flowIndex = next % 128;
        if (next % 2 != 0) {
            ((ActivityComponentHolder) dispatch(new Object[]{activity}, -1065114923, 1065114926,
                    System.identityHashCode(activity))).getComponent();
            throw null;
        }
        // Key sum 3 gets or creates the holder, and its getComponent supplies the result.
        Object generated = ((ActivityComponentHolder) dispatch(new Object[]{activity}, -1065114923, 1065114926,
                System.identityHashCode(activity))).getComponent();
        flowIndex = (flowKey + 5) % 128;
        return generated;
    }

    private static Object newScheduler(Object[] args) {
        BaseActivity activity = (BaseActivity) args[0];
        // Each call builds a new holder; lazyScheduler stores the first one so the activity shares
        // a single holder.
        ActivityComponentHolder holder = new ActivityComponentHolder(activity);
        flowKey = (flowIndex + 3) % 128;
        return holder;
    }

    private static Object lazyScheduler(Object[] args) {
        BaseActivity activity = (BaseActivity) args[0];
        // Double-checked locking: the unlocked read skips the lock once the field is set, and the
        // re-check inside stops two threads from each storing a holder.
        if (activity.scheduler == null) {
            synchronized (activity.lock) {
                if (activity.scheduler == null) {
                    activity.scheduler = (ActivityComponentHolder) dispatch(new Object[]{activity}, -1959574688,
                            1959574688, System.identityHashCode(activity));
                }
            }
        }
        return activity.scheduler;
    }

    private static Object injectOnce(Object[] args) {
        BaseActivity activity = (BaseActivity) args[0];
        int key = flowKey;
        flowIndex = (key + 85) % 128;
        if (!activity.initialized) {
            flowIndex = (key + 17) % 128;
            // Setting the flag before resolving means a re-entrant call returns at once.
            activity.initialized = true;
            // Key sum 2 resolves the component through the holder.
            Object generated = dispatch(new Object[]{activity}, -26492631, 26492633,
                    System.identityHashCode(activity));
            // The casts check the component and activity types.
            ActivityInjector injector = (ActivityInjector) generated;
            FragmentHostActivity fragmentHostActivity = (FragmentHostActivity) activity;
            flowIndex = (flowKey + 35) % 128;
        }
        flowIndex = (flowKey + 35) % 128;
        return null;
    }

    @Override
    public ModelProvider.Factory getDefaultViewModelProviderFactory() {
        flowKey = (flowIndex + 67) % 128;
        // The superclass factory is combined with the keys and builder from the entry point's
        // factory source into a KeyedModelFactory.
        ModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        ViewModelFactories.FactorySource source = EntryPointAccessor.get(this,
                ViewModelFactories.EntryPoint.class).getFactorySource();
        KeyedModelFactory factory = new KeyedModelFactory(source.keys, defaultFactory, source.builder);
        int next = flowIndex + 71;
        flowKey = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return factory;
    }

    protected final void requestInit() {
        // Key sum 1 runs injectOnce, the same path the context listener takes.
        dispatch(new Object[]{this}, -1996241426, 1996241427, System.identityHashCode(this));
    }

    @Override
    public final Object provideComponent() {
        // Key sum 2 resolves the component through the shared holder, creating it on first use.
        return dispatch(new Object[]{this}, -26492631, 26492633, System.identityHashCode(this));
    }

    private ActivityComponentHolder createScheduler() {
        // Key sum 0 reaches newScheduler and builds a new holder on every call, bypassing the
        // cached scheduler field.
        return (ActivityComponentHolder) dispatch(new Object[]{this}, -1959574688, 1959574688,
                System.identityHashCode(this));
    }

    private ActivityComponentHolder getScheduler() {
        // Key sum 3 returns the cached holder, creating it if needed.
        return (ActivityComponentHolder) dispatch(new Object[]{this}, -1065114923, 1065114926,
                System.identityHashCode(this));
    }

    private void initComponent() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Key sum 4 makes the same prepareComponent call that onCreate makes.
        dispatch(new Object[]{this}, -73123040, 73123044,
                ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null, (Object[]) null)).getApplicationContext().getPackageName().codePointAt(20) - 209294452);
    }

    private void registerContextListener() {
        // Key sum 5 is the same listener registration the constructor performs.
        dispatch(new Object[]{this}, -723765450, 723765455, System.identityHashCode(this));
    }

    /**
     * The cast to T is erased, so the original throwable propagates as is; callers write throw
     * sneakyThrow(t) so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
