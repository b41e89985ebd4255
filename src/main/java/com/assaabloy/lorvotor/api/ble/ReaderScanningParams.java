package com.assaabloy.lorvotor.api.ble;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.assaabloy.mobilekeys.api.ble.SignalFilterCreator;
import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;

/**
 * How the SDK scans for readers: the scan filter and settings handed to Android, how long a scan
 * runs and how often readers not seen again are cleaned up (both in milliseconds).
 */
public final class ReaderScanningParams {
    private final ScanFilter.Builder scanFilterBuilder;
    private final ScanSettings scanSettings;
    private final long scanTimeout;
    private final long scanCleanupInterval;
    private final SignalFilterCreator signalFilterCreator = name -> new SignalFilter();

    public ReaderScanningParams(ScanFilter.Builder scanFilterBuilder, ScanSettings scanSettings, long scanTimeout,
            long scanCleanupInterval) {
        this.scanFilterBuilder = scanFilterBuilder;
        this.scanSettings = scanSettings;
        this.scanTimeout = scanTimeout;
        this.scanCleanupInterval = scanCleanupInterval;
    }

    public ScanFilter.Builder getScanFilterBuilder() {
        return scanFilterBuilder;
    }

    public ScanSettings getScanSettings() {
        return scanSettings;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    public long getScanCleanupInterval() {
        return scanCleanupInterval;
    }

    /**
     * @return what makes the RSSI filter of each newly scanned reader
     */
    public SignalFilterCreator getSignalFilterCreator() {
        return signalFilterCreator;
    }
}
