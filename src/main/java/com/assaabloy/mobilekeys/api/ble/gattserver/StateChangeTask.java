/*
 * Holds a code, a manager and a device, and on run passes them, code first, to
 * GattServerCallback.onDeviceConnectionState, so that call happens on whichever thread executes
 * the task.
 */
package com.assaabloy.mobilekeys.api.ble.gattserver;

import android.bluetooth.BluetoothDevice;

final class StateChangeTask implements Runnable {
    private final int code;
    private final GattServerCallback manager;
    private final BluetoothDevice device;

    public StateChangeTask(int code, GattServerCallback manager, BluetoothDevice device) {
        this.code = code;
        this.manager = manager;
        this.device = device;
    }

    public final void run() {
        GattServerCallback.onDeviceConnectionState(code, manager, device);
    }
}
