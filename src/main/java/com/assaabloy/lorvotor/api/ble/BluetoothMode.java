package com.assaabloy.lorvotor.api.ble;

/**
 * The Bluetooth role the phone takes toward readers: scanning for them (central), advertising to
 * them (peripheral), or both.
 */
public enum BluetoothMode {
    CENTRAL,
    PERIPHERAL,
    DUAL
}
