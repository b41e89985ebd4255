/*
 * Inflates the restart layout with no parent and keeps its LinearLayout root; no children are
 * looked up.
 */
package app;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fennevio.lorvotor.android.v3.R;

/**
 * Views of the restart screen (layout activity_restart).
 */
public final class ActivityRestartBinding {
    private final LinearLayout rootLayout;

    private ActivityRestartBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static ActivityRestartBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, LayoutInflater ignores the root's layout_ attributes until the view
        // is added somewhere.
        return new ActivityRestartBinding((LinearLayout) layoutInflater.inflate(R.layout.activity_restart, null, false));
    }
}
