/*
 * Returns the fragment given at construction each time it is invoked; ActivityLogFragment passes
 * itself here so that ViewModelStoreProvider can reach its view model store.
 */
package com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids.activitylogs;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return this.fragment;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
