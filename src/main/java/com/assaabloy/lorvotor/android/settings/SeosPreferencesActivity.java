/*
 * Hosts the settings screen. onCreate adds a full or limited preferences fragment based on an int
 * extra, and the access-mode list opens as a sub-screen on the fragment back stack. The two
 * listener callbacks open and close that sub-screen, and Up pops it before finishing the activity.
 * A RestartApplicationHelper created in onCreate is consulted after each resume and dropped in
 * onDestroy.
 */
package com.assaabloy.lorvotor.android.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.assaabloy.lorvotor.android.BaseActivity;
import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.RestartApplicationHelper;
import com.fennevio.lorvotor.android.v3.R;

public class SeosPreferencesActivity extends BaseActivity implements AllowMobileAccessWhenListViewAdapter.AllowMobileAccessWhenClickedListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * The full settings while the device is set up, the limited ones (no access-mode, notification
     * or Bluetooth sections) while it is not.
     */
    public static Intent getActivityIntent(Context context, boolean unregistered) {
        // unregistered maps to 0 and registered to 1; onCreate treats any value other than 0,
        // including a missing extra, as the full settings.
        Intent intent = new Intent(context, SeosPreferencesActivity.class);
        intent.putExtra(":assaabloy:preference_show_mode", unregistered ? 0 : 1);
        return intent;
    }

    /**
     * Set in onCreate, used in onPostResume and cleared in onDestroy.
     */
    public RestartApplicationHelper presenter;
    /**
     * Taken from the application object in onCreate and handed out by its getter.
     */
    public LorvoTorPreferences preferences;

    /** The access-mode row of the settings opens the list of modes. */
    @Override
    public void onAllowMobileAccessWhenChosen() {
        openAllowMobileAccessWhen();
    }

    /** A mode clicked in the list closes it again. */
    @Override
    public void onAllowMobileAccessWhenClicked() {
        closeSubScreen();
    }

    public LorvoTorPreferences getLorvoTorPreferences() {
        return preferences;
    }

    public void closeSubScreen() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops only when a sub-screen is on the back stack, so calling this at the root does
        // nothing.
        if(fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
    }

    public void openAllowMobileAccessWhen() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The four animations cover enter and exit, plus the reverse pair used when the back stack
        // is popped.
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        // Adding to the back stack is what lets closeSubScreen and Up return to the settings
        // fragment; "amaw" serves as both the entry name and the fragment tag.
        fragmentTransaction.addToBackStack("amaw");
        final AllowMobileAccessWhenListFragment fragment = new AllowMobileAccessWhenListFragment();
        fragmentTransaction.replace(R.id.content_frame, fragment, "amaw");
        fragmentTransaction.commit();
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Up closes an open sub-screen first and finishes only at the root; returning true reports
        // the press as handled.
        if (fragmentManager.getBackStackEntryCount() > 0)
        {
            fragmentManager.popBackStack();
        }
        else
        {
            finish();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, which on a restore recreates fragments that
        // may call back into this activity.
        preferences = ((LorvoTorApplication) getApplication()).preferences;
        presenter = new RestartApplicationHelper(this);
        setContentView(R.layout.base_activity);
        final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_actionbar);
        if (null != toolbar)
        {
            getDelegate().setSupportActionBar(toolbar);
        }
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        final Intent intent = getIntent();
        // Without an intent, no preferences fragment is added; a restored one is kept.
        if(intent != null && savedInstanceState == null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Example: getActivityIntent(context, true) puts 0 and adds the limited fragment,
            // while 1 or a missing extra (-1) adds the full one.
            final int showModeExtra = intent.getIntExtra(":assaabloy:preference_show_mode",-1);
            fragmentTransaction.replace(R.id.content_frame,
                    showModeExtra != 0 ? new SeosFullPreferencesFragment() : new SeosLimitedPreferencesFragment(),
                    null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Runs after every resume, not only after creation.
        presenter.closeActivityIfRestarting();
    }

    @Override
    public void onDestroy() {
        presenter = null;
        super.onDestroy();
    }
}
