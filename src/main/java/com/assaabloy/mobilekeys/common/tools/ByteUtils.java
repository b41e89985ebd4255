package com.assaabloy.mobilekeys.common.tools;

/**
 * Byte forms of numbers as the vault stores them: big-endian.
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static byte[] shortToByteArray(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
