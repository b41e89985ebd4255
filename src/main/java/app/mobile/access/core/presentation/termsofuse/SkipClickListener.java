package app.mobile.access.core.presentation.termsofuse;

import android.view.View;

import com.assaabloy.lorvotor.android.presentation.termsofuse.EulaUpdateActivity;

import app.Navigator;

/**
 * The EULA update screen's second button: with the same major version it skips the update (the
 * accepted EULA stays) and goes on to the main screen; with a new major it declines and leaves.
 */
public final class SkipClickListener implements View.OnClickListener {
    private final EulaUpdateActivity activity;

    public SkipClickListener(EulaUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isSameVersion) {
            Navigator.openTabs(activity);
        } else {
            activity.finish();
        }
    }
}
