/*
 * Supplies a ViewModelStore on demand, asking the wrapped producer for its owner on every call, so
 * ViewModelLazy reaches the store only when the view model is first requested.
 */
package com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids.activitylogs;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 fragmentProvider;

    @Override
    public Object invoke() {
        // The producer's result must be a ViewModelStoreOwner, or this cast throws
        // ClassCastException.
        ViewModelStore store = ((ViewModelStoreOwner) this.fragmentProvider.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "ownerProducer().viewModelStore");
        return store;
    }

    public ViewModelStoreProvider(Function0 ownerProducer) {
        super(0);
        this.fragmentProvider = ownerProducer;
    }
}
