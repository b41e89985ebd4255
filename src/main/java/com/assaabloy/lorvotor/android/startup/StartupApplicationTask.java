/*
 * Builds the application's ordered list of startup steps and picks the activity to open when all
 * of them pass. The version flag is computed once in the constructor and shared by the push and
 * eligibility steps. Every step receives the same StartupContext through StartupTask. Order
 * matters: privacy and EULA come first, setup completion gates the migrations and tutorials, and
 * the final result depends on the launch invite code, the setup state and uriCode.
 */
package com.assaabloy.lorvotor.android.startup;

import android.content.Context;

import com.assaabloy.lorvotor.android.DrawerBaseActivity;
import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.util.ApplicationVersionHelper;
import com.selbevia.origo.api.OrigoLorvoTorException;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Orchestrates all the startup checks for the Mobile Keys library
 */
public class StartupApplicationTask extends StartupTask {
    private final static Logger LOGGER = LoggerFactory.getLogger(StartupApplicationTask.class);

    /**
     * Consulted only in startupResult, when a launch invite code is present and setup is reported
     * complete.
     */
    private boolean uriCode;

    private boolean isNewVersion; // true if updated application or first start of new installation

    public StartupApplicationTask(Context androidContext, boolean uriCode) throws OrigoLorvoTorException {
        // The application is looked up while building the context, so the context holds the
        // application and its preferences from construction on.
        super(new StartupContext(androidContext, LorvoTorApplication.get(androidContext)));
        this.uriCode = uriCode;

        // the app version differs from the one push was registered with, so version-dependent checks run again
        this.isNewVersion = (startupContext().lorvoTorPreferences().getFCMRegisteredAppVersion() != ApplicationVersionHelper.getAppVersionCode(androidContext));
    }

    @Override
    List<StartupSubtask> tasksToRun() {
        // Each call builds a new list of new step objects, so per-run state such as the uninstall
        // flag does not carry over. The first step returning anything other than passed ends the
        // run.
        return Arrays.asList(
                new VersionValidationTask(),

                new PrivacySubtask(),
                new EulaSubtask(),

                new RegisterForPushSubtask(this.isNewVersion),

                // fetch device eligibility and store it in the application state
                new DeviceEligibilitySubtask(this.isNewVersion),

                // perform tasks that require access to ApiService. Always runs.
                new SDKApplicationStartupSubtask(),

                new SetupCompletionCheckSubtask(),

                new MigrateRestrictContactlessSettingsTask(),
                new MigrateAllowMobileAccessWhenToLollipopTask(),

                new ShowVideoTutorialsIfFirstPersonalizationSubTask(),

                new UnlockTileSubtask()
        );
    }

    @Override
    StartupResult startupResult() {
        Context androidContext = startupContext().androidContext();
        LorvoTorApplication lorvoTorApplication = startupContext().lorvoTorApplication();

        StartupResult result;
        // With no invite code the result is always the key list, whatever the setup state or
        // uriCode.
        if (lorvoTorApplication.getLaunchInviteCode() == null) {
            LOGGER.debug("Starting KeyList");
            result = new StartupResult(DrawerBaseActivity.getKeyListViewIntent(androidContext));
        } else if (lorvoTorApplication.getApiService().isCachedJalbeBexComplete()
                && uriCode) {
            // Example: with an invite code set, setup complete and uriCode true, the registration
            // view opens with both flags false.
            LOGGER.debug("Starting Registration with uri");
            result = new StartupResult(DrawerBaseActivity.getRegistrationViewIntent(androidContext, false, false));
        } else if (lorvoTorApplication.getApiService().isCachedJalbeBexComplete()
                && !uriCode) {
            LOGGER.debug("Starting KeyList");
            // The same state with uriCode false opens the key list instead.
            result = new StartupResult(DrawerBaseActivity.getKeyListViewIntent(androidContext));
        } else {
            // fallback in case of undefined flow
            LOGGER.debug("Falling back to Registration");
            // Reached when an invite code is present but setup is not reported complete.
            result = new StartupResult(DrawerBaseActivity.getRegistrationViewIntent(androidContext, true, false));
        }
        return result;
    }
}
