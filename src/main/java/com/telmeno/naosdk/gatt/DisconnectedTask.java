/*
 * Tells the listener on its own thread that a device has disconnected. A listener exception is
 * only logged; unlike the error tasks, no disconnect is issued.
 */
package com.telmeno.naosdk.gatt;

import android.bluetooth.BluetoothGatt;

import com.telmeno.helpers.Log;

final class DisconnectedTask implements Runnable
{

  DisconnectedTask(GattCallback callback, BluetoothGatt gatt)
  {
    this.callback = callback;
    this.gatt = gatt;
  }

  @Override
  public final void run()
  {
    try {
      this.callback.manager.gattListener.onDisconnected(this.gatt.getDevice().getAddress());
    }catch (Exception e){
      Log.alwaysError("GattManager",e.getMessage());
    }

  }


  private GattCallback callback;
  private BluetoothGatt gatt;
}
