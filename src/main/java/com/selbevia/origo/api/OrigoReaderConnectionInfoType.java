/*
 * Pairs each reader connection detail the SDK reports with an Origo constant that holds the SDK
 * value, and maps SDK values to Origo constants by searching the constants in declaration order.
 */
package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.ReaderConnectionInfoType;

/**
 * The detail of a reader connection (the status word the device answered an NFC reader with), as the Origo
 * API names it: one value per SDK ReaderConnectionInfoType.
 */
public enum OrigoReaderConnectionInfoType {
    INFO_NO_INFO(ReaderConnectionInfoType.INFO_NO_INFO),
    INFO_NO_ERROR(ReaderConnectionInfoType.INFO_NO_ERROR),
    INFO_BYTES_REMAINING(ReaderConnectionInfoType.INFO_BYTES_REMAINING),
    INFO_WRONG_LENGTH(ReaderConnectionInfoType.INFO_WRONG_LENGTH),
    INFO_SECURITY_STATUS_NOT_SATISFIED(ReaderConnectionInfoType.INFO_SECURITY_STATUS_NOT_SATISFIED),
    INFO_FILE_INVALID(ReaderConnectionInfoType.INFO_FILE_INVALID),
    INFO_DATA_INVALID(ReaderConnectionInfoType.INFO_DATA_INVALID),
    INFO_CONDITIONS_NOT_SATISFIED(ReaderConnectionInfoType.INFO_CONDITIONS_NOT_SATISFIED),
    INFO_COMMAND_NOT_ALLOWED(ReaderConnectionInfoType.INFO_COMMAND_NOT_ALLOWED),
    INFO_SECURE_MESSAGING_DATA_INCORRECT(ReaderConnectionInfoType.INFO_SECURE_MESSAGING_DATA_INCORRECT),
    INFO_APPLET_SELECT_FAILED(ReaderConnectionInfoType.INFO_APPLET_SELECT_FAILED),
    INFO_WRONG_DATA(ReaderConnectionInfoType.INFO_WRONG_DATA),
    INFO_FUNCTION_NOT_SUPPORTED(ReaderConnectionInfoType.INFO_FUNCTION_NOT_SUPPORTED),
    INFO_FILE_NOT_FOUND(ReaderConnectionInfoType.INFO_FILE_NOT_FOUND),
    INFO_RECORD_NOT_FOUND(ReaderConnectionInfoType.INFO_RECORD_NOT_FOUND),
    INFO_FILE_FULL(ReaderConnectionInfoType.INFO_FILE_FULL),
    /**
     * The Origo names end in P1P2 while the SDK names paired here end in P; the lookup matches on
     * the stored reference and never on the name.
     */
    INFO_INCORRECT_PARAMETERS_P1P2(ReaderConnectionInfoType.INFO_INCORRECT_PARAMETERS_P),
    INFO_WRONG_PARAMETERS_P1P2(ReaderConnectionInfoType.INFO_WRONG_PARAMETERS_P),
    INFO_CORRECT_LENGTH(ReaderConnectionInfoType.INFO_CORRECT_LENGTH),
    INFO_INS_NOT_SUPPORTED(ReaderConnectionInfoType.INFO_INS_NOT_SUPPORTED),
    INFO_CLA_NOT_SUPPORTED(ReaderConnectionInfoType.INFO_CLA_NOT_SUPPORTED),
    INFO_UNKNOWN(ReaderConnectionInfoType.INFO_UNKNOWN);

    /**
     * The SDK value this constant stands for, and the only thing the lookup compares; if two
     * constants held the same SDK value, the earlier one would always win.
     */
    private final ReaderConnectionInfoType aamsRef;

    OrigoReaderConnectionInfoType(ReaderConnectionInfoType aamsRef) {
        this.aamsRef = aamsRef;
    }

    /** @return the Origo value of an SDK info type, or null for null */
    public static OrigoReaderConnectionInfoType readerConnectionInfoType(ReaderConnectionInfoType type) {
        if (type == null) {
            return null;
        }
        // A linear scan using ==, which is enough because enum constants are singletons; for
        // example, the SDK value of INFO_FILE_FULL is found at the sixteenth constant.
        for (OrigoReaderConnectionInfoType value : values()) {
            if (value.aamsRef == type) {
                return value;
            }
        }
        // This is reached only for an SDK value that no constant here holds, so callers get null
        // for unknown values as well as for null input, not INFO_UNKNOWN.
        return null;
    }
}
