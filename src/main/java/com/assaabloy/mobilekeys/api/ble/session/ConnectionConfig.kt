package com.assaabloy.mobilekeys.api.ble.session

import android.bluetooth.le.AdvertiseSettings
import com.assaabloy.lorvotor.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.connection.BleSettings
import com.assaabloy.mobilekeys.api.ble.gatt.callback.BleGattSession
import com.assaabloy.mobilekeys.api.ble.util.UuidPair

/**
 * The settings of the peripheral side (advertiser, GATT server) for the lock service codes the
 * central side scans for: the GATT service and characteristic of each code are derived from the
 * prefixes of the code's UUIDs, and the advertisement offers enhanced tap.
 */
class ConnectionConfig(private val serviceCodeUuids: Map<Int, UuidPair>) : BleSettings {

    override fun retryIntervalMs(): Long = RETRY_INTERVAL_MS

    override fun openingTypes(): Collection<Int> = serviceCodeUuids.keys

    override fun data(): String = prefixOf(serviceCodeUuids.values.first().serviceUuid.toString())

    override fun label(): String = prefixOf(serviceCodeUuids.values.first().characteristicUuid.toString())

    override fun version(): String = BleGattSession.CLIENT_CHARACTERISTIC_CONFIGURATION.toString()

    override fun advertiseMode(): Int = AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY

    override fun txPowerLevel(): Int = AdvertiseSettings.ADVERTISE_TX_POWER_HIGH

    override fun deviceName(): String? = null

    override fun paddingFields(): Set<OpeningType> = setOf(OpeningType.PROXIMITY_ENHANCED)

    override fun openingType(): Int = 0

    override fun manufacturerId(): Int = MANUFACTURER_ID

    // A UUID without the six hex digits that carry the service code.
    private fun prefixOf(uuid: String): String = uuid.substring(0, uuid.length - 6)

    private companion object {
        const val RETRY_INTERVAL_MS = 5000L

        // The Bluetooth SIG's identifier for manufacturer data of no registered company.
        const val MANUFACTURER_ID = 0xFFFF
    }
}
