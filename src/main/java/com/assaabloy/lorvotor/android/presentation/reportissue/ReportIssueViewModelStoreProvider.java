/*
 * Supplies the activity's ViewModelStore to the lazy ReportIssueViewModel holder, so the ViewModel
 * is created once per store and reused when the activity is recreated.
 */
package com.assaabloy.lorvotor.android.presentation.reportissue;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportIssueViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = activity.getViewModelStore();
        // Throws with the name viewModelStore in its message if the platform returns null.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public ReportIssueViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
