/*
 * Holds an integer code, a manager and a device, and when run forwards them to
 * GattServerCallback.onNotificationResult in that order, code first.
 */
package com.assaabloy.mobilekeys.api.ble.gattserver;

final class ErrorTask implements Runnable {
    private final int code;
    private final GattServerCallback manager;
    private final android.bluetooth.BluetoothDevice device;

    public ErrorTask(int code, GattServerCallback manager, android.bluetooth.BluetoothDevice device) {
        this.code = code;
        this.manager = manager;
        this.device = device;
    }

    public final void run() {
        GattServerCallback.onNotificationResult(code, manager, device);
    }
}
