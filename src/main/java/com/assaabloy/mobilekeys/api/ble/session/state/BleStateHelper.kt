package com.assaabloy.mobilekeys.api.ble.session.state

import com.assaabloy.mobilekeys.api.ble.core.session.AccessResult
import com.assaabloy.mobilekeys.api.ble.core.session.ApduHandler
import com.assaabloy.mobilekeys.api.ble.core.session.BleSessionResult
import com.assaabloy.mobilekeys.api.ble.fragmentation.BleFragmenter
import com.assaabloy.mobilekeys.api.ble.fragmentation.FrameBatch
import com.assaabloy.mobilekeys.api.ble.fragmentation.MessageBuffer
import com.assaabloy.mobilekeys.api.ble.session.apdu.ApduSession
import com.assaabloy.mobilekeys.api.ble.session.task.ConnectStep
import com.assaabloy.mobilekeys.api.ble.session.task.holder.TimerScheduler
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler

/**
 * Makes the APDU session of each BLE connection to a reader: its own fragmenter, fragment buffer,
 * outgoing queue and timers, on the given secure element session.
 */
class BleStateHelper {
    fun create(
        params: AccessResult,
        handler: ApduHandler,
        scheduler: Scheduler,
        apduSession: ApduSession
    ): BleSessionResult = ConnectStep(
        handler, BleFragmenter(), apduSession, scheduler, params, MessageBuffer(), FrameBatch(), TimerScheduler()
    )
}
