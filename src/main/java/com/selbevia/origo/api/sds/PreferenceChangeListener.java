package com.selbevia.origo.api.sds;

import android.content.SharedPreferences;

/**
 * Forwards each changed preference key to the store passed in at construction.
 */
final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final SettingsStore store;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        SettingsStore.access$3600(this.store, key);
    }

    public PreferenceChangeListener(SettingsStore settingsStore) {
        this.store = settingsStore;
    }
}
