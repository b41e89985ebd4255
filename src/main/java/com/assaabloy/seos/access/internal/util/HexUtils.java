package com.assaabloy.seos.access.internal.util;

/**
 * Hexadecimal text of byte arrays and back.
 */
public final class HexUtils {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    /** Upper case hex of the bytes, empty for null. */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] text = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            text[2 * i] = DIGITS[(data[i] >> 4) & 0xF];
            text[2 * i + 1] = DIGITS[data[i] & 0xF];
        }
        return new String(text);
    }

    /** Bytes of a hex string; white space is skipped, anything else that is no hex digit is refused. */
    public static byte[] toBytes(String hex) {
        DataValidator.notNull(hex, "hex");
        String digits = hex.replaceAll("\\s", "");
        if (digits.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits: " + hex);
        }
        byte[] data = new byte[digits.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int high = Character.digit(digits.charAt(2 * i), 16);
            int low = Character.digit(digits.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex string: " + hex);
            }
            data[i] = (byte) ((high << 4) | low);
        }
        return data;
    }
}
