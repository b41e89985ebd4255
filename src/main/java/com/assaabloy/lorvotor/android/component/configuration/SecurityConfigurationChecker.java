/*
 * isConfiguredProperly returns true in every case, so this warning is never due; getWarning still
 * supplies it to callers that ask. Both receiver methods are empty, so the listener set on the
 * base class is never notified.
 */
package com.assaabloy.lorvotor.android.component.configuration;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.assaabloy.lorvotor.android.R;

public class SecurityConfigurationChecker extends ConfigurationChecker {

    private final Context context;

    private static final Warning securityWarning = new Warning(2, R.string.warning_title_security);

    public SecurityConfigurationChecker(final Context context) {
        this.context = context;
    }

    @Override
    public Warning getWarning() {
        return securityWarning;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean isConfiguredProperly() {
        return true;
    }

    @Override
    public void registerReceivers() {
        // Do nothing
    }

    @Override
    public void unregisterReceivers() {
        // Do nothing
    }
}
