/*
 * Holds a code, a manager and a device, and on run forwards them, code first, to
 * GattServerCallback.onNotificationResult, the same target and order the error task uses.
 */
package com.assaabloy.mobilekeys.api.ble.gattserver;

import android.bluetooth.BluetoothDevice;

final class StatusTask implements Runnable {
    private final int code;
    private final GattServerCallback manager;
    private final BluetoothDevice device;

    public StatusTask(int code, GattServerCallback manager, BluetoothDevice device) {
        this.code = code;
        this.manager = manager;
        this.device = device;
    }

    public final void run() {
        GattServerCallback.onNotificationResult(code, manager, device);
    }
}
