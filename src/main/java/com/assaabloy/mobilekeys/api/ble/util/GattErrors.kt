/*
 * Maps the int codes of Android's GATT API to readable names: connection priorities, profile
 * connection states and GATT operation statuses. A separate mapper for the status of a connection
 * state change first checks a few link layer reason codes and otherwise falls back to the GATT
 * status names. Each mapper ends in an else branch that puts the raw number in the name, so no
 * input is left without a string.
 */
package com.assaabloy.mobilekeys.api.ble.util

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile

/**
 * Names GATT states, statuses and connection priorities for the logs.
 */
object GattErrors {
    @JvmStatic
    fun connectionPriorityToString(priority: Int): String = when (priority) {
        BluetoothGatt.CONNECTION_PRIORITY_BALANCED -> "BALANCED"
        BluetoothGatt.CONNECTION_PRIORITY_HIGH -> "HIGH"
        BluetoothGatt.CONNECTION_PRIORITY_LOW_POWER -> "LOW_POWER"
        else -> "UNKNOWN($priority)"
    }

    @JvmStatic
    fun connectionStateToString(state: Int): String = when (state) {
        BluetoothProfile.STATE_DISCONNECTED -> "DISCONNECTED"
        BluetoothProfile.STATE_CONNECTING -> "CONNECTING"
        BluetoothProfile.STATE_CONNECTED -> "CONNECTED"
        BluetoothProfile.STATE_DISCONNECTING -> "DISCONNECTING"
        else -> "UNKNOWN($state)"
    }

    /**
     * Gets only the plain GATT statuses, so 0x85 passed straight here reads GATT_ERROR(133) and
     * not GATT_ERROR.
     */
    @JvmStatic
    fun gattStatusToMessage(status: Int): String = when (status) {
        BluetoothGatt.GATT_SUCCESS -> "GATT_SUCCESS"
        BluetoothGatt.GATT_READ_NOT_PERMITTED -> "GATT_READ_NOT_PERMITTED"
        BluetoothGatt.GATT_WRITE_NOT_PERMITTED -> "GATT_WRITE_NOT_PERMITTED"
        BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION -> "GATT_INSUFFICIENT_AUTHENTICATION"
        BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED -> "GATT_REQUEST_NOT_SUPPORTED"
        BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION -> "GATT_INSUFFICIENT_ENCRYPTION"
        BluetoothGatt.GATT_INVALID_OFFSET -> "GATT_INVALID_OFFSET"
        BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH -> "GATT_INVALID_ATTRIBUTE_LENGTH"
        BluetoothGatt.GATT_CONNECTION_CONGESTED -> "GATT_CONNECTION_CONGESTED"
        BluetoothGatt.GATT_FAILURE -> "GATT_FAILURE"
        else -> "GATT_ERROR($status)"
    }

    /**
     * Status of a connection state change: the link layer reasons Android reports besides the
     * GATT statuses.
     */
    @JvmStatic
    fun gattConnectionStatusToMessage(status: Int): String = when (status) {
        // These codes are checked before the GATT table, so anything else falls through to
        // gattStatusToMessage; for example 0 reads GATT_SUCCESS and 0x85 reads GATT_ERROR.
        0x08 -> "CONNECTION_TIMEOUT"
        0x13 -> "REMOTE_USER_TERMINATED"
        0x16 -> "LOCAL_HOST_TERMINATED"
        0x3E -> "FAILED_TO_ESTABLISH"
        0x85 -> "GATT_ERROR"
        else -> gattStatusToMessage(status)
    }
}
