/*
 * A GATT connector that keeps the MTU, priority and logging behaviour of GattConnectionBase and
 * changes only how the connection is opened.
 */
package com.assaabloy.mobilekeys.api.ble.gatt.connection

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.content.Context

import com.assaabloy.mobilekeys.api.ble.gatt.callback.GattCallbackBase
import com.assaabloy.mobilekeys.api.ble.gatt.callback.SessionListener
import com.assaabloy.mobilekeys.api.ble.gatt.base.GattConnectionBase
import com.assaabloy.mobilekeys.api.ble.core.session.AccessResult
import com.assaabloy.mobilekeys.api.ble.util.UuidPair
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler

/**
 * Gatt connection that also passes the configured transport flags when connecting.
 */
open class DirectGattConnection(
    context: Context, scheduler: Scheduler, uuidPairs: Map<Int, UuidPair>,
    listener: SessionListener, sessionResult: AccessResult, config: AccessResult.BleConfigOptions
) : GattConnectionBase(context, scheduler, uuidPairs, listener, sessionResult, config) {

    /**
     * Calls the four-argument connectGatt, which needs API level 23, and passes
     * config.transportFlags() as its transport argument. For dual-mode devices this chooses
     * between LE and classic transport.
     */
    override fun connectGatt(device: BluetoothDevice, callback: GattCallbackBase): BluetoothGatt {
        return device.connectGatt(context, config.autoConnect(), callback as BluetoothGattCallback, config.transportFlags())
    }
}
