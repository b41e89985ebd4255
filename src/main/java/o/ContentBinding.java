/*
 * Inflates the host layout without a parent and wraps its root. The layout root must be a
 * FrameLayout, or the cast in inflate throws a ClassCastException.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fennevio.lorvotor.android.v3.R;

/**
 * Views of the host screen (layout activity_host): the container of its navigation host.
 */
public final class ContentBinding {
    private final FrameLayout rootLayout;

    private ContentBinding(FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public FrameLayout getRoot() {
        return rootLayout;
    }

    public static ContentBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the caller must attach the root itself.
        View root = layoutInflater.inflate(R.layout.activity_host, null, false);
        return new ContentBinding((FrameLayout) root);
    }
}
