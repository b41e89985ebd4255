package lib.ble.reader.scan.events;

import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.lorvotor.api.ble.RssiConfiguration;
import com.selbevia.origo.api.ble.OrigoOpeningType;

/**
 * A reader as one scan event saw it: the SDK reader, its filtered RSSI and the time the event was
 * captured, and the RSSI levels it advertises for tap, twist and go and seamless openings (0 where
 * it advertises none).
 */
public final class ReaderInfo {
    public static int guardState = 0;
    public static int guardSeed = 1;

    public final Reader reader;
    private final int rssi;
    private final long timestamp;

    public ReaderInfo(Reader reader) {
        this.reader = reader;
        this.rssi = reader.rssi();
        this.timestamp = System.currentTimeMillis();
    }

    public String address() {
        return reader.address();
    }

    public int rssi() {
        return rssi;
    }

    public long timestamp() {
        return timestamp;
    }

    public boolean supportsOpeningType(OrigoOpeningType openingType) {
        return reader.readerSupportsOpeningType(openingType.getAamsRef());
    }

    public RssiThresholds rssiThresholds() {
        return new RssiThresholds(reader.getAdvertisementPackage() != null
                ? reader.getAdvertisementPackage().header.rssiConfig : null);
    }

    /** The advertised RSSI levels of the opening types. */
    public static final class RssiThresholds {
        private final RssiConfiguration levels;

        RssiThresholds(RssiConfiguration levels) {
            this.levels = levels;
        }

        public int tapRssi() {
            return levels != null ? levels.getAccuracy() : 0;
        }

        public int twistAndGoRssi() {
            return levels != null ? levels.getBiasThreshold() : 0;
        }

        public int seamlessRssi() {
            return levels != null ? levels.getBaseline() : 0;
        }
    }
}
