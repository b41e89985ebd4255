package com.assaabloy.mobilekeys.api.ble.session

import com.assaabloy.lorvotor.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.SignalFilterCreator
import com.assaabloy.lorvotor.api.ble.ScanConfiguration
import com.assaabloy.mobilekeys.api.ble.scan.cache.ReaderBase
import com.assaabloy.mobilekeys.api.ble.scan.cache.ScanResultCache
import com.assaabloy.mobilekeys.api.ble.timeout.advertisement.AdvertisementPackage
import com.assaabloy.mobilekeys.api.ble.scan.cache.listener.BleModeListener
import com.assaabloy.mobilekeys.api.ble.scan.cache.listener.EventSink
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler

class ReaderFactory(
    bleSettings: ScanConfiguration,
    scheduler: Scheduler,
    eventSink: EventSink,
    bleModeListener: BleModeListener,
    private val signalFilterCreator: SignalFilterCreator
) : ScanResultCache<ReaderBase>(bleSettings, scheduler, eventSink, bleModeListener) {
    override fun refresh(cacheEntry: ReaderBase): ReaderBase {
        return (cacheEntry as Reader as CachedReader).snapshot() as Reader as ReaderBase
    }

    override fun createEntry(str: String, advertisementPackage: AdvertisementPackage): ReaderBase {
        return CachedReader(str, advertisementPackage.commonCapType, advertisementPackage, this.signalFilterCreator.createFilter(str)) as ReaderBase
    }
}
