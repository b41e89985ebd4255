package app.keys.core.main.ui.registration;

import android.app.Activity;
import android.view.View;

/**
 * The scanner's back button: leaves the screen without a result.
 */
public final class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
