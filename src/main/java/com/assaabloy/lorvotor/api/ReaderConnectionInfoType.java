package com.assaabloy.lorvotor.api;

import com.assaabloy.seos.access.apdu.StatusWord;

/**
 * The detail a reader connection event carries; INFO_NO_INFO when it carries none. The INFO_* types
 * name the ISO 7816-4 status word the device answered the reader with.
 */
public enum ReaderConnectionInfoType {
    INFO_NO_INFO(-1),
    INFO_NO_ERROR(0x9000),
    INFO_BYTES_REMAINING(0x6100),
    INFO_WRONG_LENGTH(0x6700),
    INFO_SECURITY_STATUS_NOT_SATISFIED(0x6982),
    INFO_FILE_INVALID(0x6983),
    INFO_DATA_INVALID(0x6984),
    INFO_CONDITIONS_NOT_SATISFIED(0x6985),
    INFO_COMMAND_NOT_ALLOWED(0x6986),
    INFO_SECURE_MESSAGING_DATA_INCORRECT(0x6988),
    INFO_APPLET_SELECT_FAILED(0x6999),
    INFO_WRONG_DATA(0x6A80),
    INFO_FUNCTION_NOT_SUPPORTED(0x6A81),
    INFO_FILE_NOT_FOUND(0x6A82),
    INFO_RECORD_NOT_FOUND(0x6A83),
    INFO_FILE_FULL(0x6A84),
    INFO_INCORRECT_PARAMETERS_P(0x6A86),
    INFO_WRONG_PARAMETERS_P(0x6B00),
    INFO_CORRECT_LENGTH(0x6C00),
    INFO_INS_NOT_SUPPORTED(0x6D00),
    INFO_CLA_NOT_SUPPORTED(0x6E00),
    INFO_UNKNOWN(0x6F00);

    private final int statusWord;

    ReaderConnectionInfoType(int statusWord) {
        this.statusWord = statusWord;
    }

    /**
     * The type of the given status word; 61xx and 6Cxx carry a length in their second byte and
     * match on their first. A status word of no known type is INFO_UNKNOWN.
     */
    public static ReaderConnectionInfoType fromStatusWord(StatusWord statusWord) {
        int value = statusWord.value();
        int sw1 = value & 0xFF00;
        for (ReaderConnectionInfoType type : values()) {
            if (type.statusWord == value
                    || ((type == INFO_BYTES_REMAINING || type == INFO_CORRECT_LENGTH) && type.statusWord == sw1)) {
                return type;
            }
        }
        return INFO_UNKNOWN;
    }
}
