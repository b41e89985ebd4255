/*
 * Defers one call: when run executes, the stored manager, device and descriptor are passed
 * unchanged to GattServerCallback.onDescriptorDisabled, so that method's work happens on whichever
 * thread runs the task.
 */
package com.assaabloy.mobilekeys.api.ble.gattserver;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattDescriptor;

final class DescriptorWriteTask implements Runnable {
    private final GattServerCallback manager;
    private final BluetoothDevice device;
    private final BluetoothGattDescriptor descriptor;

    public DescriptorWriteTask(GattServerCallback manager, BluetoothDevice device, BluetoothGattDescriptor descriptor) {
        this.manager = manager;
        this.device = device;
        this.descriptor = descriptor;
    }

    public final void run() {
        GattServerCallback.onDescriptorDisabled(manager, device, descriptor);
    }
}
