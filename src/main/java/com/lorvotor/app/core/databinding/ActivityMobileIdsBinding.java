/*
 * Binds the tabs screen layout. inflate builds the view tree and hands it to bind, which finds the
 * bottom navigation bar and the fragment host and wraps them together with the root view. If
 * either view is missing, bind throws at once.
 */
package com.lorvotor.app.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.fennevio.lorvotor.android.v3.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Views of the tabs screen (layout activity_mobile_ids).
 */
public final class ActivityMobileIdsBinding {
    public final BottomNavigationView navView;
    public final FragmentContainerView navHostFragmentMobileIds;
    private final ConstraintLayout rootLayout;

    private ActivityMobileIdsBinding(ConstraintLayout rootLayout, BottomNavigationView navView, FragmentContainerView navHostFragmentMobileIds) {
        this.rootLayout = rootLayout;
        this.navView = navView;
        this.navHostFragmentMobileIds = navHostFragmentMobileIds;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ActivityMobileIdsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityMobileIdsBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters, with attach set to false, so root stays
        // the layout's own root view, which bind casts to ConstraintLayout; attaching, when asked
        // for, happens below.
        View root = layoutInflater.inflate(R.layout.activity_mobile_ids, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must be non-null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMobileIdsBinding bind(View view) {
        // id is set before each lookup so the exception names the first view not found; for
        // example, it names nav_view when the bar is absent.
        int id = R.id.nav_view;
        BottomNavigationView navView = view.findViewById(id);
        if (navView != null) {
            id = R.id.nav_host_fragment_mobile_ids;
            FragmentContainerView navHost = view.findViewById(id);
            if (navHost != null) {
                return new ActivityMobileIdsBinding((ConstraintLayout) view, navView, navHost);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
