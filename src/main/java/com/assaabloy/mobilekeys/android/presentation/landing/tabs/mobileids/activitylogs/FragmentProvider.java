package com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids.activitylogs;

import androidx.fragment.app.Fragment;

import h.m.a.a;
import h.m.b.j_2;

/**
 * Always returns the fragment it was built with, serving as the owner for ViewModelStoreProvider.
 */
public final class FragmentProvider extends j_2 implements a {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return this.fragment;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
