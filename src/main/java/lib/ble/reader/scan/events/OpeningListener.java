package lib.ble.reader.scan.events;

import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningType;

/** Receives the openings of readers: started, ended with a status, or failed. */
public interface OpeningListener {
    void onOpeningStarted(ReaderInfo reader, OrigoOpeningType openingType);

    void onOpeningEnded(ReaderInfo reader, OrigoOpeningType openingType, OrigoOpeningStatus openingStatus);

    void onOpeningFailed(ReaderInfo reader, OpeningError errorCode);
}
