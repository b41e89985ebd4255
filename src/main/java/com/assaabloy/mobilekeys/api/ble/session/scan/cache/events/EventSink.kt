package com.assaabloy.mobilekeys.api.ble.session.scan.cache.events

import com.assaabloy.mobilekeys.api.ble.scan.cache.ReaderBase

/**
 * Told of each reader the scan cache lists, updates and drops.
 */
interface EventSink {
    fun onAdded(entry: ReaderBase)

    fun onUpdated(entry: ReaderBase)

    fun onRemoved(entry: ReaderBase)
}
