package com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids.activitylogs;

import c.n.b0;
import c.n.c0;

import h.m.a.a;
import h.m.b.i_2;
import h.m.b.j_2;

/**
 * Calls the owner producer on every invoke and returns that owner's view model store; a non-c0
 * owner fails the cast.
 */
public final class ViewModelStoreProvider extends j_2 implements a {
    public final a fragmentProvider;

    @Override
    public Object invoke() {
        b0 store = ((c0) this.fragmentProvider.invoke()).o();
        i_2.b(store, "ownerProducer().viewModelStore");
        return store;
    }

    public ViewModelStoreProvider(a ownerProducer) {
        super(0);
        this.fragmentProvider = ownerProducer;
    }
}
