package com.assaabloy.mobilekeys.common.tools;

/**
 * Copies of key and secret arrays, so that callers never share the arrays they were handed.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static byte[] copy(byte[] data) {
        return com.assaabloy.seos.access.internal.util.ArrayUtils.copy(data);
    }

    public static byte[][] copy(byte[][] data) {
        if (data == null) {
            return null;
        }
        byte[][] result = new byte[data.length][];
        for (int i = 0; i < data.length; i++) {
            result[i] = copy(data[i]);
        }
        return result;
    }
}
