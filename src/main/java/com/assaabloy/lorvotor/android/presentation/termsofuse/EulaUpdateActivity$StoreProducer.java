/*
 * Returns the activity's ViewModelStore when invoked; EulaUpdateActivity hands it to ViewModelLazy
 * as the store producer, so the SplashViewModel it yields is kept in that activity's store.
 */
package com.assaabloy.lorvotor.android.presentation.termsofuse;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EulaUpdateActivity$StoreProducer extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public EulaUpdateActivity$StoreProducer(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = activity.getViewModelStore();
        return viewModelStore;
    }
}
