package com.assaabloy.lorvotor.android.startup;

import android.content.Context;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.api.ApiService;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;

/**
 * Information passed between StartupSubtasks. Keeps references to helper objects
 * for the common use cases.
 */
class StartupContext {
    private final Context androidContext;
    private final LorvoTorApplication lorvoTorApplication;
    private final LorvoTorPreferences preferences;

    /**
     * Preferences are fetched once here. The API service is looked up again on every
     * lorvoTorService call, so callers always get the application's current one.
     */
    StartupContext(Context androidContext, LorvoTorApplication lorvoTorApplication) {
        this.androidContext = androidContext;
        this.lorvoTorApplication = lorvoTorApplication;
        this.preferences = lorvoTorApplication.getPreferences();
    }

    Context androidContext() {
        return this.androidContext;
    }

    LorvoTorPreferences lorvoTorPreferences() {
        return this.preferences;
    }

    LorvoTorApplication lorvoTorApplication() {
        return this.lorvoTorApplication;
    }

    public ApiService lorvoTorService() {
        return this.lorvoTorApplication().getApiService();
    }
}
