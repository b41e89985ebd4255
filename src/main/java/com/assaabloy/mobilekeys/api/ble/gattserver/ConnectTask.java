/*
 * Runnable that captures a manager, an integer code and a device so a deferred run passes them
 * unchanged to GattServerCallback.logAndAcceptDevice.
 */
package com.assaabloy.mobilekeys.api.ble.gattserver;

import android.bluetooth.BluetoothDevice;

final class ConnectTask implements Runnable {
    private final BluetoothDevice device;
    private final int code;
    private final GattServerCallback manager;

    public ConnectTask(GattServerCallback manager, int code, BluetoothDevice device) {
        this.manager = manager;
        this.code = code;
        this.device = device;
    }

    public final void run() {
        GattServerCallback.logAndAcceptDevice(manager, code, device);
    }
}
