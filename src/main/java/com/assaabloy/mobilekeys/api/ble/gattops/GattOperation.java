/*
 * Runs one GATT operation as a Runnable against the BluetoothGatt given at construction: run calls
 * the subclass's performGattOperation, and a BleException from it goes to the listener's
 * onGattFailure instead of leaving run.
 */
package com.assaabloy.mobilekeys.api.ble.gattops;

import android.bluetooth.BluetoothGatt;

import com.assaabloy.mobilekeys.api.ble.session.apdu.BleException;

public abstract class GattOperation implements Runnable {

    private final BluetoothGatt gatt;
    private final GattOperationListener callback;

    public GattOperation(BluetoothGatt gatt, GattOperationListener callback) {
        this.callback = callback;
        this.gatt = gatt;
    }

    @Override
    public void run() {
        try {
            performGattOperation(gatt);
        } catch (BleException e) {
            callback.onGattFailure(gatt, e);
        }
    }

    public abstract void performGattOperation(BluetoothGatt gatt) throws BleException;
}
