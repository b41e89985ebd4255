package com.assaabloy.lorvotor.api.ble;

/**
 * Told when a scanned reader appears, changes or goes out of sight.
 */
public interface ReaderVisibilityListener {
    void onReaderAppeared(Reader reader);

    void onReaderUpdated(Reader reader);

    void onReaderDisappeared(Reader reader);
}
