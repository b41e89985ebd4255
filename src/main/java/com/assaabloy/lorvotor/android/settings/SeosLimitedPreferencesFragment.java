/*
 * Limited settings screen whose onCreatePreferences only logs and adds no preferences;
 * SeosFullPreferencesFragment calls it first and then appends its own.
 */
package com.assaabloy.lorvotor.android.settings;

import android.os.Bundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SeosLimitedPreferencesFragment extends SeosPreferencesFragment {
    private static final Logger LOGGER = LoggerFactory.getLogger(SeosLimitedPreferencesFragment.class);

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        LOGGER.debug("PrefsLimitedFragment onCreate()");
    }
}
