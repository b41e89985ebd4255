package com.assaabloy.lorvotor.android.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.selbevia.origo.api.ble.BleSupportUtils;

/**
 * Whether this device can open with Bluetooth LE, and whether its Bluetooth is on.
 */
public final class BleStatusHelper {
    private BleStatusHelper() {
    }

    public static boolean supportsBle(Context context) {
        return BleSupportUtils.supportsBle(context);
    }

    /** Whether the device's Bluetooth adapter is on; false without an adapter. */
    public static boolean isBleEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
