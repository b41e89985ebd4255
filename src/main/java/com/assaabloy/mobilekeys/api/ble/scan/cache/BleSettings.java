/*
 * Declares, as read-only accessors, what a BLE scan needs: which lock service codes map to which
 * UUID pairs, the scan mode, filter builder and scan settings, the scan timeout and cleanup
 * interval, RSSI sensitivity, Bluetooth mode and default vendor data for advertisements.
 */
package com.assaabloy.mobilekeys.api.ble.scan.cache;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.util.SparseArray;

import com.assaabloy.lorvotor.api.ble.BluetoothMode;
import com.assaabloy.lorvotor.api.ble.RssiSensitivity;
import com.assaabloy.lorvotor.api.ble.ScanMode;
import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import java.util.Map;

/**
 * The settings the scanner and the scan cache work with; the scan configuration supplies them.
 */
public interface BleSettings {
    /**
     * Keyed by lock service code, with the UUID pair that code stands for as the value.
     */
    Map<Integer, UuidPair> lockServiceCodeUuids();

    ScanMode scanMode();

    ScanFilter.Builder scanFilterBuilder();

    ScanSettings scanSettings();

    long scanTimeout();

    long scanCleanupInterval();

    RssiSensitivity rssiSensitivity();

    BluetoothMode bluetoothMode();

    SparseArray<byte[]> defaultAdvertisementVendorData();
}
