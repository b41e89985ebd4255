package com.assaabloy.mobilekeys.api.ble.connection

import com.assaabloy.lorvotor.api.ble.BluetoothMode

/**
 * The Bluetooth mode a connection controller checks its permissions against.
 */
interface BluetoothModeSettings {
    fun bluetoothMode(): BluetoothMode
}
