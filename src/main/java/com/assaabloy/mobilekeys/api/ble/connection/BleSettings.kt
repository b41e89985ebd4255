package com.assaabloy.mobilekeys.api.ble.connection

/**
 * Settings of the phone's BLE peripheral side (connection controllers, GATT server): how long a
 * controller waits before trying again (ms), the lock service codes the GATT server serves, the UUID
 * prefixes its services and characteristics are derived from with each code, and the UUID of the
 * characteristic's notification descriptor.
 */
interface BleSettings {
    fun retryIntervalMs(): Long

    fun openingTypes(): Collection<Int>

    fun data(): String

    fun label(): String

    fun version(): String
}
