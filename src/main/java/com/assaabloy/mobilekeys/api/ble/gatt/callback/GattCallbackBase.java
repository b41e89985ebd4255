package com.assaabloy.mobilekeys.api.ble.gatt.callback;

import android.bluetooth.BluetoothGattCallback;

/**
 * Base of the GATT client callbacks of a reader session; the events go to the session through
 * its subclass.
 */
public abstract class GattCallbackBase extends BluetoothGattCallback {
}
