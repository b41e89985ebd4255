/*
 * Supplies the activity's default ViewModel factory when the lazy ReportIssueViewModel holder
 * first resolves, so that factory builds the ViewModel and provides its constructor arguments.
 */
package com.assaabloy.lorvotor.android.presentation.reportissue;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReportIssueViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }

    public ReportIssueViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
