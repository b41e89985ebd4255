/*
 * Returns the fragment's arguments Bundle when invoked and throws IllegalStateException naming the
 * fragment if none were set; PolicyDetailFragment passes it, with PolicyDetailViewModel's class,
 * to the object behind its viewModel field.
 */
package com.assaabloy.lorvotor.android.presentation.termsofuse;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentArgumentsProvider extends Lambda<Bundle> implements Function0<Bundle> {
    public final Fragment fragment;

    public FragmentArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Bundle invoke() {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("Fragment " + fragment + " has null arguments");
        }
        return args;
    }
}
