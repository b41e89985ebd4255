package com.assaabloy.lorvotor.api.ble;

/**
 * Told when a connection to a reader opens, closes with a result, or fails.
 */
public interface ReaderConnectionListener {
    void onReaderConnectionOpened(Reader reader, OpeningType openingType);

    void onReaderConnectionClosed(Reader reader, OpeningResult openingResult);

    void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus);
}
