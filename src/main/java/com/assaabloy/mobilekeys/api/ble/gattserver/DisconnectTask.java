/*
 * Defers a GattServerCallback.onDeviceDisconnectRequest call for the stored manager and device
 * until run executes, on whichever thread runs the task.
 */
package com.assaabloy.mobilekeys.api.ble.gattserver;

import android.bluetooth.BluetoothDevice;

final class DisconnectTask implements Runnable {
    private final GattServerCallback manager;
    private final BluetoothDevice device;

    public DisconnectTask(GattServerCallback manager, BluetoothDevice device) {
        this.manager = manager;
        this.device = device;
    }

    public final void run() {
        GattServerCallback.onDeviceDisconnectRequest(manager, device);
    }
}
