/*
 * Lazily builds one shared interceptContinuation, attaches a createSecureElement to the view-model
 * creation extras, and supplies a custom view-model provider factory for a lifecycle-owning class.
 * Most operations go through the static dispatch, which turns its two int arguments into a
 * selector and runs one of six private handlers. The constructor registers a ContextListener,
 * onCreate runs attachContext, and setIconSize returns the continuation's component. Two static
 * counters are stepped by arithmetic in each handler, and their parity guards branches that throw.
 * The continuation is created once under lock, and onDestroy clears the extras that attachContext
 * stored.
 */
package o;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

public abstract class playBeepSoundAndVibrate extends lambdasurfaceTint51
        implements getFixedId {

    // ---------------- Dispatcher method ----------------

    // Running counters; the parity of some steps guards branches that throw
    private static int updateHead = 1;
    private static int lookAheadTest = 0;

    // The selector below works out to my_result + expected
    public static Object dispatch(Object[] my_args, int my_result, int expected, int obfsKey) {
        int notResult = ~my_result;
        int notExpected = ~expected;
        int notBoth = notResult | notExpected;
        int notKey = ~obfsKey;
        // The key cancels out, so any key gives the same handler. Selectors used here: 1839265398
        // - 1839265397 = 1 (initListener), -1010757924 + 1010757926 = 2 (newContinuation),
        // 735951931 - 735951928 = 3 (attachContext), 709751542 - 709751538 = 4
        // (getOrCreateContinuation), -1820751250 + 1820751255 = 5 (checkResources), and 605262362
        // - 605262362 = 0, which falls to resolveService.
        return switch (my_result * -496 + expected * -496 + ~notBoth * 497
                + (~(notBoth | obfsKey) | ~(notExpected | notKey | my_result)) * 497
                + (~(my_result | notExpected | obfsKey) | (~(expected | notResult) | ~(notResult | notKey))) * 497) {
            case 1 -> initListener(my_args);
            case 2 -> newContinuation(my_args);
            case 3 -> attachContext(my_args);
            case 4 -> getOrCreateContinuation(my_args);
            case 5 -> checkResources(my_args);
            default -> resolveService(my_args);
        };
    }

    /**
     * Selector 1, run by the constructor and init: passes a new ContextListener wrapping this
     * instance to Ed25519KeyFormat. When that listener later gets a Context, it runs
     * checkResources on this instance.
     */
    private static Object initListener(Object[] my_args) {
        int zero = 2 % 2;
        playBeepSoundAndVibrate activity = (playBeepSoundAndVibrate) my_args[0];
        activity.Ed25519KeyFormat(new ContextListener(activity));
        int counter = updateHead;
        int step = (counter | 11) + (counter & 11);
        lookAheadTest = step % 128;
        int parity = step % 2;
        return null;
    }

    /**
     * Selector 3, run by onCreate after super.onCreate and by loadAppName. It does work only when
     * the application object is a serializeIterableToBundle. It then takes the retained
     * getSearchEvent from the cached continuation, builds a getBoundFields from its source and a
     * LoggerFactoryProvider, gets a createSecureElement for getSearchEvent.Ed25519KeyFormat,
     * stores it, and fills its extras if they are missing.
     */
    private static Object attachContext(Object[] my_args) {
        boolean missingExtras = false;
        int zero = 2 % 2;
        playBeepSoundAndVibrate activity = (playBeepSoundAndVibrate) my_args[0];
        int counter = lookAheadTest;
        int step = ((counter | 78) << 1) - (counter ^ 78) - 1;
        updateHead = step % 128;
        // step reduces to lookAheadTest + 77; with lookAheadTest at 0 that is 77, which is odd, so
        // the throwing branch is skipped.
        if (step % 2 == 0) {
            boolean hasComponent = (activity.getApplication()) instanceof serializeIterableToBundle;
            throw null;
        }
        if ((activity.getApplication()) instanceof serializeIterableToBundle) {
            counter = lookAheadTest;
            int shared = counter & 45;
            int combined = -(-(counter ^ 45 | shared));
            step = (shared ^ combined) + ((combined & shared) << 1);
            updateHead = step % 128;
            int parity = step % 2;
            // Selector 4 returns the cached continuation, creating it on first use, so this reads
            // the same retained object each time.
            getSearchEvent retained = (getSearchEvent) ((interceptContinuation) dispatch(new Object[]{activity},
                    709751542, -709751538,
                    System.identityHashCode(activity))).setMaxEms;
            int shifted = lookAheadTest + 86;
            step = ~shifted + (shifted << 1);
            updateHead = step % 128;
            parity = step % 2;
            getCompletionExceptionOrNull source = retained.setIconSize;
            Context context = retained.Ed25519KeyFormat;
            LoggerFactoryProvider factoryProvider = new LoggerFactoryProvider(retained, context);
            getBoundFields boundFields = new getBoundFields(source, factoryProvider);
            counter = lookAheadTest;
            shared = counter & 119;
            int doubled = (counter ^ 119 | shared) << 1;
            int negated = -((counter | 119) & ~shared);
            step = (doubled ^ negated) + ((negated & doubled) << 1);
            updateHead = step % 128;
            parity = step % 2;
            createSecureElement element = boundFields.registerServiceInfoCallback(getSearchEvent.Ed25519KeyFormat.class).Ed25519KeyFormat;
            counter = lookAheadTest;
            step = ((counter | 25) << 1) - ((~counter & 25) | (counter & ~25));
            updateHead = step % 128;
            parity = step % 2;
            activity.secureElement = element;
            addFixed64 current = element.createTranslationAppearAnimator;
            // A null registerServiceInfoCallback means the element has no extras yet, so the block
            // below fills them. An element that already has extras is left untouched.
            if (element.registerServiceInfoCallback == null) {
                counter = lookAheadTest;
                shared = counter & 15;
                int either = counter | 15;
                step = (shared ^ either) + ((either & shared) << 1);
                updateHead = step % 128;
                parity = step % 2;
                missingExtras = true;
            } else {
                counter = lookAheadTest;
                int differing = counter ^ 53;
                int carried = -(-((counter & 53) << 1));
                step = ((differing | carried) << 1) - (carried ^ differing);
                updateHead = step % 128;
                if (step % 2 == 0) {
                    int fraction = 2 / 5;
                }
            }
            if (missingExtras) {
                counter = lookAheadTest;
                step = ((counter | 58) << 1) - (counter ^ 58) - 1;
                updateHead = step % 128;
                if (step % 2 == 0) {
                    createSecureElement held = activity.secureElement;
                    activity.getDefaultViewModelCreationExtras();
                    throw null;
                }
                // Reads secureElement again; it is the same element stored just above.
                createSecureElement held = activity.secureElement;
                NestfgetmLock extras = activity.getDefaultViewModelCreationExtras();
                addFixed64 heldValue = held.createTranslationAppearAnimator;
                held.registerServiceInfoCallback = extras;
                step = lookAheadTest + 5;
                updateHead = step % 128;
                parity = step % 2;
            }
        }
        counter = updateHead;
        int shared = counter & 125;
        step = ((counter ^ 125 | shared) << 1) - ((counter | 125) & ~shared);
        lookAheadTest = step % 128;
        int parity = step % 2;
        return null;
    }

    /**
     * Selector 0, the default case, reached by setIconSize and by checkResources. It fetches the
     * continuation through selector 4 and returns its setIconSize result, so the component always
     * comes from the single cached continuation.
     */
    private static Object resolveService(Object[] my_args) {
        int zero = 2 % 2;
        playBeepSoundAndVibrate activity = (playBeepSoundAndVibrate) my_args[0];
        int counter = updateHead;
        int step = ((counter | 77) << 1) - (counter ^ 77);
        lookAheadTest = step % 128;
        int parity = step % 2;
        interceptContinuation continuation = (interceptContinuation) dispatch(new Object[]{activity},
                709751542, -709751538, System.identityHashCode(activity));
        Object component = continuation.setIconSize();
        counter = updateHead;
        step = ((counter & ~13) | (~counter & 13)) - ~((counter & 13) << 1) - 1;
        lookAheadTest = step % 128;
        parity = step % 2;
        return component;
    }

    /**
     * Selector 2, used by getOrCreateContinuation and getContinuation. It builds a fresh
     * interceptContinuation for this instance and does not store it; caching is left to
     * getOrCreateContinuation.
     */
    private static Object newContinuation(Object[] my_args) {
        int zero = 2 % 2;
        playBeepSoundAndVibrate activity = (playBeepSoundAndVibrate) my_args[0];
        interceptContinuation continuation = new interceptContinuation(activity);
        int counter = updateHead;
        int doubled = (counter | 43) << 1;
        int negated = -((~counter & 43) | (counter & ~43));
        int step = (doubled ^ negated) + ((negated & doubled) << 1);
        lookAheadTest = step % 128;
        // step reduces to updateHead + 43; with updateHead at its initial 1 this gives 44, which
        // is even, so the continuation is returned.
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return continuation;
    }

    /**
     * Selector 4 uses double-checked lazy creation. The outer null check avoids locking once the
     * field is set. The inner check, inside the lock, stops two threads that both saw null from
     * each creating a continuation.
     */
    private static Object getOrCreateContinuation(Object[] my_args) {
        playBeepSoundAndVibrate activity = (playBeepSoundAndVibrate) my_args[0];
        if (activity.continuation == null) {
            synchronized (activity.lock) {
                if (activity.continuation == null) {
                    activity.continuation = (interceptContinuation) dispatch(
                            new Object[]{activity}, -1010757924, 1010757926,
                            System.identityHashCode(activity));
                }
            }
        }
        return activity.continuation;
    }

    /**
     * Selector 5, reached by validateAudienceClaim and ContextListener. It reads two string
     * resources and takes their first four characters, which throws if either string is shorter.
     * On the first call only, it resolves the component through selector 0. The component must be
     * a SettingsApi and this instance a setBottomLeftCorner, or a ClassCastException escapes
     * through rethrow.
     */
    private static Object checkResources(Object[] my_args) {
        try {
            playBeepSoundAndVibrate activity = (playBeepSoundAndVibrate) my_args[0];
            int zero = 2 % 2;
            ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null, null)).getApplicationContext().getResources().getString(2132083376)
                    .substring(0, 4).length();
            ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null, null)).getApplicationContext().getResources().getString(2132083377)
                    .substring(0, 4).length();
            if (!activity.initialized) {
                int counter = lookAheadTest;
                int shared = counter & 83;
                int step = shared + (counter ^ 83 | shared);
                updateHead = step % 128;
                Object component;
                // Both branches set initialized before dispatching, so a nested call made while
                // the component resolves skips this block.
                if (step % 2 == 0) {
                    activity.initialized = true;
                    component = dispatch(new Object[]{activity},
                            605262362, -605262362, System.identityHashCode(activity));
                } else {
                    activity.initialized = true;
                    component = dispatch(new Object[]{activity},
                            605262362, -605262362, System.identityHashCode(activity));
                }
                SettingsApi api = (SettingsApi) component;
                counter = updateHead;
                int doubled = (counter ^ 117 | counter & 117) << 1;
                int negated = -((~counter & 117) | (counter & ~117));
                step = (doubled & negated) + (negated | doubled);
                int reduced = step % 128;
                lookAheadTest = reduced;
                int parity = step % 2;
                setBottomLeftCorner target = (setBottomLeftCorner) activity;
                shared = reduced & 87;
                step = ((reduced | 87) & ~shared) - ~-(-(shared << 1)) - 1;
                updateHead = step % 128;
                parity = step % 2;
            }
            int counter = lookAheadTest;
            int shared = counter & 39;
            int combined = counter ^ 39 | shared;
            int step = (shared & combined) + (combined | shared);
            updateHead = step % 128;
            int parity = step % 2;
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // ---------------- Dispatcher method end ----------------

    private volatile interceptContinuation continuation;
    /**
     * Guards only the creation of continuation; reads after creation rely on the volatile field
     * instead.
     */
    private final Object lock = new Object();
    /**
     * Set once by checkResources, so its component lookup runs at most once per instance on a
     * single thread.
     */
    private boolean initialized = false;
    /**
     * Set by attachContext; onDestroy clears its extras reference.
     */
    private createSecureElement secureElement;

    playBeepSoundAndVibrate() {
        super();
        // Runs initListener during construction, so the ContextListener is registered before
        // onCreate.
        dispatch(new Object[]{this}, 1839265398, -1839265397, System.identityHashCode(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            int zero = 2 % 2;
            int counter = lookAheadTest;
            int shared = counter & 91;
            int step = shared + (counter ^ 91 | shared);
            updateHead = step % 128;
            int parity = step % 2;
            super.onCreate(bundle);
            // Runs attachContext only after super.onCreate. The key is built from a resource
            // string but does not affect the selector, although the substring call throws if that
            // string has fewer than four characters.
            dispatch(new Object[]{this}, 735951931, -735951928,
                    ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                            .invoke(null, null)).getApplicationContext().getResources()
                            .getString(2132083376).substring(0, 4)
                            .codePointAt(1) + 780537027);
            counter = updateHead;
            shared = counter & 77;
            int combined = -(-(counter ^ 77 | shared));
            step = (shared & combined) + (combined | shared);
            lookAheadTest = step % 128;
            parity = step % 2;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onDestroy() {
        try {
            int zero = 2 % 2;
            int counter = lookAheadTest;
            int step = (counter & 7) + (counter | 7);
            updateHead = step % 128;
            int parity = step % 2;
            super.onDestroy();
            createSecureElement element = this.secureElement;
            // Without an element from attachContext there are no extras to release, and only the
            // counters move.
            if (element != null) {
                ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null, null)).getApplicationContext().getPackageName().length();
                int identityHashCode = System.identityHashCode(this);
                // Drops the element's reference to the extras taken from this instance, so it does
                // not keep them after destruction.
                element.registerServiceInfoCallback = null;
                counter = updateHead;
                int shared = counter & 53;
                step = ((counter ^ 53 | shared) << 1) - ((counter | 53) & ~shared);
                lookAheadTest = step % 128;
                parity = step % 2;
            }
            counter = updateHead;
            int shared = counter & 83;
            step = shared + (counter ^ 83 | shared);
            lookAheadTest = step % 128;
            parity = step % 2;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Repeats the attachContext dispatch from onCreate but declares the reflection exceptions
     * instead of rethrowing them unchecked.
     */
    private void loadAppName()
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        dispatch(new Object[]{this}, 735951931, -735951928,
                ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null, null)).getApplicationContext().getResources()
                        .getString(2132083376).substring(0, 4)
                        .codePointAt(1) + 780537027);
    }

    /**
     * Runs checkResources directly, the same handler ContextListener reaches.
     */
    protected final void validateAudienceClaim() {
        dispatch(new Object[]{this}, -1820751250, 1820751255, System.identityHashCode(this));
    }

    @Override
    public final Object setIconSize() {
        // Selector 0 runs resolveService, returning the cached continuation's component.
        return dispatch(new Object[]{this}, 605262362, -605262362, System.identityHashCode(this));
    }

    /**
     * Wraps the superclass factory in a WebSettingsTextSize, together with the key set and
     * setTopEdge that getPrefixText.setMaxEms resolves for this instance and
     * installSignalHandlerlambda1.Ed25519KeyFormat.
     */
    @Override
    public getBoundFields.Ed25519KeyFormat getDefaultViewModelProviderFactory() {
        int zero = 2 % 2;
        int counter = updateHead;
        int shared = counter & 1;
        int step = shared - ~-(-(counter ^ 1 | shared)) - 1;
        lookAheadTest = step % 128;
        // step reduces to updateHead + 1; from the initial 1 that gives 2, which is even, so the
        // throwing branch is skipped.
        if (step % 2 != 0) {
            super.getDefaultViewModelProviderFactory();
            getPrefixText.setMaxEms(this, installSignalHandlerlambda1.Ed25519KeyFormat.class)
                    .setMaxEms();
            throw null;
        }
        getBoundFields.Ed25519KeyFormat defaultFactory = super
                .getDefaultViewModelProviderFactory();
        installSignalHandlerlambda1.createTranslationAppearAnimator entries = getPrefixText
                .setMaxEms(this, installSignalHandlerlambda1.Ed25519KeyFormat.class).setMaxEms();
        Set<String> keys = entries.setMaxEms;
        setTopEdge edge = entries.createTranslationAppearAnimator;
        WebSettingsTextSize webSettingsTextSize = new WebSettingsTextSize(keys,
                defaultFactory,
                edge);
        counter = lookAheadTest;
        step = (counter ^ 43) + ((counter & 43) << 1);
        updateHead = step % 128;
        // step is lookAheadTest + 43; an odd value returns the factory, and an even one throws.
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return webSettingsTextSize;
    }

    /**
     * Selector 2 builds a new continuation each call without caching it, unlike
     * requireContinuation.
     */
    private interceptContinuation getContinuation() {
        return (interceptContinuation) dispatch(new Object[]{this}, -1010757924, 1010757926,
                System.identityHashCode(this));
    }

    private void init() {
        // Selector 1 registers another ContextListener, as the constructor does.
        dispatch(new Object[]{this}, 1839265398, -1839265397, System.identityHashCode(this));
    }

    private interceptContinuation requireContinuation() {
        // Selector 4 returns the cached continuation, creating it on first use.
        return (interceptContinuation) dispatch(new Object[]{this}, 709751542, -709751538,
                System.identityHashCode(this));
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type exists only so callers can write throw rethrow(thrown).
        throw (T) thrown;
    }

}
