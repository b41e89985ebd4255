package com.assaabloy.lorvotor.android.presentation.termsofuse;

import androidx.activity.ComponentActivity;

import c.n.b0;

import h.m.a.a;
import h.m.b.j_2;

public final class EulaUpdateActivity$StoreProducer extends j_2 implements a {
    public final ComponentActivity activity;

    public EulaUpdateActivity$StoreProducer(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // Supplies the store argument. It is read from the activity again on every invoke call.
        b0 viewModelStore = activity.o();
        return viewModelStore;
    }
}
