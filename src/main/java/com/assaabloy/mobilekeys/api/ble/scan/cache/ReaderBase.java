package com.assaabloy.mobilekeys.api.ble.scan.cache;

import com.assaabloy.lorvotor.api.ble.Device;
import com.assaabloy.lorvotor.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.api.ble.timeout.advertisement.AdvertisementPackage;

/**
 * A scanned reader as the scan cache keeps it: its latest advertisement and signal figures.
 */
public interface ReaderBase extends Device {
    AdvertisementPackage getAdvertisementPackage();

    ScanRssiHolder getScanRssiHolder();

    /**
     * Takes in one more scan of the reader.
     */
    void update(AdvertisementData advertisementData, AdvertisementPackage advertisementPackage,
            RssiSensitivity rssiSensitivity);
}
