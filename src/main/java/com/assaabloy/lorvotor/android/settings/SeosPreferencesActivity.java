package com.assaabloy.lorvotor.android.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.fennevio.lorvotor.android.v3.R;

import f.l.a.r;

import app.mobile.keys.core.BaseActivity;
import app.mobile.keys.core.PostResumeChecker;
import app.mobile.keys.core.settings.AllowMobileAccessWhenFragment;
import app.mobile.keys.core.settings.ExtendedPreferencesFragment;
import app.mobile.keys.core.settings.MainPreferencesFragment;
import app.mobile.keys.core.settings.SettingsFragment;

/**
 * Implements the SettingsFragment.Listener callbacks for opening and closing sub-screens.
 */
public class SeosPreferencesActivity extends BaseActivity implements SettingsFragment.Listener {

    public static final int DEFAULT_VALUE = 0;

    public PostResumeChecker presenter;
    public LorvoTorPreferences preferences;

    @Override
    public void closeSubScreen() {
        final r fragmentManager = v();
        if(fragmentManager.J() > 0) {
            fragmentManager.W();
        }
    }

    @Override
    public void openAllowMobileAccessWhen() {
        final r fragmentManager = v();
        f.l.a.a fragmentTransaction = new f.l.a.a(fragmentManager);
        fragmentTransaction.b = R.anim.enter_from_right;
        fragmentTransaction.c = R.anim.exit_to_left;
        fragmentTransaction.d = R.anim.enter_from_left;
        fragmentTransaction.e = R.anim.exit_to_right;
        fragmentTransaction.e("amaw");
        final AllowMobileAccessWhenFragment fragment = new AllowMobileAccessWhenFragment();
        // The string "amaw" is passed both here and above; change both together.
        fragmentTransaction.g(R.id.content_frame, fragment, "amaw");
        fragmentTransaction.i();
    }

    @Override
    public boolean E()
    {
        final r fragmentManager = v();
        if (fragmentManager.J() > 0)
        {
            fragmentManager.W();
        }
        else
        {
            finish();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        preferences = ((LorvoTorApplication) getApplication()).preferences;
        presenter = new PostResumeChecker(this);
        setContentView(R.layout.base_activity);
        final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_actionbar);
        if (null != toolbar)
        {
            z().y(toolbar);
        }
        A().m(true);
        A().r(true);
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // Without an intent, no preferences fragment is added.
        if(intent != null) {
            final r fragmentManager = v();
            final f.l.a.a fragmentTransaction = new f.l.a.a(fragmentManager);
            // A missing extra yields -1, which is nonzero, so ExtendedPreferencesFragment is
            // shown. Only an explicit 0 selects MainPreferencesFragment.
            final int showModeExtra = intent.getIntExtra(":assaabloy:preference_show_mode",-1);
            fragmentTransaction.g(R.id.content_frame,
                    showModeExtra != 0 ? new ExtendedPreferencesFragment() : new MainPreferencesFragment(),
                    null);
            fragmentTransaction.i();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // The check runs after every resume, not only the first one.
        presenter.check();
    }

    @Override
    public void onDestroy() {
        // Drops the PostResumeChecker that was created with this activity.
        presenter = null;
        super.onDestroy();
    }
}
