/*
 * Reports a GATT error for a device to the listener on its own thread. GattCallback starts it when
 * a connected device enters a state other than connected, connecting or disconnected. If the
 * listener throws, the error is logged and a disconnect is requested through the manager.
 */
package com.telmeno.naosdk.gatt;

import android.bluetooth.BluetoothGatt;

import com.telmeno.helpers.Log;

final class GattErrorTask implements Runnable
{

  GattErrorTask(GattCallback callback, BluetoothGatt gatt, int status)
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
