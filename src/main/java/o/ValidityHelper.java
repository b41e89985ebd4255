/*
 * Builds application-wide objects lazily and hands four of them to the application object. Each
 * synchronized provider fills its field on the first call, so each object is built once per
 * component. The database is opened once and shared by the notification and activity-log
 * factories. To get a component, call dispatch for a new Timestamp builder. Then call
 * Timestamp.dispatch with a key and offset that sum to 1 to set the context module, and call it
 * again with any other sum to build.
 */
package o;

import android.content.Context;

import com.assaabloy.lorvotor.android.data.db.MobileAccessDatabase;
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication;

import app.ActivityLogRepository;
import app.DatabaseModule;
import app.core.main.android.domain.usecase.GetActivityLogUseCase;
import app.keys.sdk.core.LorvoTorSdk;
import app.mobile.access.android.feature.notification.NotificationListManager;
import app.mobile.access.android.feature.preferences.AppPreferenceHelper;
import common.ResultForwarder;

/**
 * The application component, written by hand: it creates each application-wide object once, on
 * first request, and hands them to the application. Built through {@link Timestamp}.
 */
public final class ValidityHelper extends AppComponents.Animator {
    private final ContextModule contextModule;
    private final DatabaseModule databaseModule = new DatabaseModule();
    private LorvoTorSdk lorvoTorSdk;
    private AppPreferenceHelper appPreferenceHelper;
    private NotificationListManager notificationListManager;
    private GetActivityLogUseCase getActivityLogUseCase;
    private MobileAccessDatabase database;

    private ValidityHelper(ContextModule contextModule) {
        this.contextModule = contextModule;
    }

    /**
     * Returns a new builder; the keys are not read.
     */
    public static Object dispatch(Object[] args, int key, int offset, int noise) {
        return new Timestamp();
    }

    @Override
    public void initialize(MobileAccessApplication application) {
        // Reading through the providers means a second initialize call hands over the same
        // instances rather than new ones.
        application.origoLorvoTorApi = lorvoTorSdk();
        application.preferenceHelper = appPreferenceHelper();
        application.notificationListManager = notificationListManager();
        application.getActivityLogUseCase = getActivityLogUseCase();
    }

    private Context context() {
        return contextModule.provideContext();
    }

    /**
     * The lock is the component itself, so two threads cannot both see null and build twice. Every
     * provider shares this one lock.
     */
    private synchronized LorvoTorSdk lorvoTorSdk() {
        if (lorvoTorSdk == null) {
            lorvoTorSdk = new LorvoTorSdk(contextModule.provideApplication());
        }
        return lorvoTorSdk;
    }

    private synchronized AppPreferenceHelper appPreferenceHelper() {
        if (appPreferenceHelper == null) {
            appPreferenceHelper = new AppPreferenceHelper(context());
        }
        return appPreferenceHelper;
    }

    private synchronized NotificationListManager notificationListManager() {
        if (notificationListManager == null) {
            // Each time the lambda runs it builds a new ResultForwarder, but database() returns
            // the same instance after the first open.
            notificationListManager = new NotificationListManager(() -> new ResultForwarder(databaseModule.scheduleFor(database())));
        }
        return notificationListManager;
    }

    private synchronized GetActivityLogUseCase getActivityLogUseCase() {
        if (getActivityLogUseCase == null) {
            getActivityLogUseCase = new GetActivityLogUseCase(() -> new ActivityLogRepository(databaseModule.detectorFor(database()), context()));
        }
        return getActivityLogUseCase;
    }

    /**
     * Whichever lambda calls first opens the database through databaseModule with the context
     * module's context.
     */
    private synchronized MobileAccessDatabase database() {
        if (database == null) {
            database = databaseModule.openDatabase(context());
        }
        return database;
    }

    /**
     * Builder of the component: takes the context module, then builds.
     */
    public static final class Timestamp {
        private ContextModule contextModule;

        /**
         * Key + offset 1 stores the module in args[1] and returns the builder; any other sum builds.
         */
        public static Object dispatch(Object[] args, int key, int offset, int noise) {
            Timestamp builder = (Timestamp) args[0];
            // Example: key 3 and offset -2 sum to 1 and store args[1]; key 0 and offset 0 sum to 0
            // and build. args[0] must be a Timestamp, or the cast throws.
            if (key + offset == 1) {
                builder.contextModule = (ContextModule) args[1];
                return builder;
            }
            // Building before the module is set fails here rather than later inside context().
            if (builder.contextModule == null) {
                throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
            }
            return new ValidityHelper(builder.contextModule);
        }
    }
}
