/*
 * Wires a dependency holder into a lifecycle-aware base class. Every operation goes through the
 * static dispatch, which picks a handler from the sum of its first two int arguments: 0 registers
 * a ServiceCallback, 1 returns the shared interceptContinuation, 2 sets up the service element, 3
 * runs the one-time injection, 4 builds a new holder and 5 asks the holder for its component.
 * Construction registers the callback, and either that callback or inject() triggers injection.
 * onCreate wires the service element and onDestroy detaches it. The lock, the volatile holder, the
 * injected flag and serviceElement are per-instance state shared by these handlers.
 */
package o;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

public abstract class stopAndDestroyServices extends lambdasurfaceTint51 implements getFixedId {
    private static int sequence = 1;

    private static int sequenceHead = 0;
    private final Object lock = new Object();
    private createSecureElement serviceElement;

    private volatile interceptContinuation continuationHolder;

    // Routes to a handler chosen by the sum of the two selector arguments.
    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        // The bitwise terms reduce to i + i2 bit by bit, so i3 never affects the choice; for
        // example 177174028 + (-177174026) = 2 picks bindLogger, and any sum outside 1 to 5 falls
        // through to addContextListener.
        int i4 = ~i2;
        int i5 = ~(i4 | i3);
        int i6 = i * -244 + i2 * 246 + (~(~i3 | i4) | ~(i4 | i)) * -245 + i5 * -245 + (i | i5) * 245;
        return i6 != 1
                ? i6 != 2
                ? i6 != 3
                ? i6 != 4 ? i6 != 5 ? addContextListener(args) : component(args)
                : createContinuation(args) : performInject(args) : bindLogger(args) : getContinuation(args);
    }

    stopAndDestroyServices() {
        super();
        Object[] args = new Object[1];
        args[0] = this;
        // Selectors sum to 0, so every new instance registers its ServiceCallback before any
        // subclass constructor body runs.
        dispatch(args, 1657764043, -1657764043, System.identityHashCode(this));
    }

    /**
     * Set to true the first time performInject passes its check, so later injection requests do
     * nothing.
     */
    private boolean injected = false;

    private static Object addContextListener(Object[] args) {
        stopAndDestroyServices services = (stopAndDestroyServices) args[0];
        int i = 2 % 2;
        // Passes a new ServiceCallback bound to this instance to the inherited method; when that
        // callback's registerServiceInfoCallback is called it routes back into performInject.
        services.Ed25519KeyFormat(new ServiceCallback(services));
        int head = sequenceHead;
        int i1 = (head & 0x5a) + (head | 0x5a) - 1;
        sequence = i1 % 128;
        int i2 = i1 % 2;
        return null;
    }

    private static Object bindLogger(Object[] args) {
        stopAndDestroyServices services = (stopAndDestroyServices) args[0];
        int i = 2 % 2;
        int head = sequenceHead;
        int i1 = (head & 0x12) + (head | 0x12) - 1;
        sequence = i1 % 128;
        // Only applications that are serializeIterableToBundle get a service element; otherwise
        // the labeled block is left and serviceElement keeps its previous value.
        setup: {
            if (i1 % 2 == 0) {
                boolean z = services.getApplication() instanceof serializeIterableToBundle;
                int i2 = 42 / 0;
                if (!z) {
                    break setup;
                }
            } else if (!(services.getApplication() instanceof serializeIterableToBundle)) {
                break setup;
            }
            // Selectors sum to 1, so this reads the shared holder, creating it if needed, and
            // takes its setMaxEms field as the getSearchEvent that supplies the completion and
            // context below.
            getSearchEvent searchEvent = (getSearchEvent) ((interceptContinuation) dispatch(new Object[]{services},
                    -1114891272, 1114891273, System.identityHashCode(services))).setMaxEms;
            getCompletionExceptionOrNull completion = searchEvent.setIconSize;
            Context context = searchEvent.Ed25519KeyFormat;
            getBoundFields fields = new getBoundFields(completion, new LoggerFactoryProvider(searchEvent, context));
            int i2 = sequence;
            int i3 = i2 & 0x2d;
            int i4 = i2 ^ 0x2d | i3;
            int i5 = (i3 & i4) + (i4 | i3);
            sequenceHead = i5 % 128;
            if (i5 % 2 != 0) {
                createSecureElement serviceCallback = fields.registerServiceInfoCallback(getSearchEvent.Ed25519KeyFormat.class).Ed25519KeyFormat;
                ((Object) null).hashCode();
                throw null;
            }
            // Kept in serviceElement so onDestroy can reach the same element later.
            createSecureElement serviceCallback = fields.registerServiceInfoCallback(getSearchEvent.Ed25519KeyFormat.class).Ed25519KeyFormat;
            services.serviceElement = serviceCallback;
            addFixed64 fixed = serviceCallback.createTranslationAppearAnimator;
            // Only when the element's registerServiceInfoCallback is still null are this
            // instance's default view-model creation extras installed; an element that already
            // holds a value is left untouched.
            if (serviceCallback.registerServiceInfoCallback == null) {
                int head1 = sequenceHead;
                int i6 = (head1 & ~9 | ~head1 & 9) + ((head1 & 9) << 1);
                int i7 = i6 % 128;
                sequence = i7;
                int i8 = i6 % 2;
                int i9 = (i7 ^ 0x6c) + ((i7 & 0x6c) << 1) - 1;
                int i10 = i9 % 128;
                sequenceHead = i10;
                int i11 = i9 % 2;
                int i12 = (i10 & ~0x65 | ~i10 & 0x65) + ((i10 & 0x65) << 1);
                sequence = i12 % 128;
                int i13 = i12 % 2;
                createSecureElement serviceCallback2 = services.serviceElement;
                NestfgetmLock defaultViewModelCreationExtras = services.getDefaultViewModelCreationExtras();
                addFixed64 fixed2 = serviceCallback2.createTranslationAppearAnimator;
                int i14 = sequenceHead + 59;
                sequence = i14 % 128;
                if (i14 % 2 == 0) {
                    serviceCallback2.registerServiceInfoCallback = defaultViewModelCreationExtras;
                    int i15 = 58 / 0;
                } else {
                    serviceCallback2.registerServiceInfoCallback = defaultViewModelCreationExtras;
                }
                int i15 = sequence;
                int i16 = i15 & 0x13;
                int i17 = i15 ^ 0x13 | i16;
                int i18 = ((i16 | i17) << 1) - (i17 ^ i16);
                sequenceHead = i18 % 128;
                int i19 = i18 % 2;
            } else {
                int head1 = sequenceHead;
                int i6 = -2 - ~(((head1 | 0x2a) << 1) - (head1 ^ 0x2a));
                sequence = i6 % 128;
                int i7 = i6 % 2;
            }
        }
        int i2 = sequence;
        int i3 = (i2 ^ 0x17) + ((i2 & 0x17) << 1);
        sequenceHead = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 12 / 0;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        int i = 2 % 2;
        int i1 = sequence + 19;
        sequenceHead = i1 % 128;
        if (i1 % 2 != 0) {
            super.onCreate(bundle);
            dispatch(new Object[]{this}, 177174028, -177174026, System.identityHashCode(this));
            ((Object) null).hashCode();
            throw null;
        }
        super.onCreate(bundle);
        // Selectors sum to 2, so bindLogger runs only after the superclass onCreate has finished.
        dispatch(new Object[]{this}, 177174028, -177174026, System.identityHashCode(this));
        int i2 = sequence;
        int i3 = (i2 & 9) + (i2 | 9);
        sequenceHead = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 4 / 0;
        }
    }

    @Override
    public void onDestroy() {
        int i = 2 % 2;
        int i1 = sequenceHead + 31;
        sequence = i1 % 128;
        if (i1 % 2 == 0) {
            super.onDestroy();
            throw null;
        }
        super.onDestroy();
        // Clearing the element's registerServiceInfoCallback drops whatever creation extras it
        // held; serviceElement is still null when onCreate never reached the assignment, for
        // example for an application that is not serializeIterableToBundle.
        createSecureElement serviceCallback = serviceElement;
        if (serviceCallback != null) {
            serviceCallback.registerServiceInfoCallback = null;
            int i2 = sequence;
            int i3 = (i2 | 0x2d) << 1;
            int i4 = -(i2 ^ 0x2d);
            int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
            sequenceHead = i5 % 128;
            int i6 = i5 % 2;
        }
        int i2 = sequence;
        int i3 = i2 & 0xf;
        int i4 = i3 + (i2 ^ 0xf | i3);
        sequenceHead = i4 % 128;
        int i5 = i4 % 2;
    }

    private static Object component(Object[] args) {
        Object[] holderArgs = new Object[1];
        stopAndDestroyServices services = (stopAndDestroyServices) args[0];
        holderArgs[0] = services;
        int i = 2 % 2;
        int head = sequenceHead;
        int i1 = ((head | 0x78) << 1) - (head ^ 0x78) - 1;
        sequence = i1 % 128;
        int i2 = i1 % 2;
        // Selectors sum to 1, so setIconSize is called on the shared holder, which getContinuation
        // creates on first use.
        Object obj = ((interceptContinuation) dispatch(holderArgs, -1114891272, 1114891273,
                System.identityHashCode(services))).setIconSize();
        int i3 = sequence;
        int i4 = i3 & 0x6f;
        int i5 = ((i3 | 0x6f) & ~i4) + (i4 << 1);
        sequenceHead = i5 % 128;
        if (i5 % 2 != 0) {
            int i6 = 1 / 0;
        }
        return obj;
    }

    private static Object createContinuation(Object[] args) {
        stopAndDestroyServices services = (stopAndDestroyServices) args[0];
        int i = 2 % 2;
        // Builds a fresh holder on every call; the shared one comes from getContinuation, which
        // calls this at most once per instance.
        interceptContinuation continuation = new interceptContinuation(services);
        int head = sequenceHead;
        int i1 = (head ^ 0x79) + ((head & 0x79) << 1);
        sequence = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 69 / 0;
        }
        return continuation;
    }

    // Creates the holder once, guarded by double-checked locking.
    private static Object getContinuation(Object[] args) {
        stopAndDestroyServices services = (stopAndDestroyServices) args[0];
        // The unlocked first read avoids the lock once the holder exists; because the field is
        // volatile, a holder written inside the lock is fully visible to threads that skip it.
        if (services.continuationHolder == null) {
            synchronized (services.lock) {
                if (services.continuationHolder == null) {
                    // Selectors sum to 4, which routes to createContinuation.
                    services.continuationHolder = (interceptContinuation) dispatch(new Object[]{services}, -1276349536,
                            1276349540, System.identityHashCode(services));
                }
            }
        }
        return services.continuationHolder;
    }

    private static Object performInject(Object[] args) {
        stopAndDestroyServices services = (stopAndDestroyServices) args[0];
        int i = 2 % 2;
        int head = sequenceHead;
        int i1 = (head & 0x5d) + (head | 0x5d);
        sequence = i1 % 128;
        if (i1 % 2 == 0) {
            boolean injected = services.injected;
            ((Object) null).hashCode();
            throw null;
        }
        // Checking and setting injected before the lookup means a second call, such as inject()
        // after the ServiceCallback already fired, returns without touching the component.
        if (!services.injected) {
            head += 107;
            sequence = head % 128;
            int i2 = head % 2;
            services.injected = true;
            // Selectors sum to 5, so the component comes from the holder's setIconSize by way of
            // component().
            Object component = dispatch(new Object[]{services}, 1615902216, -1615902211,
                    System.identityHashCode(services));
            getBounds bounds = (getBounds) component;
            int i3 = sequence;
            int i4 = (i3 | 0x51) << 1;
            int i5 = -(~i3 & 0x51 | i3 & ~0x51);
            int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
            sequenceHead = i6 % 128;
            int i7 = i6 % 2;
            // This cast throws ClassCastException unless the concrete subclass implements
            // restoreState, just as the getBounds cast above requires that type of the component.
            restoreState state = (restoreState) services;
            if (i7 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
        }
        int i2 = sequence;
        int i3 = (i2 ^ 0x54) + ((i2 & 0x54) << 1) - 1;
        sequenceHead = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return null;
    }

    @Override
    public getBoundFields.Ed25519KeyFormat getDefaultViewModelProviderFactory() {
        int i = 2 % 2;
        int i1 = sequence;
        int i2 = ((i1 | 0x27) << 1) - (i1 ^ 0x27);
        sequenceHead = i2 % 128;
        int i3 = i2 % 2;
        getBoundFields.Ed25519KeyFormat defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        // The superclass factory is passed into the wrapper together with the key set and topEdge
        // from the entry that getPrefixText resolves for this instance.
        installSignalHandlerlambda1.createTranslationAppearAnimator entry = getPrefixText.setMaxEms(this,
                installSignalHandlerlambda1.Ed25519KeyFormat.class).setMaxEms();
        Set<String> keys = entry.setMaxEms;
        setTopEdge topEdge = entry.createTranslationAppearAnimator;
        WebSettingsTextSize factory = new WebSettingsTextSize(keys, defaultViewModelProviderFactory, topEdge);
        int head = sequenceHead;
        int i4 = ((head ^ 0x25 | head & 0x25) << 1) - ~-(~head & 0x25 | head & ~0x25) - 1;
        sequence = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 70 / 0;
        }
        return factory;
    }

    protected final void inject() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Selectors sum to 3, so this runs performInject; the reflective lookup of the current
        // application is evaluated first and is what can throw the declared exceptions, though its
        // value does not affect routing.
        dispatch(new Object[]{this}, 1877909178, -1877909175,
                ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null, null)).getApplicationContext().getResources().getString(2132083376).substring(0, 4)
                .codePointAt(1) + 1092319679);
    }

    @Override
    public final Object setIconSize() {
        // Selectors sum to 5: returns the holder's component, creating the holder on first use.
        return dispatch(new Object[]{this}, 1615902216, -1615902211, System.identityHashCode(this));
    }

    /**
     * Routes to createContinuation (sum 4), so each call yields a new holder that is not stored.
     */
    private interceptContinuation newContinuation() {
        return (interceptContinuation) dispatch(new Object[]{this}, -1276349536, 1276349540,
                System.identityHashCode(this));
    }

    /**
     * Routes to getContinuation (sum 1) and returns the shared holder.
     */
    private interceptContinuation continuation() {
        return (interceptContinuation) dispatch(new Object[]{this}, -1114891272, 1114891273,
                System.identityHashCode(this));
    }

    /**
     * Same bindLogger call that onCreate makes (sum 2).
     */
    private void onCreateDispatch() {
        dispatch(new Object[]{this}, 177174028, -177174026, System.identityHashCode(this));
    }

    /**
     * Same callback registration the constructor performs (sum 0).
     */
    private void registerContextListener() {
        dispatch(new Object[]{this}, 1657764043, -1657764043, System.identityHashCode(this));
    }
}
