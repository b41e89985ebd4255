package com.assaabloy.lorvotor.api.ble;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.util.SparseArray;

/**
 * How the SDK scans for readers and which opening triggers decide what to open.
 */
public interface ScanConfiguration {
    /**
     * Whether BLE is tried when no attempt predicate decides otherwise.
     */
    boolean DEFAULT_ATTEMPT_BLE = true;

    ReaderScanningParams getReaderScanningParams();

    ReaderConnectionParams getReaderConnectionParams();

    RssiSensitivity rssiSensitivity();

    void setRssiSensitivity(RssiSensitivity rssiSensitivity);

    /**
     * @return the mediator holding the configured opening triggers
     */
    OpeningTriggerMediator getRootOpeningTrigger();

    ScanMode scanMode();

    void setScanMode(ScanMode scanMode);

    boolean allowBackgroundScanning();

    BluetoothMode bluetoothMode();

    void setBluetoothModeIfSupported(BluetoothMode bluetoothMode);

    AttemptBlePredicate attemptBlePredicate();

    ScanFilter.Builder scanFilterBuilder();

    long scanTimeout();

    long scanCleanupInterval();

    ScanSettings scanSettings();

    /**
     * Sets the service codes of the readers the phone may open (each 1 to 0xFFFFFF).
     */
    void setLockServiceCodes(int... serviceCodes);

    SparseArray<byte[]> defaultAdvertisementVendorData();

    boolean connectingToReaderStopsScanning();
}
