package com.assaabloy.lorvotor.android.presentation.termsofuse;

import androidx.activity.ComponentActivity;

import h.m.a.a;
import h.m.b.j_2;

public final class EulaUpdateActivity$FactoryProducer extends j_2 implements a {
    public final ComponentActivity activity;

    public EulaUpdateActivity$FactoryProducer(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return activity.t();
    }
}
