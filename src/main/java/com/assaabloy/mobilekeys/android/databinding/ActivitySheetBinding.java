/*
 * Binds the activity bottom sheet from an inflated layout. bind() takes the sheet's root view and
 * finds its toggle image; MobileIdsBinding.bind calls it with the activityLayout it found.
 */
package com.assaabloy.mobilekeys.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennevio.lorvotor.android.v3.R;

/**
 * Views of the Mobile IDs tab's activity bottom sheet (activityLayout in layout fragment_mobile_ids).
 */
public final class ActivitySheetBinding {
    public final ConstraintLayout activityLayout;
    public final ImageView imgActivityToggle;

    private ActivitySheetBinding(ConstraintLayout activityLayout, ImageView imgActivityToggle) {
        this.activityLayout = activityLayout;
        this.imgActivityToggle = imgActivityToggle;
    }

    /**
     * A layout without imgActivityToggle throws a NullPointerException naming the missing
     * resource, instead of returning a half-filled binding.
     */
    public static ActivitySheetBinding bind(View view) {
        ImageView imgActivityToggle = view.findViewById(R.id.imgActivityToggle);
        if (imgActivityToggle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imgActivityToggle));
        }
        // The passed view itself becomes activityLayout, so it must be a ConstraintLayout or this
        // cast throws ClassCastException.
        return new ActivitySheetBinding((ConstraintLayout) view, imgActivityToggle);
    }
}
