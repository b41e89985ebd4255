/*
 * Forwards each shared-preferences change to a SecureDataStore by passing on only the changed key.
 * The SharedPreferences instance itself is not passed along.
 */
package com.selbevia.origo.api.sds;

import android.content.SharedPreferences;

final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final SecureDataStore store;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        this.store.onPreferenceChanged(key);
    }

    public PreferenceChangeListener(SecureDataStore settingsStore) {
        this.store = settingsStore;
    }
}
