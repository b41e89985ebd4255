/*
 * Callback interface for reader sessions: one method receives a ReaderEvent, and two onType
 * overloads report an opening type, one of them also with an opening status.
 */
package o;

import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningType;

public interface ConnectionCallbacks {
    void onEvent(ReaderSession readerSession, ReaderEvent readerEvent);

    void onType(ReaderSession readerSession, OrigoOpeningType origoOpeningType);

    void onType(ReaderSession readerSession, OrigoOpeningType origoOpeningType, OrigoOpeningStatus origoOpeningStatus);
}
