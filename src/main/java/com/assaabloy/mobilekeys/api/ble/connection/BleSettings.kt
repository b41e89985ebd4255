package com.assaabloy.mobilekeys.api.ble.connection

/**
 * Connection settings of a BLE connection controller: how long it waits before trying again (ms).
 */
interface BleSettings {
    fun retryIntervalMs(): Long
}
