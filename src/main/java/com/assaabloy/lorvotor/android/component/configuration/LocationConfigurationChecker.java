/*
 * Raises a warning when the system location mode is off, checking only on Android 6.0 (API 23) and
 * later. On older versions isConfiguredProperly always returns true and no receiver is registered.
 * On newer versions, while registered, every location mode broadcast triggers a fresh check whose
 * result goes to the base class listener.
 */
package com.assaabloy.lorvotor.android.component.configuration;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import com.assaabloy.lorvotor.android.R;

public class LocationConfigurationChecker extends ConfigurationChecker {

    private final Context context;

    private static final Warning locationWarning = new Warning(6, R.string.warning_location_6_0);

    /**
     * Evaluated once when the class loads; it gates the check, registration and unregistration
     * alike, so unregister never targets a receiver that was skipped at register.
     */
    private static final boolean IS_RELEVANT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The intent is not inspected; the setting is read again through isConfiguredProperly.
            configurationChanged(isConfiguredProperly());
        }
    };

    public LocationConfigurationChecker(final Context context) {
        this.context = context;

    }

    @Override
    public void unregisterReceivers() {
        if (IS_RELEVANT) {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void registerReceivers() {
        if (IS_RELEVANT) {
            context.registerReceiver(receiver, new IntentFilter(LocationManager.MODE_CHANGED_ACTION));
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isConfiguredProperly() {
        boolean isOk = true;
        if (IS_RELEVANT) {
            // If the setting is not found, the exception is swallowed and isOk stays true, so the
            // warning is not raised.
            try {
                final int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                // Any mode other than off passes; for example, a battery-saving mode counts as
                // enabled.
                isOk = locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (final Settings.SettingNotFoundException ignored) {
            }
        }

        return isOk;
    }


    @Override
    public Warning getWarning() {
        return locationWarning;
    }
}
