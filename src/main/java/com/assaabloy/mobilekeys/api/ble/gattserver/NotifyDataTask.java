/*
 * Runnable holding a manager, a device and a byte array that passes them to
 * GattServerCallback.onCharacteristicDataReceived when run; the array is kept by reference, not
 * copied.
 */
package com.assaabloy.mobilekeys.api.ble.gattserver;

import android.bluetooth.BluetoothDevice;

final class NotifyDataTask implements Runnable {
    private final GattServerCallback manager;
    private final BluetoothDevice device;
    private final byte[] data;

    public NotifyDataTask(GattServerCallback manager, BluetoothDevice device, byte[] data) {
        this.manager = manager;
        this.device = device;
        this.data = data;
    }

    public final void run() {
        GattServerCallback.onCharacteristicDataReceived(manager, device, data);
    }
}
