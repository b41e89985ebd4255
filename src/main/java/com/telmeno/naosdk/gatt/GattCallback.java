/*
 * Receives the platform's GATT callbacks and turns them into updates of the shared GattManager
 * maps plus listener notifications. Each notification runs in a newly started thread wrapping one
 * of the small task classes, so the listener never runs on the callback thread. Connection state
 * changes move a BluetoothGatt from the manager's pending map into its connected map, or close it
 * and drop it. Service discovery fills the per-device characteristic-to-service table that
 * GattManager.read and write later use to find a characteristic's service.
 */
package com.telmeno.naosdk.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.telmeno.helpers.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

final class GattCallback extends BluetoothGattCallback
{

  private static final String TAG = "GattManager";

  GattCallback(GattManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void onServicesDiscovered(BluetoothGatt gatt, int status)
  {
    Log.restricted(TAG, "onService discovered status: " + status);
    if (status == BluetoothGatt.GATT_SUCCESS)
    {
      Log.restricted(TAG, gatt.getServices().size() + " services discovered");
      // Maps each characteristic UUID to the UUID of its service. If two services expose the same
      // characteristic UUID, the later one in getServices order overwrites the earlier one, so
      // lookups by characteristic reach only one service.
      HashMap<UUID, UUID> characts = new HashMap<>();
      for (BluetoothGattService service : gatt.getServices())
        for (BluetoothGattCharacteristic charact : service.getCharacteristics())
          characts.put(charact.getUuid(), service.getUuid());
      // The listener receives upper-case UUID strings, the same form ReadAttributeTask and
      // WriteAttributeTask report.
      HashSet<String> uuids = new HashSet<>();
      for (Map.Entry<UUID, UUID> c : characts.entrySet())
        uuids.add(c.getKey().toString().toUpperCase());
      // Stored before the listener is notified, so a read or write issued from its
      // onServicesDiscovered already finds each characteristic's service.
      manager.devicesServiceCharacteristicTable.put(gatt.getDevice().getAddress(), characts);
      new Thread(new ServicesDiscoveredTask(this, gatt, uuids)).start();
      return;
    }

    Log.restricted(TAG, "onServicesDiscovered received: " + status);
    new Thread(new ServicesErrorTask(this, gatt, status)).start();
  }

  @Override
  public final void onServiceChanged(BluetoothGatt gatt)
  {
    super.onServiceChanged(gatt);
    // Rebuilt only for logging; the table stored in the manager is not updated here.
    Map<UUID, UUID> characts = new HashMap<>();
    for (BluetoothGattService service : gatt.getServices())
      for (BluetoothGattCharacteristic charact : service.getCharacteristics())
        characts.put(charact.getUuid(), service.getUuid());
    Log.alwaysWarn(TAG, "Device: " + gatt.getDevice().getAddress() + "onServiceChanged >> " + characts);
  }

  /**
   * These overrides only call the base class; reliable write, RSSI, MTU and descriptor results
   * never reach the listener.
   */
  @Override
  public final void onReliableWriteCompleted(BluetoothGatt gatt, int status)
  {
    super.onReliableWriteCompleted(gatt, status);
  }

  @Override
  public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status)
  {
    super.onReadRemoteRssi(gatt, rssi, status);
  }

  @Override
  public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status)
  {
    super.onMtuChanged(gatt, mtu, status);
  }

  @Override
  public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
  {
    super.onDescriptorWrite(gatt, descriptor, status);
  }

  @Override
  public final void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
  {
    super.onDescriptorRead(gatt, descriptor, status);
  }

  @Override
  public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
  {
    Log.restricted(TAG,
            "OnConnectionStateChange: " + gatt.getDevice().getAddress() + " newState: " + newState
                    + " Status: " + status + ", device bond state: " + gatt.getDevice().getBondState());

    // A non-success status is handled first, whatever newState is. The listener gets the status as
    // an error, and the link is closed through the connected map if it is there; otherwise it is
    // dropped from the pending map and closed directly.
    if (status != BluetoothGatt.GATT_SUCCESS) {
      new Thread(new GattErrorQuietTask(this, gatt, status)).start();
      if (manager.myGattConnections.containsKey(gatt.getDevice().getAddress())) {
          manager.closeConnection(gatt.getDevice().getAddress());
      } else {
          manager.checkPendingGattConnection(gatt.getDevice().getAddress());
          Log.alwaysError(TAG, gatt.getDevice().getAddress()+
                  " BluetoothGatt connection not in myGattConnections but closing gatt anyway");
          gatt.close();
      }
      return;
    }

    else if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
      Log.alwaysWarn(TAG, "Device " + gatt.getDevice().getAddress() + " connected! ");
      // Promotes the link from pending to connected; from here on write, read, discoverServices
      // and disconnect can find it.
      this.manager.myGattConnections.put(gatt.getDevice().getAddress(), gatt);
      if(manager.mPendingGattConnections.containsKey(gatt.getDevice().getAddress()))
        this.manager.mPendingGattConnections.remove(gatt.getDevice().getAddress());
      // Requests the high-priority connection interval straight after connecting; the result is
      // not checked.
      gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
      Log.restricted(TAG, "Connection size: " + this.manager.myGattConnections.size());
      new Thread(new ConnectedTask(this, gatt)).start();
      return;
    }
    else if (newState == BluetoothAdapter.STATE_DISCONNECTED)
    {
      Log.alwaysWarn(TAG, "Disconnected: " + gatt.getDevice().getAddress());
      new Thread(new DisconnectedTask(this, gatt)).start();
      // Clears the address from both maps, closing the stored instances, then falls through to the
      // final gatt.close.
      manager.checkPendingGattConnection(gatt.getDevice().getAddress());
      manager.closeConnection(gatt.getDevice().getAddress());
    }
    else if(newState == BluetoothAdapter.STATE_CONNECTING) {
      // A connecting state returns without closing anything.
      Log.restricted(TAG, "Connecting: " + gatt.getDevice().getAddress());
      return;
    }
    else {
      // Any other state, for example disconnecting. Status is always GATT_SUCCESS here, since
      // failures returned earlier. A connected device is reported through GattErrorTask and
      // closed; a pending one is only dropped.
      if(manager.myGattConnections.containsKey(gatt.getDevice().getAddress())) {
        Log.alwaysError(TAG, "onGattError");
        new Thread(new GattErrorTask(this, gatt, status)).start();
        manager.closeConnection(gatt.getDevice().getAddress());
      }
      manager.checkPendingGattConnection(gatt.getDevice().getAddress());
    }
    // Reached only from the disconnected and other-state branches. It closes the callback's own
    // BluetoothGatt even when the manager has already closed its stored one.
    Log.alwaysError(TAG, gatt.getDevice().getAddress()+
            " BluetoothGatt connection should be closed - closing gatt");
    gatt.close();
  }

  @Override
  public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
  {
    Log.restricted(TAG,
            "on device: "+gatt.getDevice().getAddress() +" onCharacteristicWrite: " + status);
    // Only a success reaches WriteAttributeTask, which reports the characteristic UUID but not the
    // value. Any other status goes to CharacteristicWriteErrorTask.
    if(status == BluetoothGatt.GATT_SUCCESS) {
      new Thread(new WriteAttributeTask(this, gatt, characteristic)).start();
      return;
    }
    new Thread(new CharacteristicWriteErrorTask(this, gatt, status)).start();
  }

  @Override
  public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
  {
    Log.restricted(TAG, "onCharacteristicRead: " + status);
    // A success with a null value counts as a read error and is reported with status GATT_SUCCESS.
    if ((status == BluetoothGatt.GATT_SUCCESS) && (characteristic.getValue() != null)) {
      new Thread(new ReadAttributeTask(this, gatt, characteristic)).start();
      return;
    }
    new Thread(new CharacteristicReadErrorTask(this, gatt, status)).start();
  }

  @Override
  public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
  {
    super.onCharacteristicChanged(gatt, characteristic);
    // Notifications are not passed to the listener; only the characteristic-to-service map is
    // logged, not the changed value.
    Map<UUID, UUID> characts = new HashMap<>();
    for (BluetoothGattService service : gatt.getServices())
      for (BluetoothGattCharacteristic charact : service.getCharacteristics())
        characts.put(charact.getUuid(), service.getUuid());
    Log.alwaysWarn(TAG, "Device: " + gatt.getDevice().getAddress() + "onCharacteristicChanged >> " + characts);
  }

  /**
   * Every task class reaches the listener and disconnect through this field.
   */
  final GattManager manager;
}
