package com.assaabloy.lorvotor.api.ble;

import java.util.Collection;

/**
 * A reader seen by the BLE scan. Subclasses of the SDK supply the signal figures of the latest
 * scans.
 */
public abstract class Reader implements Device {
    private final String address;
    private final String name;

    protected Reader(String address, String name) {
        this.address = address;
        this.name = name;
    }

    @Override
    public String address() {
        return address;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the filtered signal strength in dBm
     */
    public abstract int rssi();

    /**
     * @return the signal strength of the latest scan, unfiltered, in dBm
     */
    public abstract int rawRssi();

    public abstract long lastScanTimeStamp();

    public abstract Collection<Long> scanHistory();

    public abstract Movement getMovement();
}
