package com.assaabloy.lorvotor.api.ble;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the phone can talk to readers over Bluetooth Low Energy.
 */
public final class BleSupportHelper {
    private BleSupportHelper() {
    }

    /**
     * @return true when the phone has BLE hardware
     */
    public static boolean hardwareSupportsBle(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * @return true when the phone has BLE hardware and a Bluetooth adapter to use it
     */
    public static boolean supportsBle(Context context) {
        if (!hardwareSupportsBle(context)) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null && manager.getAdapter() != null;
    }
}
