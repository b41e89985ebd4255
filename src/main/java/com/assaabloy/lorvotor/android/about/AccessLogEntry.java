/*
 * Builds readable access log records for reader openings. Builder collects the reader, opening
 * type and status, a connection info event, an NFC deactivation reason and a timing window.
 * build() turns each of these into a display string that carries its own "; " suffix and stores
 * the results in an immutable AccessLogEntry. The entry only joins those prebuilt strings:
 * getLabel gives the list row's first line, getDetail its second, and toString a
 * semicolon-delimited line. sErrorMap is shared by all builders and turns connection info events
 * into numeric codes.
 */
package com.assaabloy.lorvotor.android.about;

import android.nfc.cardemulation.HostApduService;
import android.text.TextUtils;

import com.selbevia.origo.api.OrigoReaderConnectionInfoType;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.api.ble.OrigoReader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AccessLogEntry {

    /**
     * Compared with openingMedium.name() in build(), so only a medium whose enum name is exactly
     * "HCE" gets NFC deactivation text.
     */
    private static final String OPENING_MEDIUM_HCE = "HCE";
    /**
     * Raw epoch milliseconds of the builder's creation, used as the list item id, while
     * loggedTimestamp holds the same moment as formatted text.
     */
    private final long timeStamp;
    private final String openingStatus;
    private final String openingType;
    private final String loggedTimestamp;
    private final String readerAddress;
    private final String deactivationReason;
    private final String openingMedium;
    private final String rssi;
    private final String interval;

    /**
     * Error codes reported for reader connection info events.
     */
    public static final Map<OrigoReaderConnectionInfoType, Integer> sErrorMap = new HashMap<>();

    static {
        // Values fall in three bands, 100 to 102, 200 to 217 and 300. formatInfoEvent prints the
        // value, so INFO_DATA_INVALID becomes "HCE Error Code 205", and a type missing from this
        // map prints nothing.
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_NO_ERROR, 100);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_NO_INFO, 101);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_UNKNOWN, 102);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_APPLET_SELECT_FAILED, 200);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_BYTES_REMAINING, 201);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_CLA_NOT_SUPPORTED, 202);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_COMMAND_NOT_ALLOWED, 203);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_CONDITIONS_NOT_SATISFIED, 204);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_DATA_INVALID, 205);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_SECURE_MESSAGING_DATA_INCORRECT, 206);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_FILE_FULL, 207);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_FILE_INVALID, 208);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_FILE_NOT_FOUND, 209);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_FUNCTION_NOT_SUPPORTED, 210);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_INCORRECT_PARAMETERS_P1P2, 211);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_INS_NOT_SUPPORTED, 212);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_RECORD_NOT_FOUND, 213);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_SECURITY_STATUS_NOT_SATISFIED, 214);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_WRONG_DATA, 215);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_WRONG_LENGTH, 216);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_WRONG_PARAMETERS_P1P2, 217);
        sErrorMap.put(OrigoReaderConnectionInfoType.INFO_CORRECT_LENGTH, 300);
    }

    /**
     * Package-private, so entries come from Builder or from same-package code such as the
     * adapter's placeholder. Every string is stored exactly as given, with no null checks or
     * formatting, so callers must pass finished pieces.
     */
    AccessLogEntry(final long pTimeStamp, final String pLoggedTimestamp, final String pReaderAddress,
                   final String pRssi, final String pOpeningType, final String pOpeningStatus,
                   final String pDeactivationReason, final String pOpeningMedium, final String pInterval) {

        timeStamp = pTimeStamp;
        loggedTimestamp = pLoggedTimestamp;
        readerAddress = pReaderAddress;
        rssi = pRssi;
        openingType = pOpeningType;
        openingStatus = pOpeningStatus;
        deactivationReason = pDeactivationReason;
        openingMedium = pOpeningMedium;
        interval = pInterval;
    }

    public String getLabel() {
        // Puts the time on one line and the status and reason run together on the next, e.g.
        // "2024-01-01 10:00:00" then "Communication successful". Reason is empty unless the medium
        // is HCE.
        return String.format("%s%s%s%s", loggedTimestamp, System.getProperty("line.separator"), openingStatus, deactivationReason);
    }

    public String getDetail() {
        // Pieces already end in "; " from build(), so plain concatenation gives e.g. "MAC-EE:FF;
        // HCE; -65dBm; TAP; 250ms". Interval comes last because it has no suffix.
        return String.format("%s%s%s%s%s",readerAddress, openingMedium, rssi, openingType, interval);
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        sb.append(loggedTimestamp).append(';');
        sb.append(readerAddress).append(openingMedium).append(rssi).append(interval).append(';');
        sb.append(openingType);

        // Status and reason are appended only when non-empty, each followed by ';'. build() always
        // supplies empty strings rather than null, so isEmpty() is safe for built entries.
        if (!openingStatus.isEmpty()) {
            sb.append(openingStatus).append(';');
        }

        if (!deactivationReason.isEmpty()) {
            sb.append(deactivationReason).append(';');
        }

        return sb.toString();
    }

    /**
     * One builder per opening attempt. Setters can be called in any order and return this for
     * chaining, and build() reads the current field values each time it runs.
     */
    public static class Builder {

        private static final String MAC_PREFIX = "MAC-";
        private static final String EMPTY_MAC = MAC_PREFIX + "00:00";
        private static final String EMPTY_RSSI = "-00";
        private static final String SEPARATOR_WITH_SPACE = "; ";
        private static final String RSSI_UNIT = "dBm";
        private static final String MILLISECOND_UNIT = "ms";
        private static final String EMPTY_STRING = "";


        /**
         * Fixed at construction. Its enum name decides both whether an NFC reason is produced and
         * the medium text.
         */
        private final AccessLog.OpeningMedium openingMedium;
        private OrigoOpeningStatus openingStatus;
        private OrigoOpeningType openingType;
        private OrigoReader reader;
        private OrigoReaderConnectionInfoType infoEvent;
        /**
         * -1 matches no HostApduService constant, so an unset reason falls to the default text
         * "NFC reader engaged".
         */
        private int deactivationReason = -1;
        /**
         * Taken when the builder is created, so the entry's time is the start of the attempt, not
         * the moment build() runs.
         */
        private Date loggedTimestamp;
        private SimpleDateFormat dateFormat;
        /**
         * Zero means no reading and is printed as "-00".
         */
        private int rssi;
        /**
         * Zero means intervalStart() was never called, which calculateInterval treats as no
         * interval.
         */
        private long intervalStart;
        private long intervalStop;

        public Builder(final AccessLog.OpeningMedium pOpeningMedium) {
            // A new formatter per builder uses the device's default locale for digits.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            loggedTimestamp = new Date();
            openingMedium = pOpeningMedium;
        }

        public Builder deactivationReason(final int pReason) {
            deactivationReason = pReason;
            return this;
        }

        public Builder connectionInfoEvent(final OrigoReaderConnectionInfoType pEvent) {
            infoEvent = pEvent;
            return this;
        }

        public Builder reader(final OrigoReader pReader) {
            reader = pReader;
            // RSSI is read once here, so later changes on the reader object are not reflected; a
            // null reader gives 0.
            rssi = (reader == null ? 0 : reader.getRssi());
            return this;
        }

        public Builder openingType(final OrigoOpeningType pOpeningType) {
            openingType = pOpeningType;
            return this;
        }

        public Builder openingStatus(final OrigoOpeningStatus pOpeningStatus) {
            openingStatus = pOpeningStatus;
            return this;
        }

        public Builder intervalStart() {
            // Wall-clock milliseconds. intervalStop() must be called after this for a non-zero
            // result.
            intervalStart = System.currentTimeMillis();
            return this;
        }

        public Builder intervalStop() {
            intervalStop = System.currentTimeMillis();
            return this;
        }

        public AccessLogEntry build() {

            final String timestamp = dateFormat.format(loggedTimestamp);
            // formatStatus returns an empty string for statuses it doesn't list, which triggers
            // the info event fallback below just as null does.
            String status = (openingStatus == null ? EMPTY_STRING : formatStatus(openingStatus));

            // Try the description of an infoEvent if the openingStatus is empty
            if (TextUtils.isEmpty(status)) {
                // Clearing infoEvent after use means a second build() from the same builder won't
                // repeat the event unless connectionInfoEvent is called again.
                status = (infoEvent == null ? EMPTY_STRING : formatInfoEvent(infoEvent));

                // Clear the infoEvent
                infoEvent = null;
            }

            // Get NFC reason if the opening medium is HCE
            final String reason = openingMedium.name().equals(OPENING_MEDIUM_HCE) ? formatNFCDeactivationReason(deactivationReason) : EMPTY_STRING;
            // Use the last 5 characters of the MAC
            final String readerAddress = (reader == null ? EMPTY_MAC + SEPARATOR_WITH_SPACE : MAC_PREFIX + shortReaderAddress(reader) + SEPARATOR_WITH_SPACE);
            // Examples: a value of -65 gives "-65dBm; " and a value of 0 gives "-00; ".
            final String rssiString = (rssi == 0 ? EMPTY_RSSI + SEPARATOR_WITH_SPACE : Integer.toString(rssi) + RSSI_UNIT + SEPARATOR_WITH_SPACE);
            // A null type gives an empty string, but a type the switch doesn't list still yields
            // "; " because the suffix is always added.
            final String openingTypeString = (openingType == null ? EMPTY_STRING : formatOpeningType(openingType) + SEPARATOR_WITH_SPACE);
            // Example: a medium named HCE becomes "HCE; ".
            final String medium = (openingMedium == null ? EMPTY_STRING : openingMedium.name() + SEPARATOR_WITH_SPACE);
            // Example: a start of 1000 and a stop of 1250 give "250ms". A missing or reversed
            // window gives "0ms".
            final String intervalString = calculateInterval() + MILLISECOND_UNIT;

            // The Date's epoch milliseconds become the numeric timestamp that the adapter uses as
            // the item id.
            return new AccessLogEntry(loggedTimestamp.getTime(), timestamp, readerAddress, rssiString, openingTypeString, status, reason, medium,
                    intervalString);
        }

        /**
         * Check if the reader is the same as the current one or has been scanned at a different time.
         *
         * @param pReader OrigoReader
         * @return boolean true if the reader is the same as the current one and it's scan time is
         * the same as it's previous scan time.
         */
        protected boolean sameReader(final OrigoReader pReader) {
            // Scan time stamps are compared as primitives with ==, and a null reader on either
            // side gives false.
            return reader != null && pReader != null && reader.getAddress().equals(pReader.getAddress()) && reader.getReader().lastScanTimeStamp() == pReader.getReader().lastScanTimeStamp();
        }

        /**
         * Get the last 5 characters of a reader address.
         */
        private String shortReaderAddress(final OrigoReader pReader) {
            // Example: "AA:BB:CC:DD:EE:FF" gives "EE:FF". An address shorter than five characters
            // throws StringIndexOutOfBoundsException.
            return pReader == null ? EMPTY_STRING : pReader.getAddress().substring(pReader.getAddress().length() - 5, pReader.getAddress().length());
        }

        /**
         * Get the opening time.
         */
        private String calculateInterval() {
            // Gives "0" when either end is unset or intervalStop is not after intervalStart.
            // Otherwise the result is the raw difference in milliseconds.
            return (intervalStart == 0 || intervalStop <= intervalStart ? "0" : Long.toString(intervalStop - intervalStart));
        }

        /**
         * @param pOpeningType OrigoOpeningType
         * @return OpeningType String
         */
        private String formatOpeningType(final OrigoOpeningType pOpeningType) {
            String string;
            // Opening types not listed here map to an empty string.
            switch (pOpeningType) {
                case PROXIMITY:
                    string = "TAP";
                    break;
                case MOTION:
                    string = "T/G";
                    break;
                case SEAMLESS:
                    string = "Seamless";
                    break;
                case APPLICATION_SPECIFIC:
                    string = "Wearable";
                    break;
                case PROXIMITY_ENHANCED:
                    string = "Enhanced Tap";
                    break;
                default:
                    string = EMPTY_STRING;
                    break;
            }
            return string;
        }

        private String formatStatus(final OrigoOpeningStatus pStatus) {
            String string;
            // Any status not listed here gives an empty string, which makes build() fall back to
            // the connection info event.
            switch (pStatus) {
                case SUCCESS:
                    string = "Communication successful";
                    break;
                case OUT_OF_RANGE:
                    string = "No reader in range";
                    break;
                case MOTION_NOT_SUPPORTED:
                    string = "Twist and Go not supported by reader";
                    break;
                case TAP_NOT_SUPPORTED:
                    string = "Tap not supported by reader";
                    break;
                case READER_FAILURE:
                    string = "Reader failure";
                    break;
                case BUSY:
                    string = "Communication error: busy";
                    break;
                case BLUETOOTH_COMMUNICATION_FAILED:
                    string = "Bluetooth communication failed";
                    break;
                case TIMED_OUT:
                    string = "Communication error: timeout";
                    break;
                case REJECTED:
                    string = "Mobile ID rejected";
                    break;
                case READER_ANTI_PASSBACK:
                    string = "Anti passback";
                    break;
                default:
                    string = EMPTY_STRING;
                    break;
            }
            return string;
        }

        private String formatInfoEvent(final OrigoReaderConnectionInfoType pInfoEvent) {
            // The containsKey check keeps unmapped types out, so they return an empty string
            // instead of "HCE Error Code null".
            return sErrorMap.containsKey(pInfoEvent) ? "HCE Error Code " + sErrorMap.get(pInfoEvent) : EMPTY_STRING;
        }

        private String formatNFCDeactivationReason(final int pDeactivationReason) {
            String string;

            // Only DEACTIVATION_DESELECTED gets its own text. DEACTIVATION_LINK_LOSS and every
            // other value, including the builder default -1, fall through to the default text.
            switch (pDeactivationReason){
                case HostApduService.DEACTIVATION_DESELECTED:
                    string = "Different AID selected";
                    break;
                case HostApduService.DEACTIVATION_LINK_LOSS:
                default:
                    string = "NFC reader engaged";
            }
            return string;
        }
    }
}
