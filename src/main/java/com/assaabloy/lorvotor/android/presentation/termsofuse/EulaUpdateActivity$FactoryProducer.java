/*
 * Returns the activity's default view model factory each time it is invoked; EulaUpdateActivity
 * hands it to ViewModelLazy as the factory producer for its SplashViewModel.
 */
package com.assaabloy.lorvotor.android.presentation.termsofuse;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EulaUpdateActivity$FactoryProducer extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public EulaUpdateActivity$FactoryProducer(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
