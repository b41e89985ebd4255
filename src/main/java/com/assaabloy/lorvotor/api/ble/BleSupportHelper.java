package com.assaabloy.lorvotor.api.ble;

import android.bluetooth.BluetoothManager;
import android.Manifest;
import android.content.Context;
import android.os.Build;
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

    /**
     * @return whether the phone's Bluetooth adapter is switched on
     */
    public static boolean isBleEnabled(Context context) {
        if (!supportsBle(context)) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager.getAdapter().isEnabled();
    }

    /**
     * @return whether the app holds the runtime permissions the Bluetooth mode needs: from Android
     *         12 scanning (central) and advertising (peripheral) with connecting, before it the
     *         fine location that scanning needs
     */
    public static boolean hasBlePermission(Context context, BluetoothMode bluetoothMode) {
        boolean central = bluetoothMode != BluetoothMode.PERIPHERAL;
        boolean peripheral = bluetoothMode != BluetoothMode.CENTRAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return granted(context, Manifest.permission.BLUETOOTH_CONNECT)
                    && (!central || granted(context, Manifest.permission.BLUETOOTH_SCAN))
                    && (!peripheral || granted(context, Manifest.permission.BLUETOOTH_ADVERTISE));
        }
        return !central || granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
