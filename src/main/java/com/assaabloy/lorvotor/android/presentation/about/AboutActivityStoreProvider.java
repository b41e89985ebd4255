package com.assaabloy.lorvotor.android.presentation.about;

import androidx.activity.ComponentActivity;

import c.n.b0;

import h.m.a.a;
import h.m.b.j_2;

/**
 * Second argument of the view model holder in AboutActivity; each invoke asks the held activity
 * again rather than caching.
 */
public final class AboutActivityStoreProvider extends j_2 implements a {
    public final ComponentActivity $this_viewModels;

    public AboutActivityStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.$this_viewModels = componentActivity;
    }

    @Override
    public Object invoke() {
        b0 viewModelStore = this.$this_viewModels.o();
        return viewModelStore;
    }
}
