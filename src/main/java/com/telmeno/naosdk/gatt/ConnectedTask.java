/*
 * Tells the listener on its own thread that a device has connected, after GattCallback has already
 * recorded the link in the manager's connected map. A listener exception is logged and answered by
 * disconnecting that device.
 */
package com.telmeno.naosdk.gatt;

import android.bluetooth.BluetoothGatt;

import com.telmeno.helpers.Log;

final class ConnectedTask implements Runnable
{
  ConnectedTask(GattCallback callback, BluetoothGatt gatt)
  {
    this.callback = callback;
    this.gatt = gatt;
  }

  @Override
  public final void run()
  {
    try {
      this.callback.manager.gattListener.onConnected(gatt.getDevice().getAddress());
    } catch (Exception e) {
      Log.alwaysError("GattManager", "Device: " + gatt.getDevice().getAddress() + " - onConnected >> error: " +
              e.getMessage());
      this.callback.manager.disconnect(gatt.getDevice().getAddress());
    }
  }

  private GattCallback callback;
  private BluetoothGatt gatt;

}
