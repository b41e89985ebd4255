/*
 * Sets up dependency wiring for a lifecycle component. The constructor registers a
 * DfuLogListener$2 callback that triggers a one-time injection step, onCreate attaches a state
 * holder, and onDestroy detaches it. Most operations route through the static dispatch, which
 * picks one private static implementation from a key pair. A lazily created interceptContinuation
 * manager, guarded by double-checked locking, feeds both the component lookup and the state-holder
 * setup. getDefaultViewModelProviderFactory wraps the inherited factory together with a key set
 * and a builder read from an entry point.
 */
package o;

import android.content.Context;
import android.os.Bundle;

import java.util.Set;

public abstract class DfuLogListener extends lambdasurfaceTint51 implements getFixedId {
    /**
     * Static counters rewritten by most methods with mixed bit-and-add expressions reduced modulo
     * 128. In several places the parity of the new value picks the branch taken.
     */
    private static int branchKey = 1;
    private static int branchState = 0;
    /**
     * Holder fetched in initStateHolderImpl and later cleared in onDestroy. It stays null unless
     * onCreate finds that the application is a serializeIterableToBundle.
     */
    private createSecureElement stateHolder;
    /**
     * Volatile, so the unlocked first read in managerImpl sees a fully constructed instance once
     * another thread has published it.
     */
    private volatile interceptContinuation manager;
    /**
     * Monitor for managerImpl's creation block. It is final, so every thread locks the same
     * object.
     */
    private final Object managerLock = new Object();
    /**
     * Set by injectImpl before it fetches the component, so repeated triggers from the callback or
     * validateAudienceClaim inject at most once.
     */
    private boolean initialized = false;

    // Selects the implementation from the key arguments.
    public static Object dispatch(Object[] objArr, int key1, int key2, int hash) {
        int notHash = ~hash;
        int mask = ~key1 | notHash;
        // These terms reduce to key1 + key2. With hash 0, notHash is -1, so the third term is -1,
        // the fourth is key2 and the fifth is ~key1. That gives 370a + 370b + 369 - 369b - 369a -
        // 369 = a + b.
        int selector = key1 * 370 + key2 * 370 + (key1 | key2 | notHash) * -369 + (~mask | key2) * -369
                + (~(key1 | hash) | ~(~key2 | key1) | ~(key2 | mask)) * 369;
        // A sum of 1 runs initStateHolderImpl, 2 injectImpl, 3 managerImpl, 4
        // addContextListenerImpl and 5 createManagerImpl. Any other sum, such as the pairs that
        // add to 0, runs componentImpl.
        return selector != 1
                ? selector != 2
                ? selector != 3
                ? selector != 4 ? selector != 5 ? componentImpl(objArr) : createManagerImpl(objArr) : addContextListenerImpl(objArr)
                : managerImpl(objArr) : injectImpl(objArr) : initStateHolderImpl(objArr);
    }

    DfuLogListener() {
        super();
        Object[] objArr = {this};
        // The keys sum to 4, which runs addContextListenerImpl during construction, before
        // onCreate.
        dispatch(objArr, 1948618977, -1948618973, System.identityHashCode(this));
    }

    private static Object addContextListenerImpl(Object[] objArr) {
        DfuLogListener listener = (DfuLogListener) objArr[0];
        int i = 2 % 2;
        // Hands the inherited Ed25519KeyFormat a DfuLogListener$2 bound to this listener. When
        // that callback's registerServiceInfoCallback fires, injectImpl runs.
        listener.Ed25519KeyFormat(new DfuLogListener$2(listener));
        int state = branchState;
        int i2 = (state & 0x6b) + (state | 0x6b);
        branchKey = i2 % 128;
        int i3 = i2 % 2;
        return null;
    }

    private static Object initStateHolderImpl(Object[] objArr) {
        int i = 0;
        DfuLogListener listener = (DfuLogListener) objArr[0];
        int i1 = 2 % 2;
        int i2 = branchKey;
        int i3 = i2 & 0x57;
        int i4 = -(-(i2 ^ 0x57 | i3));
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        branchState = i5 % 128;
        // Leaving this labeled block with break init skips all holder setup when the application
        // is not a serializeIterableToBundle, so stateHolder keeps its previous value.
        init: {
            if (i5 % 2 != 0) {
                boolean z = listener.getApplication() instanceof serializeIterableToBundle;
                int i6 = 9 / 0;
                if (!z) {
                    break init;
                }
            } else if (!(listener.getApplication() instanceof serializeIterableToBundle)) {
                break init;
            }
            int i6 = branchKey;
            int i7 = i6 & ~0x4d | ~i6 & 0x4d;
            int i8 = -(-((i6 & 0x4d) << 1));
            int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
            branchState = i9 % 128;
            int i10 = i9 % 2;
            // The keys sum to 3, fetching the shared manager (created on first use). Its setMaxEms
            // field is cast to getSearchEvent, whose setIconSize owner and Ed25519KeyFormat
            // context seed a getBoundFields provider.
            getSearchEvent retainedManager = (getSearchEvent) ((interceptContinuation) dispatch(new Object[]{listener},
                    497746213, -497746210, System.identityHashCode(listener))).setMaxEms;
            getCompletionExceptionOrNull owner = retainedManager.setIconSize;
            Context context = retainedManager.Ed25519KeyFormat;
            getBoundFields provider = new getBoundFields(owner, new getSearchEvent$5(retainedManager, context));
            int state = branchState;
            int i11 = state ^ 0x61;
            int i12 = (state & 0x61) << 1;
            int i13 = ((i11 | i12) << 1) - (i12 ^ i11);
            branchKey = i13 % 128;
            int i14 = i13 % 2;
            // Looks up the entry keyed by the getSearchEvent.Ed25519KeyFormat class and takes its
            // createSecureElement.
            createSecureElement holder = provider.registerServiceInfoCallback(getSearchEvent.Ed25519KeyFormat.class).Ed25519KeyFormat;
            int state1 = branchState;
            int i15 = (state1 & 0x40) + (state1 | 0x40);
            int i16 = ~i15 + (i15 << 1);
            branchKey = i16 % 128;
            int i17 = i16 % 2;
            // Kept so that onDestroy can later clear the same holder.
            listener.stateHolder = holder;
            addFixed64 holderValue = holder.createTranslationAppearAnimator;
            int i18;
            int i19;
            // The local i starts at 0 and becomes 1 only on this path, and only when i22 is even.
            // So the extras assignment below can run only if the holder's field was null.
            if (holder.registerServiceInfoCallback == null) {
                int i20 = branchKey;
                int i21 = i20 & 0x5b;
                int i22 = i21 + (i20 ^ 0x5b | i21);
                int i23 = i22 % 128;
                branchState = i23;
                if (i22 % 2 == 0) {
                    i = 1;
                }
                int i24 = i23 & 0xb;
                int i25 = (i23 ^ 0xb | i24) << 1;
                int i26 = -((i23 | 0xb) & ~i24);
                i18 = ((i25 | i26) << 1) - (i26 ^ i25);
                i19 = i18 % 128;
            } else {
                int state2 = branchState;
                int i20 = (state2 ^ 0x21 | state2 & 0x21) << 1;
                int i21 = -(~state2 & 0x21 | state2 & ~0x21);
                i18 = ((i20 | i21) << 1) - (i21 ^ i20);
                i19 = i18 % 128;
            }
            branchKey = i19;
            int i20 = i18 % 2;
            if (i != 0) {
                int state2 = branchState;
                int i21 = (state2 ^ 0x12) + ((state2 & 0x12) << 1) - 1;
                branchKey = i21 % 128;
                int i22 = i21 % 2;
                createSecureElement currentHolder = listener.stateHolder;
                NestfgetmLock extras = listener.getDefaultViewModelCreationExtras();
                addFixed64 currentValue = currentHolder.createTranslationAppearAnimator;
                int i23 = branchKey;
                int i24 = ((i23 ^ 0x39 | i23 & 0x39) << 1) - ~-(~i23 & 0x39 | i23 & ~0x39) - 1;
                branchState = i24 % 128;
                int i25 = i24 % 2;
                // Gives the holder this listener's default view-model creation extras.
                currentHolder.registerServiceInfoCallback = extras;
                if (i25 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
            }
        }
        int state = branchState;
        int i6 = (state & 0x29) + (state | 0x29);
        branchKey = i6 % 128;
        if (i6 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        int i = 2 % 2;
        int i1 = branchKey;
        int i2 = ((i1 | 0x5d) << 1) - (i1 ^ 0x5d);
        branchState = i2 % 128;
        int i3 = i2 % 2;
        super.onCreate(bundle);
        // The keys sum to 1, so initStateHolderImpl runs only after super.onCreate(bundle) has
        // returned.
        dispatch(new Object[]{this}, -1242292606, 1242292607, System.identityHashCode(this));
        int state = branchState;
        int i4 = state & 0x7d;
        int i5 = (state | 0x7d) & ~i4;
        int i6 = -(-(i4 << 1));
        int i7 = (i5 & i6) + (i5 | i6);
        branchKey = i7 % 128;
        int i8 = i7 % 2;
    }

    @Override
    public void onDestroy() {
        int i = 2 % 2;
        int i1 = -2 - ~(branchState + 104);
        branchKey = i1 % 128;
        if (i1 % 2 == 0) {
            super.onDestroy();
            ((Object) null).hashCode();
            throw null;
        }
        super.onDestroy();
        // Null if onCreate skipped setup. Otherwise clearing the field means the holder no longer
        // references the extras assigned in onCreate.
        createSecureElement holder = this.stateHolder;
        if (holder != null) {
            holder.registerServiceInfoCallback = null;
            int i2 = branchKey + 15;
            branchState = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 5 % 3;
            }
        }
        int i2 = branchKey;
        int i3 = i2 & 0xd;
        int i4 = (i2 ^ 0xd | i3) << 1;
        int i5 = -((i2 | 0xd) & ~i3);
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        branchState = i6 % 128;
        int i7 = i6 % 2;
    }

    private static Object componentImpl(Object[] objArr) {
        DfuLogListener listener = (DfuLogListener) objArr[0];
        Object[] objArr2 = {listener};
        int i = 2 % 2;
        int state = branchState;
        int i1 = state & ~0xb | ~state & 0xb;
        int i2 = (state & 0xb) << 1;
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        branchKey = i3 % 128;
        int i4 = i3 % 2;
        // The keys sum to 3, fetching the lazily created manager. Its setIconSize() result is the
        // component returned to setIconSize and injectImpl.
        Object component = ((interceptContinuation) dispatch(objArr2, 497746213, -497746210, System.identityHashCode(listener)))
                .setIconSize();
        int state1 = branchState;
        int i5 = state1 & ~0x6b | ~state1 & 0x6b;
        int i6 = (state1 & 0x6b) << 1;
        int i7 = (i5 & i6) + (i6 | i5);
        branchKey = i7 % 128;
        if (i7 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return component;
    }

    private static Object createManagerImpl(Object[] objArr) {
        DfuLogListener listener = (DfuLogListener) objArr[0];
        int i = 2 % 2;
        // Builds a new instance on every call. Only managerImpl, under its lock, keeps one.
        interceptContinuation created = new interceptContinuation(listener);
        int state = branchState;
        int i1 = (state | 0x25) << 1;
        int i2 = -(~state & 0x25 | state & ~0x25);
        int i3 = (i1 & i2) + (i2 | i1);
        branchKey = i3 % 128;
        if (i3 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return created;
    }

    private static Object managerImpl(Object[] objArr) {
        DfuLogListener listener = (DfuLogListener) objArr[0];
        // Double-checked locking. The unlocked read skips the lock once the manager exists, and
        // the second read inside the lock stops two threads from both creating one. The keys sum
        // to 5, which runs createManagerImpl.
        if (listener.manager == null) {
            synchronized (listener.managerLock) {
                if (listener.manager == null) {
                    listener.manager = (interceptContinuation) dispatch(new Object[]{listener}, -1136987054,
                            1136987059, System.identityHashCode(listener));
                }
            }
        }
        return listener.manager;
    }

    private static Object injectImpl(Object[] objArr) {
        DfuLogListener listener = (DfuLogListener) objArr[0];
        int i = 2 % 2;
        int i1 = branchKey;
        int i2 = i1 & 0x71;
        int i3 = (i1 | 0x71) & ~i2;
        int i4 = -(-(i2 << 1));
        int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
        branchState = i5 % 128;
        if (i5 % 2 != 0) {
            boolean z = listener.initialized;
            ((Object) null).hashCode();
            throw null;
        }
        // The flag is set before the component is fetched, so a trigger that arrives during that
        // call returns at once.
        if (!listener.initialized) {
            listener.initialized = true;
            // The keys sum to 0, which runs componentImpl. The casts below throw
            // ClassCastException if the component is not an ActivityInjector or this listener is
            // not a DefaultFailureHandler.
            Object component = dispatch(new Object[]{listener}, -1261259210, 1261259210,
                    System.identityHashCode(listener));
            ActivityInjector injector = (ActivityInjector) component;
            DefaultFailureHandler handler = (DefaultFailureHandler) listener;
            int i6 = branchKey;
            int i7 = (i6 ^ 0x55 | i6 & 0x55) << 1;
            int i8 = -(~i6 & 0x55 | i6 & ~0x55);
            int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
            branchState = i9 % 128;
            if (i9 % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
        }
        int state = branchState;
        int i6 = (state & 0x56) + (state | 0x56) - 1;
        branchKey = i6 % 128;
        int i7 = i6 % 2;
        return null;
    }

    @Override
    public getBoundFields.Ed25519KeyFormat getDefaultViewModelProviderFactory() {
        int i = 2 % 2;
        int i1 = branchKey;
        int i2 = i1 & 0x1d;
        int i3 = -(-(i1 | 0x1d));
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        branchState = i4 % 128;
        if (i4 % 2 != 0) {
            super.getDefaultViewModelProviderFactory();
            getPrefixText.setMaxEms(this, installSignalHandlerlambda1.Ed25519KeyFormat.class).setMaxEms();
            throw null;
        }
        // The inherited factory is passed into WebSettingsTextSize along with the key set and
        // builder from the entry point that getPrefixText.setMaxEms resolves for this listener.
        getBoundFields.Ed25519KeyFormat defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        installSignalHandlerlambda1.createTranslationAppearAnimator entryPoint = getPrefixText.setMaxEms(this,
                installSignalHandlerlambda1.Ed25519KeyFormat.class).setMaxEms();
        Set<String> keys = entryPoint.setMaxEms;
        setTopEdge builder = entryPoint.createTranslationAppearAnimator;
        WebSettingsTextSize factory = new WebSettingsTextSize(keys, defaultViewModelProviderFactory,
                builder);
        int i5 = branchKey + 73;
        branchState = i5 % 128;
        int i6 = i5 % 2;
        return factory;
    }

    /**
     * The keys sum to 2, which runs injectImpl. It does nothing once injection has already
     * happened.
     */
    protected final void validateAudienceClaim() {
        dispatch(new Object[]{this}, -669867015, 669867017, System.identityHashCode(this));
    }

    @Override
    public final Object setIconSize() {
        // The keys sum to 0, so componentImpl returns the component obtained from the shared
        // manager.
        return dispatch(new Object[]{this}, -1261259210, 1261259210, System.identityHashCode(this));
    }

    /**
     * Each private wrapper passes keys whose sum selects its case: createManager 5, manager 3,
     * initStateHolder 1, addContextListener 4.
     */
    private interceptContinuation createManager() {
        return (interceptContinuation) dispatch(new Object[]{this}, -1136987054, 1136987059,
                System.identityHashCode(this));
    }

    private interceptContinuation manager() {
        return (interceptContinuation) dispatch(new Object[]{this}, 497746213, -497746210,
                System.identityHashCode(this));
    }

    private void initStateHolder() {
        dispatch(new Object[]{this}, -1242292606, 1242292607, System.identityHashCode(this));
    }

    private void addContextListener() {
        dispatch(new Object[]{this}, 1948618977, -1948618973, System.identityHashCode(this));
    }
}
