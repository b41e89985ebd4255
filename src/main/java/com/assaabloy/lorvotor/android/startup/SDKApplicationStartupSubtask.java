/*
 * Reports application startup to the service together with the stored FCM registration ID. It then
 * blocks the startup thread through ServerSubtask until the service calls back. A failed
 * transaction normally lets startup continue, but a VAULT_CORRUPT failure redirects to the
 * registration view instead.
 */
package com.assaabloy.lorvotor.android.startup;

import com.assaabloy.lorvotor.android.DrawerBaseActivity;
import com.selbevia.origo.api.OrigoApplicationProperty;
import com.selbevia.origo.api.OrigoLorvoTorApiErrorCode;
import com.selbevia.origo.api.OrigoLorvoTorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SDKApplicationStartupSubtask extends ServerSubtask {
    private final static Logger LOGGER = LoggerFactory.getLogger(SDKApplicationStartupSubtask.class);
    /**
     * Set only from the failure callback and read after waitForCallback returns. tasksToRun builds
     * a fresh instance for each run, so the flag starts false.
     */
    private boolean didUninstall = false;

    @Override
    public SubtaskResult execute(StartupContext startupContext) {
        // FCM Registration ID
        String fcmRegistrationID = startupContext.lorvoTorPreferences().getFCMRegistrationId();

        startupContext.lorvoTorService().applicationStartup(
                this,
                new OrigoApplicationProperty(OrigoApplicationProperty.Key.PUSH_ID, fcmRegistrationID)
        );

        // Must follow applicationStartup. It returns only after a completed or failed callback has
        // marked the transaction finished.
        waitForCallback();

        if (didUninstall) {
            return SubtaskResult.withIntent(
                    DrawerBaseActivity.getRegistrationViewIntent(startupContext.androidContext(), true, true)
            );
        }

        LOGGER.debug("Server reporting finished");
        return SubtaskResult.passed();
    }

    @Override
    public void handleLorvoTorTransactionFailed(OrigoLorvoTorException exception) {
        // Recorded before calling super, because the super call wakes the waiting thread, which
        // then reads this flag.
        if( exception.getErrorCode() == OrigoLorvoTorApiErrorCode.VAULT_CORRUPT) {
            didUninstall = true;
        }
        super.handleLorvoTorTransactionFailed(exception);
    }
}
