/*
 * Wraps the navigation host layout, whose root must be a FrameLayout. It finds no children, so
 * binding cannot fail on a missing view. Only the cast can throw.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fennevio.lorvotor.android.v3.R;

/**
 * Views of the navigation host screen (layout activity_nav_host).
 */
public final class ActivityNavHostBinding {
    private final FrameLayout rootLayout;

    private ActivityNavHostBinding(FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public FrameLayout getRoot() {
        return rootLayout;
    }

    public static ActivityNavHostBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityNavHostBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added by hand only when asked; attachToParent true with a null
        // parent throws at addView.
        View root = layoutInflater.inflate(R.layout.activity_nav_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityNavHostBinding((FrameLayout) root);
    }
}
