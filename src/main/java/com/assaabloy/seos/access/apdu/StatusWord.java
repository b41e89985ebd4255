/*
 * Wraps a 16-bit status word as an int, with constants for common codes and conversions to and
 * from the SW1 SW2 byte pair. Equality and hash use only the int value, so a StatusWord built from
 * bytes equals the matching constant.
 */
package com.assaabloy.seos.access.apdu;

/**
 * The two status bytes that end an APDU response.
 */
public final class StatusWord {

    public static final StatusWord NO_ERROR = new StatusWord(0x9000);
    public static final StatusWord WRONG_LENGTH = new StatusWord(0x6700);
    public static final StatusWord SECURITY_STATUS_NOT_SATISFIED = new StatusWord(0x6982);
    public static final StatusWord AUTHENTICATION_FAILED = new StatusWord(0x6300);
    public static final StatusWord CONDITIONS_NOT_SATISFIED = new StatusWord(0x6985);
    public static final StatusWord WRONG_DATA = new StatusWord(0x6A80);
    public static final StatusWord FILE_NOT_FOUND = new StatusWord(0x6A82);
    public static final StatusWord INCORRECT_P1_P2 = new StatusWord(0x6A86);
    public static final StatusWord INS_NOT_SUPPORTED = new StatusWord(0x6D00);
    public static final StatusWord UNKNOWN = new StatusWord(0x6F00);

    private final int value;

    public StatusWord(int value) {
        // Only 0x0000 to 0xFFFF fits in two bytes; anything wider would be cut short by toBytes.
        if (value < 0 || value > 0xFFFF) {
            throw new IllegalArgumentException("Status word out of range: " + value);
        }
        this.value = value;
    }

    public StatusWord(byte sw1, byte sw2) {
        // Masking with 0xFF stops sign extension of bytes above 0x7F, so 0x90 and 0x00 give 0x9000
        // rather than a negative int.
        this(((sw1 & 0xFF) << 8) | (sw2 & 0xFF));
    }

    public int value() {
        return value;
    }

    public byte[] toBytes() {
        // High byte first: 0x6982 gives 69 then 82.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public boolean isSuccess() {
        // Only exactly 9000 counts as success; codes such as 6300 do not.
        return value == NO_ERROR.value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StatusWord && ((StatusWord) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        // Four upper-case hex digits with leading zeros, for example 6A82 or 0000.
        return String.format("%04X", value);
    }
}
