/*
 * Holds the app preferences screen's views: the root ConstraintLayout, a second constraint layout,
 * the RecyclerView of rows, a guideline, the back image and the title text. The public constructor
 * only stores what it is given; it looks nothing up and checks nothing for null.
 */
package app.client.common.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the app preferences screen (layout activity_app_preferences).
 */
public final class AppPreferencesBinding {
    public final ConstraintLayout constraintLayout;
    public final RecyclerView containerAppPreferences;
    public final Guideline guideline2;
    public final ImageView imgBackAppPreferences;
    /**
     * getRoot returns this view; constraintLayout is a separate view passed in on its own.
     */
    private final ConstraintLayout rootView;
    public final TextView txtAppPreferences;

    /**
     * rootView comes first, then the other views in field order; each is stored exactly as passed.
     */
    public AppPreferencesBinding(ConstraintLayout rootView, ConstraintLayout constraintLayout, RecyclerView containerAppPreferences,
                                 Guideline guideline2, ImageView imgBackAppPreferences, TextView txtAppPreferences) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.containerAppPreferences = containerAppPreferences;
        this.guideline2 = guideline2;
        this.imgBackAppPreferences = imgBackAppPreferences;
        this.txtAppPreferences = txtAppPreferences;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
