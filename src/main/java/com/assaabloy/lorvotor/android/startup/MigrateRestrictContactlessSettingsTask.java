/*
 * Runs on each start but acts only while the old boolean key is still stored. Once the key is
 * removed, the step does nothing and passes.
 */
package com.assaabloy.lorvotor.android.startup;

import android.content.SharedPreferences;

import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.settings.AllowMobileAccessWhen;

/**
 * Migrates the old setting {@code R.string.contactless_restricted_to_device_unlocked}
 * to the corresponding {@link AllowMobileAccessWhen} value and removes the old setting.
 */
public class MigrateRestrictContactlessSettingsTask implements StartupSubtask {
    @Override
    public SubtaskResult execute(StartupContext startupContext) {

        SharedPreferences preferences = startupContext.lorvoTorPreferences().preferences();
        String contactlessRestrictedToDeviceUnlockedKey = startupContext.androidContext().getString(
                R.string.contactless_restricted_to_device_unlocked);

        // Null means the old key is absent, which is distinct from a stored false.
        Boolean oldValueMigrated = oldPreference(preferences, contactlessRestrictedToDeviceUnlockedKey);
        if (oldValueMigrated != null) {
            AllowMobileAccessWhen value;

            if (oldValueMigrated) {
                value = AllowMobileAccessWhen.SCREEN_UNLOCKED;
            } else {
                value = AllowMobileAccessWhen.SCREEN_ON;
            }
            startupContext.lorvoTorPreferences().setAllowMobileAccessWhen(value);

            // The new value is written before the old key is removed, so an interruption between
            // the two leaves the old key to be migrated again next start. commit writes
            // synchronously.
            preferences.edit().remove(contactlessRestrictedToDeviceUnlockedKey).commit();
        }

        return SubtaskResult.passed();
    }

    private Boolean oldPreference(SharedPreferences preferences, String deviceUnlockedKey) {
        // The boxed return carries three states: null when the key is absent, otherwise the stored
        // boolean. The false default is not reached for a present key because contains was checked
        // first.
        return preferences.contains(deviceUnlockedKey) ? preferences.getBoolean(deviceUnlockedKey, false) : null;
    }
}
