package com.assaabloy.mobilekeys.api.ble.scan.cache;

import java.util.ArrayDeque;

/**
 * One scan result as the scanner hands it on: the reader's address, the RSSI in dBm, the raw
 * advertisement bytes and the scan's time stamp (elapsed realtime, ms). Instances come from a
 * small pool: create takes one, recycle gives it back once the result has been handled.
 */
public final class AdvertisementData {
    private static final int POOL_SIZE = 8;
    private static final ArrayDeque<AdvertisementData> POOL = new ArrayDeque<>();

    public String address;
    public int rssi;
    public byte[] data;
    public long timestamp;

    private AdvertisementData() {
    }

    public static AdvertisementData create(String address, int rssi, byte[] data, long timestamp) {
        AdvertisementData advertisementData;
        synchronized (POOL) {
            advertisementData = POOL.poll();
        }
        if (advertisementData == null) {
            advertisementData = new AdvertisementData();
        }
        advertisementData.address = address;
        advertisementData.rssi = rssi;
        advertisementData.data = data;
        advertisementData.timestamp = timestamp;
        return advertisementData;
    }

    public void recycle() {
        address = null;
        data = null;
        synchronized (POOL) {
            if (POOL.size() < POOL_SIZE) {
                POOL.add(this);
            }
        }
    }
}
