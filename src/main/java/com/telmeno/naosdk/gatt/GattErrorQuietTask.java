/*
 * Reports a failed connection-state change to the listener as a GATT error, on its own thread.
 * Unlike GattErrorTask, a listener exception is only logged, because the callback that starts it
 * closes the connection itself right afterward.
 */
package com.telmeno.naosdk.gatt;

import android.bluetooth.BluetoothGatt;

import com.telmeno.helpers.Log;

final class GattErrorQuietTask implements Runnable
{

  GattErrorQuietTask(GattCallback callback, BluetoothGatt gatt, int status)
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
    }catch (Exception e){
      Log.alwaysError("GattManager",e.getMessage());
    }


  }

  private GattCallback callback;
  private BluetoothGatt gatt;
  private int status;

}
