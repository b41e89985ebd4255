package com.assaabloy.lorvotor.android.presentation.termsofuse;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import h.m.a.a;
import h.m.b.j_2;

public final class FragmentArgumentsProvider extends j_2 implements a {
    public final Fragment fragment;

    public FragmentArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        // A null value is an error that names the fragment, so the fragment must be given
        // arguments before this runs.
        Bundle args = fragment.j0;
        if (args == null) {
            throw new IllegalStateException("Fragment " + fragment + " has null arguments");
        }
        return args;
    }
}
