/*
 * Defers the ViewModelStore lookup: each call asks the producer for an owner and returns that
 * owner's store.
 */
package com.assaabloy.lorvotor.android.presentation.landing.tabs.notifications

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
