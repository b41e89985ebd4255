/*
 * Reports a failed characteristic read to the manager's listener as a GATT error carrying the raw
 * status, on a thread of its own. If the listener throws, the failure is logged and the device is
 * disconnected through the manager.
 */
package com.telmeno.naosdk.gatt;

import android.bluetooth.BluetoothGatt;

import com.telmeno.helpers.Log;

final class CharacteristicReadErrorTask implements Runnable
{

  CharacteristicReadErrorTask(GattCallback callback, BluetoothGatt gatt, int status)
  {
    this.callback = callback;
    this.gatt = gatt;
    this.status = status;
  }

  @Override
  public final void run()
  {
    try {
      this.callback.manager.gattListener.onGattError(this.gatt.getDevice().getAddress(), this.status);
    } catch (Exception e) {
      Log.alwaysError("GattManager", "Device: " + gatt.getDevice().getAddress() + " - onGattError >> error: " +
              e.getMessage());
      this.callback.manager.disconnect(gatt.getDevice().getAddress());
    }
  }

  private GattCallback callback;
  private BluetoothGatt gatt;
  private int status;

}
