package com.selbevia.origo.api.ble;

/**
 * The Bluetooth role the phone takes toward readers, as the Origo API names it.
 */
public enum OrigoBluetoothMode {
    CENTRAL,
    PERIPHERAL,
    DUAL
}
