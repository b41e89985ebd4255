/*
 * Manages BLE GATT links to devices by address. connect opens a link and stores it as pending,
 * GattCallback moves it into the connected map, and read, write, discoverServices and disconnect
 * act only on connected links. The characteristic-to-service table filled after discovery lets
 * callers address a characteristic by UUID alone; the serviceUuid arguments of read and write are
 * not used. Calls must run connect, then discoverServices, before read or write, since both
 * dereference the device's table entry. Links are closed through closeConnection or
 * checkPendingGattConnection, each of which closes the BluetoothGatt and removes its map entry.
 */
package com.telmeno.naosdk.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telmeno.helpers.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import o.NaoUtils;

public class GattManager extends GattInterface {

    /**
     * Per device address, maps each characteristic UUID to its service UUID. Only
     * GattCallback.onServicesDiscovered writes it, and nothing here removes entries.
     */
    final ConcurrentHashMap<String, HashMap<UUID, UUID>> devicesServiceCharacteristicTable;
    private static final String TAG = "GattManager";
    /**
     * Receives every notification the task classes send; the tasks catch anything it throws.
     */
    final INAOGattListener gattListener;
    /**
     * Links that reached STATE_CONNECTED, keyed by address. Both the GATT callbacks and the public
     * methods read and change this map.
     */
    final ConcurrentHashMap<String, BluetoothGatt> myGattConnections;
    /**
     * Links started by connect but not yet connected. GattCallback removes an entry when the link
     * connects or fails.
     */
    final ConcurrentHashMap<String, BluetoothGatt> mPendingGattConnections;
    /**
     * One callback instance serves all devices; it tells them apart by
     * gatt.getDevice().getAddress().
     */
    private final BluetoothGattCallback mGattCallback = new GattCallback(this);
    private final Context context;
    private final ContextHolder bleConnectionCompat;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothManager mBluetoothManager;

    /**
     * Closes and forgets the connected link, if there is one; unknown addresses are ignored. No
     * disconnect is sent first.
     */
    final void closeConnection(String deviceAddress) {
        if(myGattConnections.containsKey(deviceAddress)) {
            myGattConnections.get(deviceAddress).close();
            myGattConnections.remove(deviceAddress);
        }
    }

    /**
     * Calls the hidden BluetoothGatt method named refresh through reflection. Returns its boolean
     * result, or false when the call throws; getMethod throws rather than returning null when the
     * method is absent.
     */
    private static boolean refreshDeviceCache(BluetoothGatt gatt){
        Log.restricted(TAG, "Trying to refresh device cache");
        try {
            BluetoothGatt localBluetoothGatt = gatt;
            Method localMethod = localBluetoothGatt.getClass().getMethod("refresh");
            if (localMethod != null) {
                boolean bool = ((Boolean) localMethod.invoke(localBluetoothGatt)).booleanValue();
                return bool;
            }
        }
        catch (Exception localException) {
            Log.alwaysError(TAG, "refreshDeviceCache >> " + localException.getMessage());
        }
        return false;
    }

    @Override
    public boolean connect(String deviceAddress, boolean autoConnect) {
        Log.restricted(TAG, "call connect on: " + deviceAddress + ", autoconnect: "+autoConnect);
        // try stop duplicated connection
        if(myGattConnections.containsKey(deviceAddress) && myGattConnections.get(deviceAddress) != null) {
            Log.alwaysWarn(TAG, deviceAddress+" already connected !");
            // Looks up the system's list of GATT-connected devices. If the address is absent, the
            // stored link is stale and is closed. Either way the method goes on to the checks
            // below, so an address that is stored and still connected ends with false at the later
            // system-list check.
            boolean stillConnected = false;
            for (BluetoothDevice device: mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT))
            {
                Log.restricted(TAG, "isDeviceConnected >> " + device.getAddress());
                if (device.getAddress().equals(deviceAddress)) {
                    stillConnected = true;
                    break;
                }
            }
            // drop the stale connection when the device is no longer connected
            if (!stillConnected) {
                closeConnection(deviceAddress);
            }
        }
        else if (mPendingGattConnections.containsKey(deviceAddress))
        {

            // If the pending link's device already shows as connected, it is left alone and
            // connect returns false. Otherwise the pending link is closed and removed, and a new
            // attempt follows.
            if (mPendingGattConnections.get(deviceAddress) != null) {
                for (BluetoothDevice device : mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT)) {
                    Log.restricted(TAG, "isDeviceConnecting >> " + device.getAddress());


                    if (device.getAddress().equals(deviceAddress))
                    {
                        Log.restricted(TAG, deviceAddress+" already pending connection!" );
                        return  false;
                    }
                }
            }
            Log.restricted(TAG, deviceAddress+" removing gatt from pending connections !" );
            checkPendingGattConnection(deviceAddress);
        }

        // a device already connected outside this manager can't be used
        List<BluetoothDevice> devices = mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        for (BluetoothDevice device : devices)
            if (Objects.equals(device.getAddress(), deviceAddress)){
                Log.alwaysWarn(TAG, deviceAddress+" already connected but can't be used !");
                return false;
            }

        // connectGatt uses LE transport, the 1M PHY and a main-looper Handler, so every
        // GattCallback method runs on the main thread.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(deviceAddress);
        BluetoothGatt bluetoothGatt = null;
        if(device != null) {
            bluetoothGatt = device.connectGatt(bleConnectionCompat.context, autoConnect, mGattCallback,
                    BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK, new Handler(Looper.getMainLooper()));
            if(bluetoothGatt != null){
                // The cache refresh runs right after the connection starts, before services are
                // discovered; its result is ignored.
                refreshDeviceCache(bluetoothGatt);
            }
        }
        if(bluetoothGatt != null) {
            // Recorded as pending only when connectGatt returns a link. True means the attempt
            // started, not that the device connected; GattCallback reports that later.
            mPendingGattConnections.put(deviceAddress, bluetoothGatt);
            return true;
        }
        return  false;
    }

    @Override
    public boolean write(String deviceAddress, String serviceUuid, String characteristicId, byte[] value) {
        Log.restricted(TAG, "on device: "+deviceAddress+", write on characteristic: "+characteristicId + " - value : "+ NaoUtils.toHex(value));
        // Returns false for an address missing from the connected map. The characteristic's
        // service comes from the device's table, so discovery must have succeeded first.
        BluetoothGatt gatt = myGattConnections.get(deviceAddress);
        if(gatt == null)
            return false;
        UUID charUuid = UUID.fromString(characteristicId);
        UUID service = devicesServiceCharacteristicTable.get(deviceAddress).get(charUuid);
        BluetoothGattCharacteristic characteristic = gatt.getService(service)
                .getCharacteristic(charUuid);
        characteristic.setValue(value);
        // When the value's hex rendering equals one of these strings, the write is sent
        // without response. Otherwise the characteristic's current write type is left as it is.
        if(NaoUtils.toHex(value).equals("0306") || NaoUtils.toHex(value).equals("0305") || NaoUtils.toHex(value).equals("0304"))
        {
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            Log.restricted(TAG, "on device: "+deviceAddress + " - WRITE_TYPE_NO_RESPONSE" );
        }
        // Returns whether the write was queued; the outcome arrives later in
        // GattCallback.onCharacteristicWrite.
        return gatt.writeCharacteristic(characteristic);
    }

    @Override
    public boolean read(String deviceAddress, String serviceUuid, String uuid) {
        Log.restricted(TAG, "on device: "+deviceAddress +" read on characteristic: "+uuid);
        // Uses the same lookup as write; the value arrives later in
        // GattCallback.onCharacteristicRead.
        BluetoothGatt gatt = myGattConnections.get(deviceAddress);
        if(gatt == null)
            return false;
        UUID charUuid = UUID.fromString(uuid);
        UUID service = devicesServiceCharacteristicTable.get(deviceAddress).get(charUuid);
        BluetoothGattCharacteristic characteristic = gatt.getService(service)
                .getCharacteristic(charUuid);
        return gatt.readCharacteristic(characteristic);
    }

    /**
     * The BluetoothManager is fetched only while the field is null, but the adapter is read again
     * on every call. If either is missing, the field stays null and only a log line is written.
     */
    public void initBluetoothAdapter() {
        if ((mBluetoothManager == null) && (
                (mBluetoothManager = ((BluetoothManager)this.context.getSystemService(Context.BLUETOOTH_SERVICE))) == null)) {
            Log.alwaysError(TAG, "Unable to initialize BluetoothManager.");
            return;
        }
        Log.restricted(TAG, "Setting a new BluetoothAdapter.");
        if ((mBluetoothAdapter = mBluetoothManager.getAdapter()) == null) {
            Log.alwaysError(TAG, "Unable to obtain a BluetoothAdapter.");
        }
    }


    @Override
    public boolean discoverServices(String deviceAddress) {
        // Works only on connected links. Results arrive in GattCallback.onServicesDiscovered,
        // which fills the table that read and write use.
        if (myGattConnections.get(deviceAddress) == null) {
            Log.alwaysError(TAG, "discoverServices Gatt null for device: " + deviceAddress);
            return false;
        }

        boolean service = Objects.requireNonNull(myGattConnections.get(deviceAddress)).discoverServices();
        Log.restricted(TAG, "discover services for " + deviceAddress + ": " + service);
        return service;
    }

    /**
     * Holds the constructor's context for use in connectGatt.
     */
    class ContextHolder {

        final Context context;

        public ContextHolder(Context context) {
            this.context = context;
        }


    }

    @Override
    public void disconnect(String deviceAddress) {
        Log.restricted(TAG, "call disconnect on: "+deviceAddress);
        // Drops any pending attempt first, then asks the connected link to disconnect. Closing
        // happens later, when GattCallback sees STATE_DISCONNECTED.
        checkPendingGattConnection(deviceAddress);
        if(!myGattConnections.containsKey(deviceAddress))
        {
            Log.alwaysWarn(TAG, deviceAddress+" already disconnected !");
            return;
        }
        myGattConnections.get(deviceAddress).disconnect();
    }

    @Override
    public void clearGatt() {
        // Closes every connected link and then every pending one. closeConnection removes entries
        // while the loop walks the values, which ConcurrentHashMap iterators allow. The
        // characteristic table is left as it is.
        for(BluetoothGatt bluetoothGatt: myGattConnections.values()){
            closeConnection(bluetoothGatt.getDevice().getAddress());
        }

        myGattConnections.clear();

        for(BluetoothGatt bluetoothGatt: mPendingGattConnections.values()){
            checkPendingGattConnection(bluetoothGatt.getDevice().getAddress());
        }

        mPendingGattConnections.clear();

    }

    /**
     * Closes and removes the pending link for the address; addresses that are not pending are
     * ignored.
     */
    public void checkPendingGattConnection(String deviceAddress) {
        if(mPendingGattConnections.containsKey(deviceAddress)) {

            if(mPendingGattConnections.get(deviceAddress) != null) {
                mPendingGattConnections.get(deviceAddress).close();
            }
            Log.restricted(TAG, "Remove Device "+ deviceAddress + " from pending connections!" );
            mPendingGattConnections.remove(deviceAddress);
        }

    }

    /**
     * The maps are created before initBluetoothAdapter; connect needs both Bluetooth fields to be
     * non-null.
     */
    public GattManager(Context context, INAOGattListener gattListener) {
        this.context = context;
        this.gattListener = gattListener;
        this.myGattConnections = new ConcurrentHashMap<>();
        this.mPendingGattConnections = new ConcurrentHashMap<>();
        this.devicesServiceCharacteristicTable = new ConcurrentHashMap<>();
        initBluetoothAdapter();
        bleConnectionCompat = new ContextHolder(context);
    }
}
