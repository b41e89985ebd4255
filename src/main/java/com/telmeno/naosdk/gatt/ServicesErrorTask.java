/*
 * Reports a failed service discovery to the listener as a GATT error carrying the discovery
 * status, on its own thread. If the listener throws, the error is logged and a disconnect is
 * requested through the manager; no table entry exists for this discovery.
 */
package com.telmeno.naosdk.gatt;

import android.bluetooth.BluetoothGatt;

import com.telmeno.helpers.Log;

final class ServicesErrorTask implements Runnable
{

  ServicesErrorTask(GattCallback callback, BluetoothGatt gatt, int status)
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
