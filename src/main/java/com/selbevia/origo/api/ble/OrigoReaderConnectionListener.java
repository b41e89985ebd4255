package com.selbevia.origo.api.ble;

/**
 * Callbacks for openings on a reader.
 */
public interface OrigoReaderConnectionListener {

    /**
     * Receives the opening type without a status.
     */
    void onReaderConnectionOpened(OrigoReader reader, OrigoOpeningType openingType);

    /**
     * Receives the result of a closed connection in place of type and status.
     */
    void onReaderConnectionClosed(OrigoReader reader, OrigoOpeningResult details);

    /**
     * @param reader - the reader being opened
     * @param openingType - the opening type
     * @param openingStatus - the opening status
     */
    void onReaderConnectionFailed(OrigoReader reader, OrigoOpeningType openingType, OrigoOpeningStatus openingStatus);

}
