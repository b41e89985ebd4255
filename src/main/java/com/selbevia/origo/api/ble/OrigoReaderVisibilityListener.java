package com.selbevia.origo.api.ble;

/**
 * Told when a reader comes into the scan, changes, or drops out of it.
 */
public interface OrigoReaderVisibilityListener {
    void onReaderAppeared(OrigoReader reader);

    void onReaderUpdated(OrigoReader reader);

    void onReaderDisappeared(OrigoReader reader);
}
