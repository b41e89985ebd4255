package com.assaabloy.lorvotor.api.ble;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.util.SparseArray;

import com.assaabloy.mobilekeys.api.ble.core.session.AccessResult;
import com.assaabloy.mobilekeys.api.ble.scan.cache.BleSettings;
import com.assaabloy.mobilekeys.api.ble.session.BleScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * How the SDK scans for readers and which opening triggers decide what to open.
 */
public interface ScanConfiguration extends BleSettings {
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

    /**
     * @return the service and characteristic UUIDs of each lock service code
     */
    Map<Integer, UuidPair> lockServiceCodeUuids();

    /**
     * Builds a scan configuration from the opening triggers and the lock service codes of the
     * readers the phone may open; the rest starts at its defaults.
     */
    final class Builder {
        /**
         * How long a reader stays listed after its last scan, and how often that is checked (ms).
         */
        public static final long DEFAULT_SCAN_TIMEOUT = 5000L;
        public static final long DEFAULT_SCAN_CLEANUP_INTERVAL = 1000L;

        private final List<OpeningTrigger> openingTriggers;
        private final List<Integer> lockServiceCodes;
        private final RssiSensitivity rssiSensitivity = RssiSensitivity.NORMAL;
        private final ScanMode scanMode = ScanMode.OPTIMIZE_POWER_CONSUMPTION;
        private final ReaderConnectionParams readerConnectionParams = new AccessResult();
        private final ReaderScanningParams readerScanningParams =
                new ReaderScanningParams(null, null, DEFAULT_SCAN_TIMEOUT, DEFAULT_SCAN_CLEANUP_INTERVAL);
        private BluetoothMode bluetoothMode = BluetoothMode.CENTRAL;
        private boolean allowBackgroundScanning;
        private final boolean connectingToReaderStopsScanning = true;
        private AttemptBlePredicate attemptBlePredicate = (reader, openingType) -> DEFAULT_ATTEMPT_BLE;
        private final SparseArray<byte[]> defaultAdvertisementVendorData = new SparseArray<>();

        public Builder(List<OpeningTrigger> openingTriggers, Integer... lockServiceCodes) {
            this.openingTriggers = openingTriggers != null ? new ArrayList<>(openingTriggers) : null;
            this.lockServiceCodes = Arrays.asList(lockServiceCodes);
        }

        public Builder setAllowBackgroundScanning(boolean allowBackgroundScanning) {
            this.allowBackgroundScanning = allowBackgroundScanning;
            return this;
        }

        public Builder setBluetoothModeIfSupported(BluetoothMode bluetoothMode) {
            this.bluetoothMode = bluetoothMode;
            return this;
        }

        public Builder setAttemptBlePredicate(AttemptBlePredicate attemptBlePredicate) {
            this.attemptBlePredicate = attemptBlePredicate;
            return this;
        }

        /**
         * @throws IllegalArgumentException when a trigger list, a service code (1 to 0xFFFFFF) or
         *         a setting is missing or out of range
         */
        public ScanConfiguration build() {
            return new BleScanConfiguration(lockServiceCodes, rssiSensitivity, scanMode, openingTriggers,
                    readerConnectionParams, readerScanningParams, bluetoothMode, allowBackgroundScanning,
                    connectingToReaderStopsScanning, attemptBlePredicate, defaultAdvertisementVendorData);
        }
    }
}
