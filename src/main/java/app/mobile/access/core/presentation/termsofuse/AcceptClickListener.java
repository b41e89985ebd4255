package app.mobile.access.core.presentation.termsofuse;

import android.view.View;

import com.assaabloy.lorvotor.android.presentation.termsofuse.EulaUpdateActivity;

import app.Navigator;

/**
 * The EULA update screen's accept button: keeps the offered EULA as the accepted one and goes on
 * to the main screen.
 */
public final class AcceptClickListener implements View.OnClickListener {
    private final EulaUpdateActivity activity;

    public AcceptClickListener(EulaUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getViewModel().saveEula(activity.getIntent());
        Navigator.openTabs(activity);
    }
}
