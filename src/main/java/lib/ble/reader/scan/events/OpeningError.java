package lib.ble.reader.scan.events;

import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningType;

/** Why an opening failed: the opening type tried and the status it failed with. */
public final class OpeningError {
    public final OrigoOpeningType openingType;
    public final OrigoOpeningStatus status;

    public OpeningError(OrigoOpeningType openingType, OrigoOpeningStatus status) {
        this.openingType = openingType;
        this.status = status;
    }
}
