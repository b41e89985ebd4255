/*
 * Callback told when a GATT operation fails, receiving the BluetoothGatt it ran on and the
 * BleException.
 */
package com.assaabloy.mobilekeys.api.ble.gattops;

import android.bluetooth.BluetoothGatt;

import com.assaabloy.mobilekeys.api.ble.session.apdu.BleException;

public interface GattOperationListener {

    public void onGattFailure(BluetoothGatt gatt, BleException e);

}
