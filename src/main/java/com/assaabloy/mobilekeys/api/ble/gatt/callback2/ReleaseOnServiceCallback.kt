/*
 * Wraps a semaphore as a callback taking an Int and a GATT service; each invocation releases one
 * permit and ignores both arguments.
 */
package com.assaabloy.mobilekeys.api.ble.gatt.callback2

import android.bluetooth.BluetoothGattService
import java.util.concurrent.Semaphore

internal class ReleaseOnServiceCallback(
    private val semaphore: Semaphore
) : Function2<Int, BluetoothGattService, Unit> {

    override fun invoke(number: Int, service: BluetoothGattService) {
        semaphore.release()
    }
}
