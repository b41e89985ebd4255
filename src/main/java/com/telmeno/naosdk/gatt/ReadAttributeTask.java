/*
 * Hands a successfully read characteristic value to the listener on its own thread, along with the
 * device address and the characteristic UUID as an upper-case string, the same form used for the
 * discovered UUIDs. GattCallback starts it only for a success status with a non-null value. If the
 * listener throws, the error is logged and the device is disconnected through the manager.
 */
package com.telmeno.naosdk.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.telmeno.helpers.Log;

final class ReadAttributeTask implements Runnable
{

  ReadAttributeTask(
          GattCallback callback,
          BluetoothGatt gatt,
          BluetoothGattCharacteristic characteristic)
  {
    this.callback = callback;
    this.gatt = gatt;
    this.characteristic = characteristic;
  }

  @Override
  public final void run()
  {
    try {
      this.callback.manager.gattListener.onReadAttribute(this.gatt.getDevice().getAddress(),
              this.characteristic.getUuid().toString().toUpperCase(),
              this.characteristic.getValue());
    } catch (Exception e) {
      Log.alwaysError("GattManager", "Device: " + gatt.getDevice().getAddress() + " - onReadAttribute >> error: " +
              e.getMessage());
      this.callback.manager.disconnect(gatt.getDevice().getAddress());
    }

  }

  private GattCallback callback;
  private BluetoothGatt gatt;
  private BluetoothGattCharacteristic characteristic;
}
