package com.assaabloy.lorvotor.android.presentation.about;

import androidx.activity.ComponentActivity;

import h.m.a.a;
import h.m.b.j_2;

/**
 * Third argument of the view model holder in AboutActivity; invoke delegates to the held activity.
 */
public final class AboutActivityFactoryProvider extends j_2 implements a {
    public final ComponentActivity $this_viewModels;

    public AboutActivityFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.$this_viewModels = componentActivity;
    }

    @Override
    public Object invoke() {
        return this.$this_viewModels.t();
    }

}
