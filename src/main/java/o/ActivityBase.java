/*
 * Wires a lazily created ComponentManager into the activity lifecycle and the view-model
 * machinery, routing most internal steps through the static dispatch method. The constructor
 * registers an ActivityBaseCallback, and when the context becomes available that callback runs the
 * one-time initializer, which fetches the component. onCreate then resolves a retained StateHolder
 * from the manager's retained components, and onDestroy clears that holder's extras. One manager
 * per instance is created under a lock and shared by getComponent and the onCreate path, while two
 * static counters, sequence and lookAhead, are stepped modulo 128 around each step.
 */
package o;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

/**
 * Implements ComponentHolder through getComponent; the one-time initializer casts the instance to
 * ReviewActivity, so any concrete subclass reaching it must be one.
 */
public abstract class ActivityBase extends LifecycleActivity implements ComponentHolder {
    /**
     * Static step counters shared by all instances; each step derives one from the other as a
     * small sum and keeps it below 128 with % 128.
     */
    private static int sequence;
    private static int lookAhead = 1;
    /**
     * StateHolder resolved in checkApplication; it stays null until onCreate, and also afterwards
     * when the application is not a ComponentApplication, which is why onDestroy checks it.
     */
    private StateHolder headHolder;
    /**
     * Volatile so that the unlocked first check in getOrCreateScheduler sees a fully published
     * manager created on another thread.
     */
    private volatile ComponentManager cachedScheduler;
    /**
     * Monitor guarding creation of cachedScheduler; it is assigned before the constructor's
     * dispatch so it exists before anything can reach the manager.
     */
    private final Object lock;
    /**
     * Set once by initOnce so its body only runs on the first call.
     */
    private boolean initialized;

    // selector + offset picks the body to run; hash does not change the choice
    public static Object dispatch(Object[] args, int selector, int offset, int hash) {
        int notSelector = ~selector;
        int neither = ~(selector | offset);
        // For every bit pattern the weighted terms reduce to selector + offset with 32-bit
        // wrapping, so the route is that sum; e.g. the constructor passes 1054755074 and
        // -1054755071, giving 3.
        int route = selector * -375 + offset * -375 + (~(~offset | notSelector) | hash | neither) * 376
                + (~(selector | ~hash) | neither) * -376 + (~(notSelector | hash) | offset) * 376;
        // Route 1 runs checkApplication, 2 queryService, 3 resolveIcon, 4 getOrCreateScheduler and
        // 5 createContinuation; any other value, including the 0 used by runCheck, runs initOnce.
        return route != 1
                ? route != 2
                ? route != 3 ? route != 4 ? route != 5 ? initOnce(args) : createContinuation(args)
                : getOrCreateScheduler(args) : resolveIcon(args) : queryService(args)
                : checkApplication(args);
    }

    ActivityBase() {
        super();
        this.lock = new Object();
        this.initialized = false;
        // Route 3 registers the context listener, so initialization waits until the context is
        // available.
        dispatch(new Object[]{this}, 1054755074, -1054755071, System.identityHashCode(this));
    }

    private static Object resolveIcon(Object[] args) {
        ActivityBase self = (ActivityBase) args[0];
        int zero = 2 % 2;
        // The callback keeps this activity as its owner and later runs initOnce on it.
        self.addContextListener(new ActivityBaseCallback(self));
        int current = sequence;
        int masked = current & 0x5d;
        // This reduces to (current & 0x5d) + (current | 0x5d), i.e. sequence + 93; e.g. sequence 0
        // gives lookAhead 93.
        int next = masked - ~-(-(current ^ 0x5d | masked)) - 1;
        lookAhead = next % 128;
        int parity = next % 2;
        return null;
    }

    private static Object checkApplication(Object[] args) {
        try {
            ActivityBase self = (ActivityBase) args[0];
            int zero = 2 % 2;
            int entry = sequence;
            // Equals entry + 11; e.g. sequence 0 gives 11, which is odd, so the
            // ComponentApplication check below runs.
            int entryStep = (entry & 0xb) - ~(entry | 0xb) - 1;
            ActivityBase.lookAhead = entryStep % 128;
            if (entryStep % 2 == 0) {
                boolean componentApp = self.getApplication() instanceof ComponentApplication;
                ((Object) null).hashCode();
                throw null;
            }
            // Only a ComponentApplication gets retained state; for any other application
            // headHolder is left untouched.
            if (self.getApplication() instanceof ComponentApplication) {
                int seqA = sequence;
                int andA = seqA & 0x3d;
                int orA = -(-(seqA ^ 0x3d | andA));
                int sumA = (andA ^ orA) + ((orA & andA) << 1);
                ActivityBase.lookAhead = sumA % 128;
                int parityA = sumA % 2;
                // Route 4 returns this activity's cached ComponentManager, whose retained field
                // must hold a RetainedComponents or the ClassCastException is passed up through
                // rethrow.
                RetainedComponents provider = (RetainedComponents) ((ComponentManager) dispatch(new Object[]{self},
                        -657230021, 657230025, System.identityHashCode(self))).retained;
                int seqB = ActivityBase.lookAhead;
                int xorB = seqB ^ 0x59;
                int shiftB = (seqB & 0x59 | xorB) << 1;
                int negB = -xorB;
                int sumB = (shiftB ^ negB) + ((shiftB & negB) << 1);
                sequence = sumB % 128;
                if (sumB % 2 != 0) {
                    ModelStoreOwner storeOwner = provider.storeOwner;
                    Context context = provider.context;
                    throw null;
                }
                ModelStoreOwner storeOwner = provider.storeOwner;
                Context context = provider.context;
                // The provider is keyed on the retained store owner and uses a
                // LoggerFactoryProvider over the same components and context as its factory.
                ModelProvider farm = new ModelProvider(storeOwner, new LoggerFactoryProvider(provider, context));
                int seqC = sequence;
                int andC = seqC & 0x29;
                int sumC = andC + (seqC ^ 0x29 | andC);
                ActivityBase.lookAhead = sumC % 128;
                int parityC = sumC % 2;
                // The RetainedModel supplies the StateHolder that is kept in headHolder and later
                // cleared in onDestroy.
                StateHolder holder = farm.get(RetainedComponents.RetainedModel.class).holder;
                int seqD = ActivityBase.lookAhead;
                int andD = seqD & 0x1b;
                int shiftD = (seqD ^ 0x1b | andD) << 1;
                int negD = -((seqD | 0x1b) & ~andD);
                int sumD = (shiftD ^ negD) + ((negD & shiftD) << 1);
                sequence = sumD % 128;
                int parityD = sumD % 2;
                self.headHolder = holder;
                StateHandle handle = holder.handle;
                // Default creation extras are copied in only when the holder has none, so a holder
                // that already has extras keeps them.
                if (holder.extras == null) {
                    int seqE = ActivityBase.lookAhead;
                    int xorE = seqE ^ 0x67;
                    int shiftE = -(-((seqE & 0x67) << 1));
                    // sumE is lookAhead + 103; e.g. lookAhead 25 gives 128, which is even, so the
                    // extras are stored.
                    int sumE = ((xorE | shiftE) << 1) - (shiftE ^ xorE);
                    int reducedE = sumE % 128;
                    sequence = reducedE;
                    if ((sumE % 2 != 0 ? 0 : 1) == 1) {
                        int andF = reducedE & 0x2b;
                        int orF = -(-(reducedE ^ 0x2b | andF));
                        int sumF = (andF & orF) + (orF | andF);
                        ActivityBase.lookAhead = sumF % 128;
                        int parityF = sumF % 2;
                        StateHolder storedHolder = self.headHolder;
                        ModelExtras defaultViewModelCreationExtras = self.getDefaultViewModelCreationExtras();
                        int stepG = sequence + 41;
                        ActivityBase.lookAhead = stepG % 128;
                        if (stepG % 2 == 0) {
                            StateHandle storedHandle = storedHolder.handle;
                            storedHolder.extras = defaultViewModelCreationExtras;
                            int crash = 31 / 0;
                        } else {
                            StateHandle storedHandle = storedHolder.handle;
                            storedHolder.extras = defaultViewModelCreationExtras;
                        }
                        int seqH = sequence;
                        int shiftH = (seqH | 0x41) << 1;
                        int negH = -(seqH ^ 0x41);
                        int sumH = (shiftH ^ negH) + ((negH & shiftH) << 1);
                        ActivityBase.lookAhead = sumH % 128;
                        int parityH = sumH % 2;
                    }
                } else {
                    ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                            .invoke(null, null)).getApplicationContext().getResources().getString(2132082980)
                            .substring(0, 3).codePointAt(1);
                    int targetSdkVersion = ((Context) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null, null)).getApplicationContext()
                            .getApplicationInfo().targetSdkVersion;
                }
            }
            int seqI = sequence;
            int andI = seqI & 0x51;
            int shiftI = (seqI ^ 0x51 | andI) << 1;
            int negI = -((seqI | 0x51) & ~andI);
            int sumI = (shiftI ^ negI) + ((negI & shiftI) << 1);
            ActivityBase.lookAhead = sumI % 128;
            if (sumI % 2 == 0) {
                throw null;
            }
            return null;
        } catch (Throwable thrown) {
            // Any failure, including checked reflection exceptions, propagates unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int zero = 2 % 2;
        int current = ActivityBase.lookAhead;
        int shifted = (current | 0x21) << 1;
        int negated = -(~current & 0x21 | current & ~0x21);
        // Equals lookAhead + 33, because shifted + negated is 2(c | 0x21) - (c ^ 0x21).
        int next = (shifted & negated) + (negated | shifted);
        sequence = next % 128;
        int parity = next % 2;
        super.onCreate(savedInstanceState);
        // Route 1 runs checkApplication only after super.onCreate, so the holder is resolved on a
        // created activity.
        dispatch(new Object[]{this}, 287225421, -287225420, System.identityHashCode(this));
        int after = sequence;
        int masked = after & 0x65;
        // Reduces to after + 101.
        int stepped = ((after | 0x65) & ~masked) - ~-(-(masked << 1)) - 1;
        ActivityBase.lookAhead = stepped % 128;
        int parityAfter = stepped % 2;
    }

    @Override
    public void onDestroy() {
        int zero = 2 % 2;
        // E.g. lookAhead 93 gives 100, stored as sequence 100.
        int next = ActivityBase.lookAhead + 7;
        sequence = next % 128;
        int parity = next % 2;
        super.onDestroy();
        StateHolder holder = this.headHolder;
        // Null when checkApplication never set a holder, for example under a non-component
        // application.
        if (holder != null) {
            int current = ActivityBase.lookAhead;
            int masked = current & 0xf;
            int stepped = ((current | 0xf) & ~masked) + (masked << 1);
            sequence = stepped % 128;
            int parityA = stepped % 2;
            // Clearing the extras lets a later checkApplication on the same retained holder find
            // null and store fresh defaults.
            holder.extras = null;
            int seq = sequence;
            int shifted = (seq | 0x3d) << 1;
            int negated = -(~seq & 0x3d | seq & ~0x3d);
            int sum = (shifted ^ negated) + ((negated & shifted) << 1);
            ActivityBase.lookAhead = sum % 128;
            int parityB = sum % 2;
        }
        int last = sequence;
        int andLast = last & 0x67;
        int orLast = last | 0x67;
        int finalStep = ((andLast | orLast) << 1) - (orLast ^ andLast);
        ActivityBase.lookAhead = finalStep % 128;
        int parityC = finalStep % 2;
    }

    @Override
    public ModelProvider.Factory getDefaultViewModelProviderFactory() {
        int zero = 2 % 2;
        int current = ActivityBase.lookAhead;
        // Equals lookAhead + 95; e.g. lookAhead 1 gives 96, which is even, so the factory below is
        // built.
        int next = ((current | 0x5f) << 1) - (current ^ 0x5f);
        sequence = next % 128;
        if (next % 2 != 0) {
            super.getDefaultViewModelProviderFactory();
            ModelFactories.EntryPoint format = EntryPointLookup.get(this, ModelFactories.EntryPoint.class);
            ((Object) null).hashCode();
            throw null;
        }
        ModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        ModelFactories.FactoryData factoryData = EntryPointLookup.get(this,
                ModelFactories.EntryPoint.class).factoryData();
        Set<String> modelKeys = factoryData.modelKeys;
        ModelComponentBuilder componentBuilder = factoryData.componentBuilder;
        // Wraps the platform default factory together with the model keys and component builder
        // read from the entry point.
        KeyedModelFactory farm = new KeyedModelFactory(modelKeys, defaultViewModelProviderFactory, componentBuilder);
        int after = ActivityBase.lookAhead;
        // Equals lookAhead + 17.
        int sum = (after & 0x11) + (after | 0x11);
        sequence = sum % 128;
        if (sum % 2 != 0) {
            int crash = 40 / 0;
        }
        return farm;
    }

    protected final void runCheck() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Selector plus offset is 0, so this runs initOnce; the hash argument reads an application
        // resource through reflection, whose failures surface as the declared exceptions, but it
        // does not affect the route.
        dispatch(new Object[]{this}, -1439118221, 1439118221,
                ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null, null)).getApplicationContext().getResources().getString(2132082980).substring(0, 3)
                .codePointAt(1) + 1471152801);
    }

    @Override
    public final Object getComponent() {
        // Route 2 (queryService) returns the component of the shared manager.
        return dispatch(new Object[]{this}, -1787121345, 1787121347, System.identityHashCode(this));
    }

    private static Object queryService(Object[] args) {
        ActivityBase self = (ActivityBase) args[0];
        Object[] forwarded = new Object[]{self};
        int zero = 2 % 2;
        int current = sequence;
        int xored = current ^ 0x23;
        // Equals sequence + 35, because 2(c | 0x23) - (c ^ 0x23) = c + 0x23.
        int next = ((current & 0x23 | xored) << 1) - xored;
        lookAhead = next % 128;
        int parity = next % 2;
        // Route 4 makes sure the one cached manager exists before asking it for the component.
        Object component = ((ComponentManager) dispatch(forwarded, -657230021, 657230025,
                System.identityHashCode(self))).obtainComponent();
        int after = lookAhead;
        int masked = after & 0x69;
        int combined = after ^ 0x69 | masked;
        // Reduces to lookAhead + 105.
        int sum = (masked ^ combined) + ((combined & masked) << 1);
        sequence = sum % 128;
        if (sum % 2 != 0) {
            int crash = 41 / 0;
        }
        return component;
    }

    private static Object createContinuation(Object[] args) {
        ActivityBase self = (ActivityBase) args[0];
        int zero = 2 % 2;
        // A fresh manager is built on every call; sharing comes only from getOrCreateScheduler
        // caching the result.
        ComponentManager continuation = new ComponentManager(self);
        int current = sequence;
        int masked = current & 0x4d;
        int combined = -(-(current ^ 0x4d | masked));
        int next = ((masked | combined) << 1) - (combined ^ masked);
        lookAhead = next % 128;
        int parity = next % 2;
        return continuation;
    }

    private static Object getOrCreateScheduler(Object[] args) {
        ActivityBase self = (ActivityBase) args[0];
        if (self.cachedScheduler == null) {
            synchronized (self.lock) {
                // The second check inside the lock means threads that both passed the first check
                // create only one manager.
                if (self.cachedScheduler == null) {
                    self.cachedScheduler = (ComponentManager) dispatch(new Object[]{self}, 489720790, -489720785,
                            System.identityHashCode(self));
                }
            }
        }

        return self.cachedScheduler;
    }

    private static Object initOnce(Object[] args) {
        ActivityBase self = (ActivityBase) args[0];
        int zero = 2 % 2;
        int current = lookAhead;
        int low = current & 1;
        int high = current | 1;
        // (low ^ high) + ((low & high) << 1) is low + high = lookAhead + 1.
        int next = (low ^ high) + ((low & high) << 1);
        sequence = next % 128;
        int parity = next % 2;
        // Repeated calls, from runCheck or the context callback, only do work on the first call.
        if (!self.initialized) {
            int stepped = (current ^ 0x5a) + ((current & 0x5a) << 1) - 1;
            sequence = stepped % 128;
            int parityA = stepped % 2;
            self.initialized = true;
            // Route 2 creates the component through the shared manager if needed.
            Object component = dispatch(new Object[]{self}, -1787121345, 1787121347, System.identityHashCode(self));
            Delegate delegate = (Delegate) component;
            // Requires this instance to be a ReviewActivity, otherwise a ClassCastException is
            // thrown.
            ReviewActivity activity = (ReviewActivity) self;
            int seq = sequence;
            // Equals seq + 117.
            int mixed = ((seq | 0x75) << 1) - (seq ^ 0x75);
            lookAhead = mixed % 128;
            if (mixed % 2 == 0) {
                int crash = 16 / 0;
            }
            int widened = (seq & 0x18) + (seq | 0x18);
            int folded = ~widened + (widened << 1);
            lookAhead = folded % 128;
            int parityB = folded % 2;
        }
        int last = lookAhead;
        int masked = last & 0xd;
        int combined = last ^ 0xd | masked;
        int finalStep = ((masked | combined) << 1) - (combined ^ masked);
        sequence = finalStep % 128;
        int parityC = finalStep % 2;
        return null;
    }

    private ComponentManager newManager() {
        // Route 5 bypasses the cache and returns a new, unshared manager.
        return (ComponentManager) dispatch(new Object[]{this}, 489720790, -489720785,
                System.identityHashCode(this));
    }

    private ComponentManager manager() {
        // Route 4 returns the cached manager, creating it on first use.
        return (ComponentManager) dispatch(new Object[]{this}, -657230021, 657230025,
                System.identityHashCode(this));
    }

    private void prepareHolder() {
        // Route 1 resolves the retained holder, the same step onCreate runs.
        dispatch(new Object[]{this}, 287225421, -287225420, System.identityHashCode(this));
    }

    private void registerListener() {
        // Route 3 registers the context listener, the same step the constructor runs.
        dispatch(new Object[]{this}, 1054755074, -1054755071, System.identityHashCode(this));
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so checked exceptions leave unwrapped; the return type only
        // lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
