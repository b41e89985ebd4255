package com.assaabloy.lorvotor.api.ble;

/**
 * The Bluetooth role the phone takes toward readers: scanning for them (central), advertising to
 * them (peripheral), or both.
 */
public enum BluetoothMode {
    CENTRAL(true, false),
    PERIPHERAL(false, true),
    DUAL(true, true);

    /** Whether the mode scans for readers, and whether it advertises to them. */
    public final boolean central;
    public final boolean peripheral;

    BluetoothMode(boolean central, boolean peripheral) {
        this.central = central;
        this.peripheral = peripheral;
    }
}
