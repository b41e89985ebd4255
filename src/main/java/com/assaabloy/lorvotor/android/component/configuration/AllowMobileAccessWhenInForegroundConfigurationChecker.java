/*
 * Raises a warning when mobile access is allowed only while the app is in the foreground; any
 * other setting counts as properly configured. While registered, it listens to preference changes.
 * When the relevant key changes, it re-reads the setting and passes the result to the listener
 * held by the base class. Pair registerReceivers with unregisterReceivers so the preference
 * listener is not left attached.
 */
package com.assaabloy.lorvotor.android.component.configuration;

import android.content.SharedPreferences;

import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.settings.AllowMobileAccessWhen;
import com.assaabloy.lorvotor.android.settings.LorvoTorPreferences;

public class AllowMobileAccessWhenInForegroundConfigurationChecker extends ConfigurationChecker
    implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final Warning inForegroundWarning = new Warning(3, R.string.warning_active_only_foreground);

    LorvoTorPreferences lorvoTorPreferences;

    public AllowMobileAccessWhenInForegroundConfigurationChecker(final LorvoTorPreferences lorvoTorPreferences) {
        this.lorvoTorPreferences = lorvoTorPreferences;
    }

    @Override
    public void unregisterReceivers() {
        lorvoTorPreferences.unregisterListener(this);
    }

    @Override
    public void registerReceivers() {
        lorvoTorPreferences.registerListener(this);
    }

    @Override
    public boolean isConfiguredProperly() {
        return lorvoTorPreferences.getAllowMobileAccessWhen() != AllowMobileAccessWhen.IN_FOREGROUND;
    }

    @Override
    public Warning getWarning() {
        return inForegroundWarning;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to other keys are ignored, and the new value is read back through
        // lorvoTorPreferences, not from the sharedPreferences argument.
        if (lorvoTorPreferences.isAllowMobileAccessWhenKey(key)) {
            configurationChanged(isConfiguredProperly());
        }
    }
}
