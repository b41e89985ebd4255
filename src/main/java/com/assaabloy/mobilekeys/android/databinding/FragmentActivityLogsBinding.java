/*
 * Gives typed access to the activity log sheet's views: the list of entries, plus the image, text
 * and group shown when there are none. The constructor stores each view as given with no null
 * checks, so the caller must pass views from the inflated layout.
 */
package com.assaabloy.mobilekeys.android.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the activity log sheet (layout fragment_activity_logs).
 */
public final class FragmentActivityLogsBinding {
    public final ConstraintLayout activityLogsLayout;
    public final RecyclerView activityRecyclerView;
    public final ImageView imgNoNewActivities;
    /**
     * This is a ConstraintLayout Group, so changing its visibility shows or hides all the views it
     * references together.
     */
    public final Group noActivityGroup;
    private final ConstraintLayout rootView;
    public final TextView txtNoNewActivities;

    public FragmentActivityLogsBinding(ConstraintLayout rootView, ConstraintLayout activityLogsLayout,
                                       RecyclerView activityRecyclerView, ImageView imgNoNewActivities,
                                       Group noActivityGroup, TextView txtNoNewActivities) {
        this.rootView = rootView;
        this.activityLogsLayout = activityLogsLayout;
        this.activityRecyclerView = activityRecyclerView;
        this.imgNoNewActivities = imgNoNewActivities;
        this.noActivityGroup = noActivityGroup;
        this.txtNoNewActivities = txtNoNewActivities;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
