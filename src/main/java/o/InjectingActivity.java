/*
 * Base activity that builds its dependency component lazily and prepares per-activity creation
 * extras on a shared holder. Every behaviour runs through the static dispatch, whose selector pair
 * picks one of six private static handlers that receive the activity in args[0]. The constructor
 * registers a ContextCallback, which later triggers injectOnce, and onCreate runs initExtrasHolder
 * after super.onCreate. getComponent goes through lazyManager, which creates the ComponentManager
 * once under managerLock. onDestroy clears the extras that initExtrasHolder stored on the holder,
 * and handlers rewrite the two static counters mod 128 as they go.
 */
package o;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

public abstract class InjectingActivity extends BaseActivity implements ComponentProvider {
    /**
     * Static counters shared by all instances and handlers; handlers store a new value mod 128 and
     * use its parity to pick a branch.
     */
    private static int stateCounter = 1;
    private static int stepCounter = 0;
    /**
     * Monitor for the second null check in lazyManager; it is final so every thread locks the same
     * object.
     */
    private final Object managerLock = new Object();
    /**
     * Volatile so that a manager published inside the lock is seen fully built by threads that
     * skip the lock after the first null check.
     */
    private volatile ComponentManager manager;
    /**
     * Holder taken from the HolderModel in initExtrasHolder; it stays null when the application is
     * not an InjectableApplication, which is why onDestroy checks it before clearing extras.
     */
    private ExtrasHolder extrasHolder;
    /**
     * Set before the component is fetched in injectOnce, so repeated context callbacks or inject
     * calls skip the one-time block.
     */
    private boolean injected = false;

    // Routes to one of the implementations below; the target depends only on the sum of i and i2.
    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        // Example: getManager passes -874532809 and 874532814, which sum to 5, so case 5 runs
        // lazyManager; a sum of 0 falls to the default branch and registers the context callback.
        int notI = ~i;
        int notI3 = ~i3;
        int onlyI2 = ~(~i2 | i);
        switch (i * 55 + i2 * -107 + (~(notI | i2) | ~(notI3 | i2)) * -108 + (~(i | notI3) | (~(notI | i3) | onlyI2)) * 54 + (i3 | onlyI2) * 54) {
            case 1:
                return injectOnce(args);
            case 2:
                return fetchComponent(args);
            case 3:
                return initExtrasHolder(args);
            case 4:
                return newManager(args);
            case 5:
                return lazyManager(args);
            default:
                return addContextCallback(args);
        }
    }

    InjectingActivity() {
        super();
        // Selector sum 0 reaches the default branch, so the listener is registered before any
        // context exists and injection runs once the context arrives.
        dispatch(new Object[]{this}, 714032168, -714032168, System.identityHashCode(this));
    }

    private static Object addContextCallback(Object[] args) {
        InjectingActivity activity = (InjectingActivity) args[0];
        int i = 2 % 2;
        // The callback holds this activity and, when the context becomes available, dispatches to
        // injectOnce.
        activity.addContextListener(new ContextCallback(activity));
        int i1 = stepCounter;
        int i2 = i1 & 35;
        int i3 = i1 ^ 35 | i2;
        // i4 equals the old stepCounter plus 35, built from the xor and carry parts; for example,
        // 0 gives 35, and the remainder mod 128 becomes stateCounter.
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        stateCounter = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return null;
    }

    private static Object initExtrasHolder(Object[] args) {
        int i = 0;
        InjectingActivity activity = (InjectingActivity) args[0];
        int i1 = 2 % 2;
        int i2 = stepCounter;
        int i3 = i2 ^ 119;
        int i4 = (i2 & 119) << 1;
        int i5 = (i3 & i4) + (i4 | i3);
        stateCounter = i5 % 128;
        check:
        {
            if (i5 % 2 == 0) {
                // Extras are prepared only when the application is an InjectableApplication;
                // otherwise the block is left and only the counter update after it runs.
                boolean z = activity.getApplication() instanceof InjectableApplication;
                int i6 = 25 / 0;
                if (!z) {
                    break check;
                }
            } else if (!(activity.getApplication() instanceof InjectableApplication)) {
                break check;
            }
            // Selector sum 5 goes to lazyManager, so this reuses or creates the activity's single
            // stored ComponentManager and reads its host, which must be a HostActivity.
            HostActivity host = (HostActivity) ((ComponentManager) dispatch(new Object[]{activity}, -874532809, 874532814, System.identityHashCode(activity))).host;
            ModelStoreOwner storeOwner = host.storeOwner;
            Context context = host.context;
            // The provider is keyed to the host's store owner, so the HolderModel and its holder
            // are shared with other users of that owner; the factory receives the host and its
            // context.
            ModelProvider provider = new ModelProvider(storeOwner, new LoggerFactoryProvider(host, context));
            int i6 = stateCounter + 75;
            stepCounter = i6 % 128;
            if (i6 % 2 != 0) {
                ExtrasHolder holder = provider.get(HostActivity.HolderModel.class).holder;
                ((Object) null).hashCode();
                throw null;
            }
            ExtrasHolder holder = provider.get(HostActivity.HolderModel.class).holder;
            int i7 = stateCounter + 103;
            stepCounter = i7 % 128;
            int i8 = i7 % 2;
            // Kept on the activity so onDestroy can later clear the extras set here.
            activity.extrasHolder = holder;
            StateHandle stateHandle = holder.stateHandle;
            // i becomes 1 only when the holder has no extras yet.
            if (holder.extras == null) {
                int counter = stateCounter;
                int i9 = ((counter ^ 27 | counter & 27) << 1) - (~counter & 27 | counter & ~27);
                int i10 = i9 % 128;
                stepCounter = i10;
                int i11 = i9 % 2;
                int i12 = i10 & 87;
                int i13 = i10 ^ 87 | i12;
                int i14 = (i12 ^ i13) + ((i13 & i12) << 1);
                stateCounter = i14 % 128;
                int i15 = i14 % 2;
                i = 1;
            } else {
                int i9 = stepCounter;
                int i10 = -2 - ~(((i9 | 116) << 1) - (i9 ^ 116));
                stateCounter = i10 % 128;
                int i11 = i10 % 2;
            }
            // With i = 1, 1 ^ 1 = 0 differs from 1, so the extras are filled; with i = 0 the xor
            // gives 1 and the existing extras are left untouched.
            if ((i ^ 1) != 1) {
                int i9 = stepCounter;
                int i10 = ((i9 | 91) << 1) - (i9 ^ 91);
                stateCounter = i10 % 128;
                int i11 = i10 % 2;
                ExtrasHolder currentHolder = activity.extrasHolder;
                ModelExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                StateHandle currentHandle = currentHolder.stateHandle;
                int counter = stateCounter;
                int i12 = ((counter | 11) << 1) - (counter ^ 11);
                stepCounter = i12 % 128;
                int i13 = i12 % 2;
                // Stores this activity's default creation extras on the shared holder; onDestroy
                // sets the field back to null.
                currentHolder.extras = defaultViewModelCreationExtras;
                int i14 = stepCounter;
                int i15 = (i14 & 82) + (i14 | 82) - 1;
                stateCounter = i15 % 128;
                int i16 = i15 % 2;
            }
        }
        int i6 = stepCounter;
        int i7 = ((i6 | 51) << 1) - (i6 ^ 51);
        stateCounter = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
        return null;
    }

    private static Object newManager(Object[] args) {
        InjectingActivity activity = (InjectingActivity) args[0];
        int i = 2 % 2;
        // lazyManager reaches this through selector sum 4 and keeps the result; createManager
        // calls it directly without storing it.
        ComponentManager created = new ComponentManager(activity);
        int i1 = stepCounter;
        int i2 = (i1 & 100) + (i1 | 100) - 1;
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
        return created;
    }

    private static Object lazyManager(Object[] args) {
        InjectingActivity activity = (InjectingActivity) args[0];
        // Double-checked locking: the unlocked check keeps later calls lock-free, and the check
        // inside the lock stops two threads that both saw null from creating two managers.
        if (activity.manager == null) {
            synchronized (activity.managerLock) {
                if (activity.manager == null) {
                    activity.manager = (ComponentManager) dispatch(new Object[]{activity}, -1957234439, 1957234443, System.identityHashCode(activity));
                }
            }
        }
        return activity.manager;
    }

    private static Object injectOnce(Object[] args) {
        try {
            InjectingActivity activity = (InjectingActivity) args[0];
            int i = 2 % 2;
            int counter = stateCounter;
            int i1 = counter ^ 31;
            int i2 = -(-((counter & 31) << 1));
            int i3 = (i1 & i2) + (i2 | i1);
            stepCounter = i3 % 128;
            int i4 = i3 % 2;
            // Runs once per activity: injected is set before the component lookup, so a later
            // call, even from inject(), skips this block.
            if (!activity.injected) {
                ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke((Object) null, (Object[]) null)).getApplicationContext().getPackageName().length();
                ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke((Object) null, (Object[]) null)).getApplicationContext().getResources().getString(2132083127).substring(0, 4).codePointAt(1);
                activity.injected = true;
                // Selector sum 2 reaches fetchComponent, which gets the component from the lazily
                // created manager.
                Object component = dispatch(new Object[]{activity}, 1379008237, -1379008235, System.identityHashCode(activity));
                ActivityInjector injector = (ActivityInjector) component;
                int i5 = stepCounter;
                int i6 = (i5 ^ 46) + ((i5 & 46) << 1) - 1;
                stateCounter = i6 % 128;
                int i7 = i6 % 2;
                InjectionTarget target = (InjectionTarget) activity;
                if (i7 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
            }
            int counter1 = stateCounter;
            int i5 = counter1 & 15;
            int i6 = ((counter1 | 15) & ~i5) - ~(i5 << 1) - 1;
            stepCounter = i6 % 128;
            if (i6 % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return null;
        } catch (Throwable thrown) {
            // Any failure, including checked reflection exceptions from the lookups above,
            // propagates unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            int i = 2 % 2;
            int i1 = stepCounter;
            int i2 = i1 & ~15 | ~i1 & 15;
            int i3 = -(-((i1 & 15) << 1));
            int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
            stateCounter = i4 % 128;
            if (i4 % 2 == 0) {
                super.onCreate(bundle);
                dispatch(new Object[]{this}, 919082280, -919082277, ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke((Object) null, (Object[]) null)).getApplicationContext().getResources().getString(2132083376).substring(0, 4).codePointAt(1) - 556220888);
                throw null;
            }
            // super.onCreate runs first so the activity is created before initExtrasHolder reads
            // its application and its default creation extras.
            super.onCreate(bundle);
            // 919082280 - 919082277 = 3 selects initExtrasHolder; the third argument, computed
            // from an app resource string, does not change which handler runs.
            dispatch(new Object[]{this}, 919082280, -919082277, ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke((Object) null, (Object[]) null)).getApplicationContext().getResources().getString(2132083376).substring(0, 4).codePointAt(1) - 556220888);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onDestroy() {
        int i = 2 % 2;
        int counter = stateCounter;
        int i1 = ((counter | 27) << 1) - (counter ^ 27);
        stepCounter = i1 % 128;
        if (i1 % 2 != 0) {
            super.onDestroy();
            ((Object) null).hashCode();
            throw null;
        }
        // The holder belongs to the shared model, and initExtrasHolder fills extras only when they
        // are null, so nulling the field here lets the next activity using this holder store its
        // own extras.
        super.onDestroy();
        ExtrasHolder holder = this.extrasHolder;
        if (holder != null) {
            holder.extras = null;
            int i2 = stepCounter + 81;
            stateCounter = i2 % 128;
            if (i2 % 2 == 0) {
                int i3 = 2 % 3;
            }
        }
        int counter1 = stateCounter;
        int i2 = counter1 ^ 93;
        int i3 = (counter1 & 93 | i2) << 1;
        int i4 = -i2;
        int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
        stepCounter = i5 % 128;
        if (i5 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    private static Object fetchComponent(Object[] args) {
        InjectingActivity activity = (InjectingActivity) args[0];
        Object[] managerArgs = new Object[]{activity};
        int i = 2 % 2;
        int i1 = stateCounter + 69;
        stepCounter = i1 % 128;
        int i2 = i1 % 2;
        // Selector sum 5 goes through lazyManager, so the component comes from the one stored
        // manager for this activity.
        Object component = ((ComponentManager) dispatch(managerArgs, -874532809, 874532814, System.identityHashCode(activity))).getComponent();
        int i3 = stepCounter;
        int i4 = i3 & 123;
        int i5 = -(-(i3 | 123));
        int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
        stateCounter = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
        return component;
    }

    @Override
    public final Object getComponent() {
        // 1379008237 - 1379008235 = 2 selects fetchComponent.
        return dispatch(new Object[]{this}, 1379008237, -1379008235, System.identityHashCode(this));
    }

    private void registerContextCallback() {
        // Same call as the constructor: sum 0 takes the default branch and adds another
        // ContextCallback.
        dispatch(new Object[]{this}, 714032168, -714032168, System.identityHashCode(this));
    }

    protected final void inject() {
        // Sum 1 runs injectOnce, which checks injected, so after the context callback has run,
        // this call skips the one-time block.
        dispatch(new Object[]{this}, -1873363257, 1873363258, System.identityHashCode(this));
    }

    @Override
    public ModelProvider.Factory getDefaultViewModelProviderFactory() {
        int i = 2 % 2;
        int i1 = stepCounter + 19;
        stateCounter = i1 % 128;
        if (i1 % 2 == 0) {
            super.getDefaultViewModelProviderFactory();
            EntryPointAccess.get(this, FactoryDefaults.FactoryEntryPoint.class).getFactoryInfo();
            ((Object) null).hashCode();
            throw null;
        }
        ModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        // The returned factory receives the entry point's key set and component builder alongside
        // the superclass factory.
        FactoryDefaults.FactoryInfo factoryInfo = EntryPointAccess.get(this, FactoryDefaults.FactoryEntryPoint.class).getFactoryInfo();
        Set<String> keys = factoryInfo.keys;
        ModelComponentBuilder componentBuilder = factoryInfo.componentBuilder;
        ServiceObjectFactory factory = new ServiceObjectFactory(keys, defaultViewModelProviderFactory, componentBuilder);
        int i2 = stepCounter + 93;
        stateCounter = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 45 / 0;
        }
        return factory;
    }

    private ComponentManager createManager() {
        // Sum 4 calls newManager directly, building a new manager that is not stored in the
        // manager field.
        return (ComponentManager) dispatch(new Object[]{this}, -1957234439, 1957234443, System.identityHashCode(this));
    }

    private ComponentManager getManager() {
        // Sum 5 runs lazyManager and returns the stored manager.
        return (ComponentManager) dispatch(new Object[]{this}, -874532809, 874532814, System.identityHashCode(this));
    }

    private void initHolder() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Same dispatch as in onCreate, where sum 3 runs initExtrasHolder; the declared exceptions
        // come from the reflective lookup of the current application.
        dispatch(new Object[]{this}, 919082280, -919082277, ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke((Object) null, (Object[]) null)).getApplicationContext().getResources().getString(2132083376).substring(0, 4).codePointAt(1) - 556220888);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type lets callers write throw rethrow(...) to end their block.
        throw (T) thrown;
    }
}
