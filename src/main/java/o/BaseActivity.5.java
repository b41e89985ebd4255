/*
 * Supplies an activity base that attaches a dependency component to the activity and keeps
 * retained view-model creation extras in step with its lifecycle. All of its work goes through the
 * static dispatch method, which picks one of six private static routines from the sum of its first
 * two int arguments. The constructor registers a context listener, and when a context arrives that
 * listener runs attachOnce, which marks the activity attached and fetches the component. onCreate
 * looks up the retained holder and gives it the default creation extras, and onDestroy clears them
 * again. The component manager is built lazily and shared through the volatile scheduler field.
 */
package o;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

public abstract class BaseActivity extends ActivityBase implements ComponentHolder {

    /**
     * Static counters shared by every instance, not kept per activity; the routines rewrite them
     * on each call as remainders of 128.
     */
    private static int lookAhead = 0;
    private static int updateIndex = 1;
    /**
     * Holds the retained state holder found by initialize; it stays null unless the application is
     * an InjectableApplication.
     */
    private StateHolder secureElement;
    /**
     * Monitor that guards the one-time creation of scheduler.
     */
    private final Object lock = new Object();
    /**
     * Volatile, so the unlocked first read in getOrCreateScheduler sees a manager that was fully
     * assigned by another thread.
     */
    private volatile ComponentManager scheduler;
    /**
     * Set by attachOnce so that the attach work runs at most once per instance.
     */
    private boolean attached = false;

    // The three key arguments together select which routine runs.
    public static Object dispatch(Object[] args, int key, int i1, int i2) {
        int i3 = ~i1;
        int i4 = ~i2;
        int i5 = i4 | key;
        // For any i2 the case number works out to key + i1; for example key=1, i1=0, i2=0 gives
        // 1773 - 1772 = 1. The constructor's call gives -977578035 + 977578037 = 2, and any sum
        // outside 1..5, such as 0, falls through to attachOnce.
        switch (key * 1773 + i1 * (-885) + ((~((~key) | i3)) | (~(i3 | i2)) | (~(i5 | i1))) * 886 + (key | (~(i1 | i4))) * (-1772) + (~i5) * 886) {
            case 1:
                return initialize(args);
            case 2:
                return registerListener(args);
            case 3:
                return getCachedValue(args);
            case 4:
                return newHolder(args);
            case 5:
                return getOrCreateScheduler(args);
            default:
                return attachOnce(args);
        }
    }

    BaseActivity() {
        super();
        // The route sum is 2, so registerListener runs and the context listener is in place before
        // onCreate.
        dispatch(new Object[]{this}, -977578035, 977578037, System.identityHashCode(this));
    }

    private static Object registerListener(Object[] args) {
        BaseActivity code = (BaseActivity) args[0];
        int i = 2 % 2;
        // The callback keeps this activity and runs attachOnce once a context becomes available.
        code.addContextListener(new ContextCallback(code));
        int i2 = lookAhead;
        int i3 = (i2 ^ 84) + ((i2 & 84) << 1);
        int i4 = ~i3 + (i3 << 1);
        updateIndex = i4 % 128;
        int i5 = i4 % 2;
        return null;
    }

    // Looks up the retained state holder and hands it the creation extras when it has none yet.
    private static Object initialize(Object[] args) {
        try {
            BaseActivity code = (BaseActivity) args[0];
            int i = 2 % 2;
            int i2 = lookAhead;
            int i3 = i2 & 109;
            int i4 = i3 - ~(-(-((i2 ^ 109) | i3))) - 1;
            updateIndex = i4 % 128;
            if (i4 % 2 == 0) {
                boolean injectable = code.getApplication() instanceof InjectableApplication;
                throw null;
            }
            // Only an InjectableApplication gets a holder; for any other application the routine
            // stores nothing.
            if (code.getApplication() instanceof InjectableApplication) {
                // The route sum is 5, so this uses the shared, lazily created manager, and its
                // retained field must be a RetainedManager or the cast fails.
                RetainedManager manager = (RetainedManager) ((ComponentManager) dispatch(new Object[]{code}, -72160712, 72160717, System.identityHashCode(code))).retained;
                StoreOwner owner = manager.owner;
                Context context = manager.context;
                // The lookup uses the manager's store owner, with a factory bound to the manager
                // and its context.
                ViewModelLookup lookup = new ViewModelLookup(owner, new RetainedFactory(manager, context));
                int i5 = lookAhead;
                int i6 = (i5 & 82) + (i5 | 82) - 1;
                updateIndex = i6 % 128;
                int i7 = i6 % 2;
                // The holder is read from the HolderViewModel kept in that owner's store, and is
                // then stored on the activity.
                StateHolder element = lookup.get(RetainedManager.HolderViewModel.class).holder;
                code.secureElement = element;
                int targetSdkVersion = ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, new Object[0])).getApplicationContext().getApplicationInfo().targetSdkVersion;
                int identityHashCode = System.identityHashCode(code);
                int i8 = 0xc12d647d ^ identityHashCode;
                int i9 = ~identityHashCode;
                int i10 = 0xc12d647d & identityHashCode;
                int i11 = ~((i10 & i8) | (i8 ^ i10));
                int i12 = 0x1e520a82 & i11;
                int i13 = ((i11 | 0x1e520a82) & ~i12) | i12;
                int i14 = i9 ^ 0x5e7a2e8b;
                int i15 = i9 & 0x5e7a2e8b;
                int i16 = (i14 & i15) | (i14 ^ i15);
                int i17 = i16 ^ 0x3ed29b82;
                int i18 = i16 & 0x3ed29b82;
                int i19 = (i18 & i17) | (i17 ^ i18);
                int i20 = (i19 | ~i19) & ~i19;
                int i21 = i13 & i20;
                int i22 = (i13 | i20) & ~i21;
                int i23 = ((i22 & i21) | (i22 ^ i21)) * 886;
                int i24 = 0x2620c045 & i23;
                int i25 = (i23 ^ 0x2620c045) | i24;
                int i26 = (identityHashCode | i9) & ~identityHashCode;
                int i27 = (i26 & 0x3ed29b82) | (i26 ^ 0x3ed29b82);
                int i28 = (i27 | ~i27) & ~i27;
                int i29 = 0x5e7a2e8b ^ i28;
                int i30 = i28 & 0x5e7a2e8b;
                int i31 = ((i24 | i25) << 1) - (i25 ^ i24) - ~(-(-(((i30 & i29) | (i29 ^ i30)) * (-1772)))) - 1;
                int i32 = -(-(~((i9 ^ 0x5e7a2e8b) | (i9 & 0x5e7a2e8b)) * 886));
                int i33 = i31 & i32;
                // Ends as 1 when the holder's extras are null and 0 when they are already set.
                int missingExtras;
                check:
                {
                    found:
                    {
                        if (-153720966 <= (((i31 ^ i32) | i33) << 1) - ~(-((i32 | i31) & ~i33)) - 1) {
                            StateStore store = element.store;
                            ViewModelExtras extras = element.extras;
                            int i34 = 66 / 0;
                            if (extras != null) {
                                break found;
                            }
                        } else {
                            StateStore store = element.store;
                            if (element.extras != null) {
                                break found;
                            }
                        }
                        int i34 = lookAhead + 107;
                        updateIndex = i34 % 128;
                        int i35 = i34 % 2;
                        int targetSdkVersion1 = ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, new Object[0])).getApplicationContext().getApplicationInfo().targetSdkVersion;
                        ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, new Object[0])).getApplicationContext().getResources().getString(2132083202).substring(0, 3).length();
                        missingExtras = 1;
                        break check;
                    }
                    int i34 = lookAhead;
                    int i35 = (i34 & 119) + (i34 | 119);
                    updateIndex = i35 % 128;
                    int i36 = i35 % 2;
                    missingExtras = 0;
                }
                // (missingExtras ^ 1) == 0 holds only for 1, so extras are given only to a holder
                // that has none, and a set that already exists is left as it is.
                if ((missingExtras ^ 1) == 0) {
                    int i34 = updateIndex;
                    int i35 = i34 & 35;
                    int i36 = -(-((i34 ^ 35) | i35));
                    int i37 = (i35 ^ i36) + ((i36 & i35) << 1);
                    lookAhead = i37 % 128;
                    if (i37 % 2 != 0) {
                        StateHolder holder = code.secureElement;
                        code.getDefaultViewModelCreationExtras();
                        throw null;
                    }
                    StateHolder holder = code.secureElement;
                    // Fresh default creation extras are taken from this activity and put on the
                    // shared holder.
                    ViewModelExtras extras = code.getDefaultViewModelCreationExtras();
                    StateStore store = holder.store;
                    holder.extras = extras;
                    int i38 = updateIndex;
                    int i39 = i38 ^ 67;
                    int i40 = ((i38 & 67) | i39) << 1;
                    int i41 = -i39;
                    int i42 = (i40 & i41) + (i40 | i41);
                    lookAhead = i42 % 128;
                    int i43 = i42 % 2;
                }
            }
            int i44 = lookAhead;
            int i45 = ((i44 | 78) << 1) - (i44 ^ 78) - 1;
            updateIndex = i45 % 128;
            if (i45 % 2 == 0) {
                int i46 = 70 / 0;
            }
            return null;
        } catch (Throwable thrown) {
            // Checked exceptions from the reflection calls pass out unchanged, without being
            // wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        int i = 2 % 2;
        int i2 = (updateIndex + 61) % 128;
        lookAhead = i2;
        if (i2 % 2 != 0) {
            super.onCreate(bundle);
            dispatch(new Object[]{this}, -802071363, 802071364, System.identityHashCode(this));
            ((Object) null).hashCode();
            throw null;
        }
        // The base onCreate runs first. The route sum is then 1, so initialize runs after the
        // activity's own creation.
        super.onCreate(bundle);
        dispatch(new Object[]{this}, -802071363, 802071364, System.identityHashCode(this));
    }

    @Override
    public void onDestroy() {
        int i = 2 % 2;
        int i2 = (lookAhead + 61) % 128;
        updateIndex = i2;
        if (i2 % 2 == 0) {
            super.onDestroy();
            throw null;
        }
        // After the base teardown, only the holder's extras are cleared; the holder stays
        // referenced, and a null holder is skipped.
        super.onDestroy();
        StateHolder element = this.secureElement;
        if (element != null) {
            int i3 = lookAhead;
            int i4 = ((i3 | 102) << 1) - (i3 ^ 102) - 1;
            updateIndex = i4 % 128;
            if (i4 % 2 == 0) {
                element.extras = null;
                ((Object) null).hashCode();
                throw null;
            }
            element.extras = null;
            int i5 = lookAhead + 121;
            updateIndex = i5 % 128;
            if (i5 % 2 == 0) {
                int i6 = 2 % 3;
            }
        }
        int i7 = updateIndex;
        int i8 = i7 & 107;
        int i9 = i8 + ((i7 ^ 107) | i8);
        lookAhead = i9 % 128;
        if (i9 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Fetches the manager through route 5 and returns its component().
     */
    private static Object getCachedValue(Object[] args) {
        BaseActivity code = (BaseActivity) args[0];
        int i = 2 % 2;
        int i2 = lookAhead;
        int i3 = -2 - ~((i2 ^ 86) + ((i2 & 86) << 1));
        updateIndex = i3 % 128;
        if (i3 % 2 == 0) {
            ((ComponentManager) dispatch(new Object[]{code}, -72160712, 72160717, System.identityHashCode(code))).component();
            throw null;
        }
        Object component = ((ComponentManager) dispatch(new Object[]{code}, -72160712, 72160717, System.identityHashCode(code))).component();
        int i4 = updateIndex;
        int i5 = (i4 & ~49) | (~i4 & 49);
        int i6 = (i4 & 49) << 1;
        int i7 = (i5 & i6) + (i6 | i5);
        lookAhead = i7 % 128;
        int i8 = i7 % 2;
        return component;
    }

    /**
     * Each call builds a new ComponentManager bound to the activity; getOrCreateScheduler stores
     * only the first one.
     */
    private static Object newHolder(Object[] args) {
        BaseActivity code = (BaseActivity) args[0];
        int i = 2 % 2;
        ComponentManager continuation = new ComponentManager(code);
        int i2 = updateIndex;
        int i3 = (i2 | 103) << 1;
        int i4 = -(((i2 ^ (-1)) & 103) | (i2 & (-104)));
        int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
        lookAhead = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return continuation;
    }

    // Creates the manager lazily under double-checked locking.
    private static Object getOrCreateScheduler(Object[] args) {
        BaseActivity code = (BaseActivity) args[0];
        if (code.scheduler == null) {
            synchronized (code.lock) {
                // The second check under the lock stops two threads from both storing a manager.
                // The route sum is 4, so newHolder builds it.
                if (code.scheduler == null) {
                    code.scheduler = (ComponentManager) dispatch(new Object[]{code}, -1238736235, 1238736239, System.identityHashCode(code));
                }
            }
        }
        return code.scheduler;
    }

    /**
     * Returns at once if the activity is already attached. Otherwise it sets the flag and fetches
     * the component through route 3.
     */
    private static Object attachOnce(Object[] args) {
        BaseActivity code = (BaseActivity) args[0];
        int i = 2 % 2;
        int i2 = updateIndex;
        int i3 = i2 & 37;
        int i4 = i3 + ((i2 ^ 37) | i3);
        int i5 = i4 % 128;
        lookAhead = i5;
        done:
        {
            if (i4 % 2 != 0) {
                boolean wasAttached = code.attached;
                int i6 = 29 / 0;
                if (wasAttached) {
                    break done;
                }
            } else if (code.attached) {
                break done;
            }
            i5 += 47;
            updateIndex = i5 % 128;
            int i6 = i5 % 2;
            // The flag is set before the component is fetched, so a call re-entering during that
            // fetch finds it set and returns early.
            code.attached = true;
            Object component = dispatch(new Object[]{code}, -1244363265, 1244363268, System.identityHashCode(code));
            // These casts throw ClassCastException unless the component is an ActivityInjector and
            // this activity is a TargetActivity.
            ActivityInjector injector = (ActivityInjector) component;
            TargetActivity target = (TargetActivity) code;
            int i7 = updateIndex;
            int i8 = ((i7 & ~89) | (~i7 & 89)) + ((i7 & 89) << 1);
            lookAhead = i8 % 128;
            if (i8 % 2 != 0) {
                throw null;
            }
        }
        int i9 = lookAhead;
        int i10 = i9 ^ 61;
        int i11 = ((i9 & 61) | i10) << 1;
        int i12 = -i10;
        int i13 = (i11 & i12) + (i11 | i12);
        updateIndex = i13 % 128;
        if (i13 % 2 == 0) {
            throw null;
        }
        return null;
    }

    @Override
    public ViewModelLookup.Factory getDefaultViewModelProviderFactory() {
        int i = 2 % 2;
        int i2 = updateIndex;
        int i3 = i2 & 89;
        int i4 = (i2 | 89) & ~i3;
        int i5 = -(-(i3 << 1));
        int i6 = (i4 & i5) + (i4 | i5);
        lookAhead = i6 % 128;
        int i7 = i6 % 2;
        ViewModelLookup.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        // Wraps the base factory in a KeyedViewModelFactory built from the keys and builder of the
        // config read through the entry point.
        ViewModelFactories.FactoryConfig config = EntryPointLookup.get(this, ViewModelFactories.EntryPoint.class).getConfig();
        Set<String> set = config.keys;
        ViewModelLookup.Factory format = (ViewModelLookup.Factory) defaultViewModelProviderFactory;
        ComponentBuilder builder = config.builder;
        KeyedViewModelFactory factory = new KeyedViewModelFactory(set, format, builder);
        int i8 = updateIndex + 69;
        lookAhead = i8 % 128;
        int i9 = i8 % 2;
        return factory;
    }

    protected final void checkAppName() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The route sum is 993717516 - 993717516 = 0, so attachOnce runs; the third argument does
        // not change the route.
        dispatch(new Object[]{this}, 993717516, -993717516, ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, new Object[0])).getApplicationContext().getResources().getString(2132082980).substring(0, 3).codePointAt(1) - 609950007);
    }

    @Override
    public final Object getComponent() {
        // Route sum 3: the component from getCachedValue.
        return dispatch(new Object[]{this}, -1244363265, 1244363268, System.identityHashCode(this));
    }

    private ComponentManager getSchedulerHolder() {
        // Route sum 4: builds a new manager on each call, without storing it.
        return (ComponentManager) dispatch(new Object[]{this}, -1238736235, 1238736239, System.identityHashCode(this));
    }

    private ComponentManager getMainHolder() {
        // Route sum 5: the shared manager, created on first use.
        return (ComponentManager) dispatch(new Object[]{this}, -72160712, 72160717, System.identityHashCode(this));
    }

    private void refresh() {
        // Route sum 1: runs initialize again.
        dispatch(new Object[]{this}, -802071363, 802071364, System.identityHashCode(this));
    }

    private void release() {
        // Route sum 2: registers another ContextCallback for this activity.
        dispatch(new Object[]{this}, -977578035, 977578037, System.identityHashCode(this));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any throwable, checked ones included, leaves without
        // being declared.
        throw (T) thrown;
    }
}
