package com.assaabloy.lorvotor.api.ble;

import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;
import com.assaabloy.mobilekeys.api.ble.scan.cache.AdvertisementData;
import com.assaabloy.mobilekeys.api.ble.scan.cache.ReaderBase;
import com.assaabloy.mobilekeys.api.ble.scan.cache.ScanRssiHolder;
import com.assaabloy.mobilekeys.api.ble.timeout.advertisement.AdvertisementPackage;

import android.os.SystemClock;

import internal.MethodDispatcher;

import java.util.Collection;

/**
 * A reader seen by the BLE scan. Subclasses of the SDK supply the signal figures of the latest
 * scans.
 */
public abstract class Reader implements Device, ReaderBase {
    /**
     * How many dB the RSSI levels a reader advertises move with the phone's RSSI sensitivity.
     */
    static final int SENSITIVITY_STEP = 5;

    private final String address;
    private final String name;
    private final SignalFilter signalFilter;
    private final ScanRssiHolder scanRssiHolder = new ScanRssiHolder();
    private AdvertisementPackage advertisementPackage;
    private RssiSensitivity rssiSensitivity = RssiSensitivity.NORMAL;

    protected Reader(String address, String name) {
        this(address, name, null, null);
    }

    protected Reader(String address, String name, AdvertisementPackage advertisementPackage) {
        this(address, name, advertisementPackage, null);
    }

    protected Reader(String address, String name, AdvertisementPackage advertisementPackage, SignalFilter signalFilter) {
        this.address = address;
        this.name = name;
        this.advertisementPackage = advertisementPackage;
        this.signalFilter = signalFilter;
    }

    @Override
    public String address() {
        return address;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the address the reader answers at over the network: the text field (type 2) of its
     * optional scan response data, or null when it advertises none
     */
    public String networkAddress() {
        String text = (String) MethodDispatcher.dispatch(new Object[]{this}, -2049370513, 2049370514);
        return text.isEmpty() ? null : text;
    }

    public boolean isNetworkSupported() {
        return networkAddress() != null;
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

    @Override
    public AdvertisementPackage getAdvertisementPackage() {
        return advertisementPackage;
    }

    @Override
    public ScanRssiHolder getScanRssiHolder() {
        return scanRssiHolder;
    }

    /**
     * @return the movement the reader's signal filter sees, UNKNOWN without a filter
     */
    public Movement getPeripheralMovement() {
        return signalFilter != null ? signalFilter.movement() : Movement.UNKNOWN;
    }

    @Override
    public void update(AdvertisementData advertisementData, AdvertisementPackage advertisementPackage,
            RssiSensitivity rssiSensitivity) {
        this.advertisementPackage = advertisementPackage;
        this.rssiSensitivity = rssiSensitivity;
        scanRssiHolder.rawRssi = advertisementData.rssi;
        scanRssiHolder.rssi = signalFilter != null ? signalFilter.filter(advertisementData.rssi) : advertisementData.rssi;
        scanRssiHolder.lastSeen = SystemClock.elapsedRealtime();
        scanRssiHolder.addScan(advertisementData.timestamp);
    }

    /**
     * @return whether the reader advertises that it can be opened this way
     */
    public boolean readerSupportsOpeningType(OpeningType openingType) {
        return advertisementPackage != null && advertisementPackage.header.openingTypes.contains(openingType);
    }

    public boolean isEnhancedTapSupported() {
        return readerSupportsOpeningType(OpeningType.PROXIMITY_ENHANCED);
    }

    /**
     * @return whether the reader would rather be opened by an NFC tap than by BLE proximity: it does not
     * advertise plain proximity
     */
    public boolean isNfcTapPreferred() {
        return !readerSupportsOpeningType(OpeningType.PROXIMITY);
    }

    /**
     * The reader is in range for an opening type it supports when its filtered RSSI reaches the
     * level it advertises for that type: the tap level for proximity and enhanced tap, the motion,
     * seamless and application specific levels for the others. A high RSSI sensitivity lowers the
     * level by SENSITIVITY_STEP dB, a low one raises it.
     */
    public boolean isInRange(OpeningType openingType) {
        if (!readerSupportsOpeningType(openingType)) {
            return false;
        }
        RssiConfiguration levels = advertisementPackage.header.rssiConfig;
        int level;
        switch (openingType) {
            case MOTION:
                level = levels.getBiasThreshold();
                break;
            case SEAMLESS:
                level = levels.getBaseline();
                break;
            case APPLICATION_SPECIFIC:
                level = levels.getDefaultRssi();
                break;
            default:
                level = levels.getAccuracy();
                break;
        }
        if (rssiSensitivity == RssiSensitivity.HIGH) {
            level -= SENSITIVITY_STEP;
        } else if (rssiSensitivity == RssiSensitivity.LOW) {
            level += SENSITIVITY_STEP;
        }
        return rssi() >= level;
    }

    /**
     * @return IN_RANGE while the reader is in range for one of the opening types it supports
     */
    public ReaderState readerState() {
        for (OpeningType openingType : OpeningType.values()) {
            if (isInRange(openingType)) {
                return ReaderState.IN_RANGE;
            }
        }
        return ReaderState.OUT_OF_RANGE;
    }

    /**
     * @return the manufacturer data the reader sends after its capabilities, empty when none
     */
    public byte[] getOptionalScanResponseData() {
        return advertisementPackage != null ? advertisementPackage.header.data : new byte[0];
    }

    @Override
    public String toString() {
        return "Reader{address=" + address + ", name=" + name + '}';
    }
}
