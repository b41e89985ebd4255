package com.assaabloy.lorvotor.android;

import android.app.IntentService;
import android.content.Intent;

import com.assaabloy.lorvotor.android.about.LatestVersionCheck;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Started at startup in snapshot builds only (VersionValidationTask): checks in the background
 * whether this version is the latest one and puts the answer in the application state.
 */
public class ValidationService extends IntentService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ValidationService.class);

    public ValidationService() {
        super("ValidationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LOGGER.debug("Validating the application version");
        new LatestVersionCheck(LorvoTorApplication.get(this)).run();
    }
}
