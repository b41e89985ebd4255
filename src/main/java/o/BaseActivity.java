/*
 * Activity base that sends its lifecycle and service work through one static dispatch, which picks
 * a private handler from the sum of two integer codes: 1 wires a callback, 2 builds the holder, 3
 * schedules once, 4 creates the service, 5 binds, and any other sum returns the lazily created
 * service. The constructor registers a callback, and that callback or validateAudienceClaim later
 * runs the once-only scheduling step. onCreate uses the shared service to build a
 * createSecureElement holder, and onDestroy clears that holder's callback field.
 */
package o;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;

public abstract class BaseActivity extends lambdasurfaceTint51 implements getFixedId {

    /**
     * Created lazily by initializeActivityExtras. It is volatile so the unlocked null check sees a
     * fully published instance written by another thread.
     */
    private volatile interceptContinuation service;

    /**
     * Guards the second null check and the assignment of service.
     */
    private final Object lock = new Object();

    /**
     * Set in onCreate only when the application is a serializeIterableToBundle. Otherwise it stays
     * null, and onDestroy allows for that.
     */
    private createSecureElement holder;

    /**
     * Lets scheduleIfNeeded run its body at most once per activity. It is read and written without
     * the lock.
     */
    private boolean pending = false;

    BaseActivity() {
        // -99853704 + 99853705 = 1, so wireRegistries registers a BaseActivityCallback as soon as
        // the object exists.
        dispatch(new Object[]{this}, -99853704, 99853705, System.identityHashCode(this));
    }

    // The last code is taken from an app string; it does not affect which handler runs.
    protected final void validateAudienceClaim() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // -950994129 + 950994132 = 3 selects scheduleIfNeeded. The reflective lookup needs a
        // current application and may throw the declared exceptions.
        dispatch(new Object[]{this}, -950994129, 950994132,
            ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null, null)).getApplicationContext().getResources().getString(2132083376).substring(0, 4)
                .codePointAt(1) + 492588022);
    }

    private interceptContinuation getService() {
        BaseActivity baseActivity = this;
        // 1311758066 + -1311758066 = 0 matches no case, so the default lazy initializer returns
        // the shared instance.
        return (interceptContinuation) dispatch(
            new Object[]{baseActivity}, 1311758066, -1311758066, System.identityHashCode(baseActivity)
        );
    }

    private interceptContinuation createContinuation() {
        BaseActivity baseActivity = this;
        // Each call makes a new instance. It is reached through code 4 from
        // initializeActivityExtras, which caches the result.
        return new interceptContinuation(baseActivity);
    }

    @Override
    public getBoundFields.Ed25519KeyFormat getDefaultViewModelProviderFactory() {
        getBoundFields.Ed25519KeyFormat defaultFactory = super.getDefaultViewModelProviderFactory();
        installSignalHandlerlambda1.createTranslationAppearAnimator animator = getPrefixText.setMaxEms(
            this, installSignalHandlerlambda1.Ed25519KeyFormat.class
        ).setMaxEms();
        // Passes the superclass factory to WebSettingsTextSize together with both values read from
        // the animator.
        return new WebSettingsTextSize(
            animator.setMaxEms, defaultFactory, animator.createTranslationAppearAnimator
        );
    }

    @Override
    public final Object setIconSize() {
        BaseActivity baseActivity = this;
        // Code 5 reaches initializeBinding, which forwards to setIconSize on the lazily created
        // service.
        return dispatch(new Object[]{baseActivity}, 1521842856, -1521842851, System.identityHashCode(baseActivity));
    }

    @Override
    public void onCreate(Bundle bundle) {
        BaseActivity activity = this;
        super.onCreate(bundle);
        // Runs after super.onCreate. -1086792948 + 1086792950 = 2 selects initializeResources,
        // which builds the holder.
        dispatch(new Object[]{activity}, -1086792948, 1086792950, System.identityHashCode(activity));
    }

    @Override
    public void onDestroy() {
        BaseActivity activity = this;
        super.onDestroy();
        createSecureElement holder = activity.holder;
        if (holder != null) {
            // Only the callback reference is cleared, and the holder itself stays referenced by
            // the activity.
            holder.registerServiceInfoCallback = null;
        }
    }

    private void setupInternal() {
        BaseActivity baseActivity = this;
        // Uses the same code 2 as onCreate.
        dispatch(new Object[]{baseActivity}, -1086792948, 1086792950, System.identityHashCode(baseActivity));
    }

    private void cleanupInternal() {
        BaseActivity baseActivity = this;
        // Uses the constructor's code 1, so each call registers another callback.
        dispatch(new Object[]{baseActivity}, -99853704, 99853705, System.identityHashCode(baseActivity));
    }

    public static Object dispatch(Object[] args, int op, int key, int identityRef) {
        // The handler is chosen by the sum of the first two codes.
        switch (op + key) {
            case 1:
                return wireRegistries(args);
            case 2:
                return initializeResources(args);
            case 3:
                return scheduleIfNeeded(args);
            case 4:
                return handleResourceValidation(args);
            case 5:
                return initializeBinding(args);
            // Any sum outside 1 to 5, including 0, returns the lazily created service.
            default:
                return initializeActivityExtras(args);
        }
    }

    private static Object wireRegistries(Object[] args) {
        BaseActivity activity = (BaseActivity) args[0];
        // When registerServiceInfoCallback fires, the callback calls back into code 3.
        activity.Ed25519KeyFormat(new BaseActivityCallback(activity));
        return null;
    }

    private static Object handleResourceValidation(Object[] args) {
        return ((BaseActivity) args[0]).createContinuation();
    }

    private static Object scheduleIfNeeded(Object[] args) {
        BaseActivity activity = (BaseActivity) args[0];
        if (!activity.pending) {
            // The flag is set before the dispatch, so a reentrant call finds it true and does
            // nothing.
            activity.pending = true;
            // Code 5 returns the result of the service's setIconSize.
            Object component = dispatch(
                new Object[]{activity}, 1521842856, -1521842851, System.identityHashCode(activity)
            );
            // Checks that the component and this activity have the expected types.
            ArrayIndexOutOfBoundsException injector = (ArrayIndexOutOfBoundsException) component;
            StreamingAeadHelper target = (StreamingAeadHelper) activity;
        }
        return null;
    }

    private static Object initializeResources(Object[] args) {
        BaseActivity activity = (BaseActivity) args[0];
        // Without this application type no holder is built and the holder field stays null.
        if (activity.getApplication() instanceof serializeIterableToBundle) {
            getSearchEvent searchEvent = (getSearchEvent) ((interceptContinuation) dispatch(
                new Object[]{activity}, 1311758066, -1311758066, System.identityHashCode(activity)
            )).setMaxEms;
            getCompletionExceptionOrNull completion = searchEvent.setIconSize;
            Context context = searchEvent.Ed25519KeyFormat;
            getBoundFields fields = new getBoundFields(
                completion, new LoggerFactoryProvider(searchEvent, context)
            );
            createSecureElement element =
                fields.registerServiceInfoCallback(getSearchEvent.Ed25519KeyFormat.class).Ed25519KeyFormat;
            activity.holder = element;
            // Extras are filled only when the field is empty, so an existing value is not
            // overwritten.
            if (element.registerServiceInfoCallback == null) {
                createSecureElement current = activity.holder;
                NestfgetmLock extras = activity.getDefaultViewModelCreationExtras();
                current.registerServiceInfoCallback = extras;
            }
        }
        return null;
    }

    private static Object initializeActivityExtras(Object[] args) {
        BaseActivity activity = (BaseActivity) args[0];
        // The outer check skips the lock once the service exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (activity.service == null) {
            synchronized (activity.lock) {
                if (activity.service == null) {
                    // 22563435 + -22563431 = 4 selects handleResourceValidation, which calls
                    // createContinuation.
                    activity.service = (interceptContinuation) dispatch(
                        new Object[]{activity}, 22563435, -22563431, System.identityHashCode(activity)
                    );
                }
            }
        }
        return activity.service;
    }

    private static Object initializeBinding(Object[] args) {
        Object[] serviceArgs = new Object[1];
        BaseActivity activity = (BaseActivity) args[0];
        serviceArgs[0] = activity;
        int identity = System.identityHashCode(activity);
        return ((interceptContinuation) dispatch(serviceArgs, 1311758066, -1311758066, identity)).setIconSize();
    }
}
