/*
 * Holds the about screen's views so code reaches them through fields instead of looking each one
 * up. The constructor only stores what it is given. The outermost layout is private and is reached
 * only through getRoot.
 */
package app.mobile.client.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the about screen (layout activity_about).
 */
public final class ActivityAboutBinding {
    public final RecyclerView aboutList;
    public final ConstraintLayout constraintLayout;
    public final Guideline guideline2;
    public final ImageView imgBackAppPreferences;
    /**
     * This is separate from the public constructorLayout field, because the two arrive as
     * different constructor arguments.
     */
    private final ConstraintLayout rootView;
    public final TextView txtAppPreferences;

    public ActivityAboutBinding(ConstraintLayout rootView, RecyclerView aboutList, ConstraintLayout constraintLayout,
                                Guideline guideline2, ImageView imgBackAppPreferences, TextView txtAppPreferences) {
        this.rootView = rootView;
        this.aboutList = aboutList;
        this.constraintLayout = constraintLayout;
        this.guideline2 = guideline2;
        this.imgBackAppPreferences = imgBackAppPreferences;
        this.txtAppPreferences = txtAppPreferences;
    }

    /**
     * Returns the layout passed as the constructor's first argument, which is the view a host
     * would use as its content.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
