package com.assaabloy.mobilekeys.api.ble.connection

import com.assaabloy.lorvotor.api.ble.OpeningType

/**
 * Settings of the phone's BLE peripheral side (connection controllers, GATT server): how long a
 * controller waits before trying again (ms), the lock service codes the GATT server serves, the UUID
 * prefixes its services and characteristics are derived from with each code, and the UUID of the
 * characteristic's notification descriptor; for the advertiser, the advertise mode and transmit power
 * (AdvertiseSettings values), the device name to include (none when empty), and the manufacturer id
 * with the opening types and trailing byte its manufacturer data carries.
 */
interface BleSettings {
    fun retryIntervalMs(): Long

    fun openingTypes(): Collection<Int>

    fun data(): String

    fun label(): String

    fun version(): String

    fun advertiseMode(): Int

    fun txPowerLevel(): Int

    fun deviceName(): String?

    fun paddingFields(): Set<OpeningType>

    fun openingType(): Int

    fun manufacturerId(): Int
}
