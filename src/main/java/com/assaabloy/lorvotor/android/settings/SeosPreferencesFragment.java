/*
 * Base for the settings fragments, giving them the LorvoTor application and its preferences
 * through the owning SeosPreferencesActivity.
 */
package com.assaabloy.lorvotor.android.settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.assaabloy.lorvotor.android.LorvoTorApplication;

public abstract class SeosPreferencesFragment extends PreferenceFragmentCompat {
    private SeosPreferencesActivity seosPreferencesActivity = null;

    protected void setActivity(SeosPreferencesActivity seosPreferencesActivity) {
        this.seosPreferencesActivity = seosPreferencesActivity;
    }

    protected SeosPreferencesActivity getSeosPreferencesActivity() {
        // An activity passed to setActivity takes precedence. Otherwise the attached activity is
        // used, and it must be a SeosPreferencesActivity or the cast fails.
        return this.seosPreferencesActivity != null ? this.seosPreferencesActivity : (SeosPreferencesActivity)getActivity();
    }

    protected LorvoTorApplication lorvoTorApp() {
        return getSeosPreferencesActivity().getLorvoTorApp();
    }

    protected LorvoTorPreferences getLorvoTorPreferences() {
        return getSeosPreferencesActivity().getLorvoTorPreferences();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
