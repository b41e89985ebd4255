package com.assaabloy.mobilekeys.api.ble.scan.cache;

import java.util.ArrayDeque;
import java.util.Collection;

/**
 * The signal figures of a reader's latest scans: filtered and raw RSSI in dBm, the time stamp of
 * the latest scan, when the reader was last seen (elapsed realtime, ms) and the time stamps of the
 * latest scans, oldest first.
 */
public final class ScanRssiHolder {
    static final int HISTORY_SIZE = 10;

    public int rssi;
    public int rawRssi;
    public long timestamp;
    public long lastSeen;
    public final Collection<Long> history = new ArrayDeque<>();

    public void addScan(long timestamp) {
        this.timestamp = timestamp;
        history.add(timestamp);
        if (history.size() > HISTORY_SIZE) {
            ((ArrayDeque<Long>) history).removeFirst();
        }
    }
}
