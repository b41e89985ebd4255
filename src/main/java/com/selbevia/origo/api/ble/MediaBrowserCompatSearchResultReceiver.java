package com.selbevia.origo.api.ble;

/**
 * Callbacks for openings on a reader.
 */
public interface MediaBrowserCompatSearchResultReceiver {

    /**
     * Receives the opening type without a status.
     */
    void IconCompatParcelizer(MediaBrowserCompatCustomActionResultReceiver reader, OrigoOpeningType openingType);

    /**
     * Overload that takes details in place of type and status.
     */
    void read(MediaBrowserCompatCustomActionResultReceiver reader, AudioAttributesImplApi26Parcelizer details);

    /**
     * @param reader - the reader being opened
     * @param openingType - the opening type
     * @param openingStatus - the opening status
     */
    void read(MediaBrowserCompatCustomActionResultReceiver reader, OrigoOpeningType openingType, OrigoOpeningStatus openingStatus);

}
