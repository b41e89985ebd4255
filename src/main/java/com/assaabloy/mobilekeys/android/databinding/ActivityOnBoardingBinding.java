/*
 * Gives typed access to the onboarding screen's root layout, page pager and indicator row, so
 * screen code needs no view lookups.
 */
package com.assaabloy.mobilekeys.android.databinding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

/** Views of activity_on_boarding: the page pager and the row of page indicators. */
public final class ActivityOnBoardingBinding {
    private final ConstraintLayout rootView;
    public final LinearLayout indicatorsContainer;
    public final ViewPager2 viewpager;

    public ActivityOnBoardingBinding(ConstraintLayout rootView, LinearLayout indicatorsContainer, ViewPager2 viewpager) {
        this.rootView = rootView;
        this.indicatorsContainer = indicatorsContainer;
        this.viewpager = viewpager;
    }

    /**
     * The root is kept private and is reachable only through this getter.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
