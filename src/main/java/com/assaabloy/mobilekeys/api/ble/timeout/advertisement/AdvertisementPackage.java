package com.assaabloy.mobilekeys.api.ble.timeout.advertisement;

import com.assaabloy.mobilekeys.api.ble.session.task.advertising.AdvertisingConfig;

import java.util.UUID;

/**
 * What a reader's advertisement tells: the 128-bit service UUID it lists, its manufacturer data
 * (capabilities and RSSI levels), its local name and its TX power level (null when not sent).
 */
public final class AdvertisementPackage {
    public final UUID serviceUuid;
    public final AdvertisingConfig header;
    public final String commonCapType;
    public final Integer txPower;

    public AdvertisementPackage(UUID serviceUuid, AdvertisingConfig header, String commonCapType, Integer txPower) {
        this.serviceUuid = serviceUuid;
        this.header = header;
        this.commonCapType = commonCapType;
        this.txPower = txPower;
    }
}
