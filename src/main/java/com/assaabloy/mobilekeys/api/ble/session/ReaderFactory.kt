/*
 * Supplies the scan result cache with its entries: each advertising device key becomes a
 * CachedReader that carries its own signal filter, and refreshing an entry swaps it for a
 * snapshot. The cache calls createEntry and refreshEntry as overrides. This class only builds and
 * copies entries and holds no state of its own beyond the filter creator.
 */
package com.assaabloy.mobilekeys.api.ble.session

import com.assaabloy.lorvotor.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.SignalFilterCreator
import com.assaabloy.mobilekeys.api.ble.scan.cache.BleSettings
import com.assaabloy.mobilekeys.api.ble.scan.cache.ReaderBase
import com.assaabloy.mobilekeys.api.ble.scan.cache.ScanResultCache
import com.assaabloy.mobilekeys.api.ble.timeout.advertisement.AdvertisementPackage
import com.assaabloy.mobilekeys.api.ble.session.scan.cache.events.BleModeListener
import com.assaabloy.mobilekeys.api.ble.session.scan.cache.events.EventSink
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler

/**
 * Every constructor argument except signalFilterCreator is passed straight to the base cache.
 */
class ReaderFactory(
    bleSettings: BleSettings,
    scheduler: Scheduler,
    eventSink: EventSink,
    bleModeListener: BleModeListener,
    private val signalFilterCreator: SignalFilterCreator
) : ScanResultCache<ReaderBase>(bleSettings, scheduler, eventSink, bleModeListener) {
    /**
     * The cast chain requires the entry to be a CachedReader, which holds for entries made by
     * createEntry; any other ReaderBase fails with ClassCastException.
     */
    override fun refreshEntry(cacheEntry: ReaderBase): ReaderBase {
        return (cacheEntry as Reader as CachedReader).snapshot() as Reader as ReaderBase
    }

    /**
     * A fresh filter is created from str for each new entry, so entries never share a filter; the
     * cap type is read from the advertisement itself.
     */
    override fun createEntry(str: String, advertisementPackage: AdvertisementPackage): ReaderBase {
        return CachedReader(str, advertisementPackage.commonCapType, advertisementPackage, this.signalFilterCreator.createFilter(str)) as ReaderBase
    }
}
