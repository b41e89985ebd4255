/*
 * Confirms a successful characteristic write to the listener on its own thread, giving the device
 * address and the upper-case characteristic UUID but not the written value. GattCallback starts it
 * only for GATT_SUCCESS; failures go to CharacteristicWriteErrorTask instead. A listener exception
 * is logged and the device is disconnected through the manager.
 */
package com.telmeno.naosdk.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.telmeno.helpers.Log;

final class WriteAttributeTask implements Runnable
{
  @Override
  public final void run()
  {
    try {
      this.callback.manager.gattListener.onWriteAttribute(this.gatt.getDevice().getAddress(),
              this.characteristic.getUuid().toString().toUpperCase());
    } catch (Exception e) {
      Log.alwaysError("GattManager", "Device: " + gatt.getDevice().getAddress() + " - onWriteAttribute >> error: " +
              e.getMessage());
      this.callback.manager.disconnect(gatt.getDevice().getAddress());
    }
  }

  WriteAttributeTask(
          GattCallback callback,
          BluetoothGatt gatt,
          BluetoothGattCharacteristic characteristic)
  {
    this.callback = callback;
    this.gatt = gatt;
    this.characteristic = characteristic;
  }

  private GattCallback callback;
  private BluetoothGatt gatt;
  private BluetoothGattCharacteristic characteristic;
}
