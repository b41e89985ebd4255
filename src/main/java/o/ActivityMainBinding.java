/*
 * Finds the intro screen's close button, page indicator row and page list in an inflated view and
 * keeps them as fields. bind looks them up in order and stops at the first one missing. dispatch
 * inflates activity_intro and hands the result to bind.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevio.lorvotor.android.v3.R;

/**
 * Views of the intro screen (layout activity_intro).
 */
public final class ActivityMainBinding {
    public final ImageView closeButton;
    public final LinearLayout indicatorLayout;
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootView;

    private ActivityMainBinding(ConstraintLayout rootView, ImageView closeButton, LinearLayout indicatorLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.indicatorLayout = indicatorLayout;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Sum 0: inflates the layout with the inflater args[0]. */
    public static Object dispatch(Object[] args, int first, int second, int time) {
        // Only a selector sum of 0 is accepted. For example, first 2 and second -2 inflate the
        // layout, while 1 and 0 throw with "selector 1".
        if (first + second != 0) {
            throw new IllegalArgumentException("selector " + (first + second));
        }
        // args[0] must be a LayoutInflater, or the cast throws.
        return bind(((LayoutInflater) args[0]).inflate(R.layout.activity_intro, null, false));
    }

    public static ActivityMainBinding bind(View view) {
        // id always holds the view being looked up, so the message at the end names the first one
        // missing.
        int id = R.id.introCloseButton;
        ImageView closeButton = view.findViewById(id);
        if (closeButton != null) {
            id = R.id.introIndicatorLayout;
            LinearLayout indicatorLayout = view.findViewById(id);
            if (indicatorLayout != null) {
                id = R.id.introRecyclerView;
                RecyclerView recyclerView = view.findViewById(id);
                if (recyclerView != null) {
                    // Casts the view passed in; a root that is not a ConstraintLayout throws
                    // ClassCastException here.
                    return new ActivityMainBinding((ConstraintLayout) view, closeButton, indicatorLayout, recyclerView);
                }
            }
        }
        // Reached when any of the three lookups returns null; getResourceName turns the numeric id
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
