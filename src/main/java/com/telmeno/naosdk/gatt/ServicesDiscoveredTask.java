/*
 * Passes the set of discovered characteristic UUID strings to the listener after GattCallback has
 * stored the device's characteristic-to-service table, so the listener can already read and write.
 * A listener exception is logged and the device is disconnected.
 */
package com.telmeno.naosdk.gatt;

import android.bluetooth.BluetoothGatt;

import com.telmeno.helpers.Log;

import java.util.HashSet;

final class ServicesDiscoveredTask implements Runnable
{

  ServicesDiscoveredTask(GattCallback callback, BluetoothGatt gatt, HashSet uuids)
  {
    this.callback = callback;
    this.gatt = gatt;
    this.uuids = uuids;
  }

  @Override
  public final void run()
  {
    try {
      this.callback.manager.gattListener.onServicesDiscovered(this.gatt.getDevice().getAddress(), this.uuids);
    } catch (Exception e) {
      Log.alwaysError("GattManager", "Device: " + gatt.getDevice().getAddress() + " - onServicesDiscovered >> error: " +
              e.getMessage());
      this.callback.manager.disconnect(gatt.getDevice().getAddress());
    }
  }


  private GattCallback callback;
  private BluetoothGatt gatt;
  private HashSet uuids;
}
