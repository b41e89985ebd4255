package com.assaabloy.lorvotor.api.ble;

import java.util.List;

/**
 * The SDK's BLE scanner as the opening triggers see it.
 */
public interface BleScanner {
    List<Reader> listReaders();

    void open(Reader reader, OpeningType openingType);

    /**
     * Opens the reader over the network; with fallbackToBle the opening is retried over BLE when
     * the network opening fails.
     */
    void openNetwork(Reader reader, OpeningType openingType, boolean fallbackToBle);

    ReaderConnectionListener getReaderConnectionListener();

    ScanConfiguration getScanConfiguration();
}
