/*
 * Startup step that, once setup is complete, validates the stored keys by date and schedules an
 * alarm for the next expiry. It returns passed in every case, so it never stops startup.
 */
package com.assaabloy.lorvotor.android.startup;

import com.assaabloy.lorvotor.android.keys.KeyDateValidator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyValiditySubTask implements StartupSubtask {
    private final static Logger LOGGER = LoggerFactory.getLogger(KeyValiditySubTask.class);

    @Override
    public SubtaskResult execute(StartupContext startupContext) {
        // Skipped until setup is complete. The validator is built on each run from the current API
        // service.
        if (startupContext.lorvoTorService().isCachedJalbeBexComplete()) {
            LOGGER.debug("Checking for expired keys");
            KeyDateValidator validator = new KeyDateValidator(startupContext.lorvoTorService());
            validator.validateKeys(false);
            validator.scheduleAlarmForNextExpiry(startupContext.lorvoTorApplication());
        }

        return SubtaskResult.passed();
    }
}
