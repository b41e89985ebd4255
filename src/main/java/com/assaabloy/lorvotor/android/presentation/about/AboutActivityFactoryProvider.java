/*
 * Zero-argument Kotlin function that supplies the given activity's default ViewModelProvider
 * factory. AboutActivity passes it to ViewModelLazy, which calls invoke when the view model is
 * first requested.
 */
package com.assaabloy.lorvotor.android.presentation.about;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AboutActivityFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity $this_viewModels;

    public AboutActivityFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.$this_viewModels = componentActivity;
    }

    @Override
    public Object invoke() {
        return this.$this_viewModels.getDefaultViewModelProviderFactory();
    }

}
