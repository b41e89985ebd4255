/*
 * Binds the Mobile IDs tab from an inflated layout. bind() looks up every required view under the
 * root, binds the nested activity sheet through ActivitySheetBinding.bind, and passes all of them
 * to the private constructor. A missing view stops binding with a NullPointerException that names
 * the resource, so a half-filled binding is never returned.
 */
package com.assaabloy.mobilekeys.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennevio.lorvotor.android.v3.R;

/**
 * Views of the Mobile IDs tab (layout fragment_mobile_ids).
 */
public final class MobileIdsBinding {
    /**
     * The nested sheet binding, which exposes activityLayout and its toggle image.
     */
    public final ActivitySheetBinding activity;
    public final RecyclerView cardRecyclerView;
    public final View emptyMobileIdsView;
    public final ImageView imgAdd;
    public final FrameLayout mobileIdProgressViewGroup;
    public final View outSideView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    private final CoordinatorLayout rootLayout;

    private MobileIdsBinding(CoordinatorLayout rootLayout, ActivitySheetBinding activity, RecyclerView cardRecyclerView,
                             View emptyMobileIdsView, ImageView imgAdd, FrameLayout mobileIdProgressViewGroup,
                             View outSideView, SwipeRefreshLayout swipeRefreshLayout) {
        this.rootLayout = rootLayout;
        this.activity = activity;
        this.cardRecyclerView = cardRecyclerView;
        this.emptyMobileIdsView = emptyMobileIdsView;
        this.imgAdd = imgAdd;
        this.mobileIdProgressViewGroup = mobileIdProgressViewGroup;
        this.outSideView = outSideView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * Arguments are evaluated left to right. When several views are missing, the first one in this
     * order is reported: activityLayout, then the sheet's toggle image, then the card list.
     */
    public static MobileIdsBinding bind(View view) {
        View activityLayout = required(view, R.id.activityLayout);
        return new MobileIdsBinding((CoordinatorLayout) view, ActivitySheetBinding.bind(activityLayout),
                required(view, R.id.cardRecyclerView), required(view, R.id.emptyMobileIdsView),
                required(view, R.id.imgAdd), required(view, R.id.mobileIdProgressViewGroup),
                required(view, R.id.outSideView), required(view, R.id.swipeRefreshLayout));
    }

    /**
     * T is inferred from the constructor parameter each result goes to. A view found with the
     * wrong class passes through this method and fails with ClassCastException back in bind.
     */
    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
