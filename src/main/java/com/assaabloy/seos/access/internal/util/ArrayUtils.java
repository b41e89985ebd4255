package com.assaabloy.seos.access.internal.util;

/**
 * Defensive copies of byte arrays.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** Returns a copy of the array, or null for null. */
    public static byte[] copy(byte[] data) {
        return data == null ? null : data.clone();
    }

    /** Returns the given part of the array as a new array. */
    public static byte[] copy(byte[] data, int offset, int length) {
        byte[] part = new byte[length];
        System.arraycopy(data, offset, part, 0, length);
        return part;
    }
}
