/*
 * Zero-argument Kotlin function that returns the given activity's ViewModelStore. AboutActivity
 * hands it to ViewModelLazy, so the ReportIssueViewModel is kept in that activity's store and
 * survives configuration changes like the activity's other view models.
 */
package com.assaabloy.lorvotor.android.presentation.about;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AboutActivityStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity $this_viewModels;

    public AboutActivityStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.$this_viewModels = componentActivity;
    }

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = this.$this_viewModels.getViewModelStore();
        return viewModelStore;
    }
}
