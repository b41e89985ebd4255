/*
 * Opens a GATT connection by passing the autoConnect, transport and physical-layer values from
 * connectionParams to BluetoothDevice.connectGatt, with no further setup after connecting.
 */
package com.assaabloy.mobilekeys.api.ble.gatt.connect

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.content.Context
import com.assaabloy.mobilekeys.api.ble.core.session.AccessResult
import com.assaabloy.mobilekeys.api.ble.core.session.AccessResult.BleConfigOptions
import com.assaabloy.mobilekeys.api.ble.gatt.callback.GattCallbackBase
import com.assaabloy.mobilekeys.api.ble.gatt.callback.SessionListener
import com.assaabloy.mobilekeys.api.ble.gatt.connection.DirectGattConnection
import com.assaabloy.mobilekeys.api.ble.util.UuidPair
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler

/**
 * Every constructor argument goes unchanged to DirectGattConnection; the class keeps no state of
 * its own.
 */
class GattConnector(
    context: Context,
    scheduler: Scheduler,
    uuidPairs: Map<Int, UuidPair>,
    connectionParams: SessionListener,
    accessResult: AccessResult,
    options: BleConfigOptions
) : DirectGattConnection(context, scheduler, uuidPairs, connectionParams, accessResult, options) {

    /**
     * The callback must also be a BluetoothGattCallback, or the cast throws ClassCastException
     * before connecting.
     */
    override fun connectGatt(device: BluetoothDevice, callback: GattCallbackBase): BluetoothGatt {
        return device.connectGatt(
            context,
            connectionParams.autoConnect(),
            callback as BluetoothGattCallback,
            connectionParams.transportFlags(),
            connectionParams.physicalFlags()
        )
    }
}
