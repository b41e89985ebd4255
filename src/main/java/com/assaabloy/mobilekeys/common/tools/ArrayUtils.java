package com.assaabloy.mobilekeys.common.tools;

import java.util.Arrays;

/**
 * Copies of key and secret arrays, so that callers never share the arrays they were handed.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static byte[] copy(byte[] data) {
        return data == null ? null : Arrays.copyOf(data, data.length);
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
