/*
 * Builds the paged intro screen's view set from its layout. inflate() inflates the layout with no
 * parent, then finds the close button, the dot row and the pager by ID, in that order, and wraps
 * them together with the root view. getRoot() returns that root view.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.fennevio.lorvotor.android.v3.R;

/**
 * Views of the paged intro screen (layout activity_pager_main).
 */
public final class ActivityPagerMainBinding {
    public final ImageView closeButton;
    public final LinearLayout dotsLayout;
    public final ViewPager2 viewPager;
    private final ConstraintLayout rootView;

    private ActivityPagerMainBinding(ConstraintLayout rootView, ImageView closeButton, LinearLayout dotsLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.dotsLayout = dotsLayout;
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityPagerMainBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the layout params on the root XML element are not applied, and the
        // call returns the inflated root itself.
        View root = layoutInflater.inflate(R.layout.activity_pager_main, null, false);
        // id always holds the ID being looked up, so the exception names the first view that is
        // missing. A lookup runs only when every earlier view was found.
        int id = R.id.pagerCloseButton;
        ImageView closeButton = root.findViewById(id);
        if (closeButton != null) {
            id = R.id.pagerDotsLayout;
            LinearLayout dotsLayout = root.findViewById(id);
            if (dotsLayout != null) {
                id = R.id.pagerViewPager;
                ViewPager2 viewPager = root.findViewById(id);
                if (viewPager != null) {
                    // The cast requires the layout's root element to be a ConstraintLayout; any
                    // other root type throws ClassCastException here.
                    return new ActivityPagerMainBinding((ConstraintLayout) root, closeButton, dotsLayout, viewPager);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
