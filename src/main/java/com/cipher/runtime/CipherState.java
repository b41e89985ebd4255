package com.cipher.runtime;

import com.selvarel.aes.CharPermuter;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 * The round and key-schedule steps belong to that hidden routine and are not part of the code;
 * calling one fails.
 */
public final class CipherState {
    public int position;
    public int left;
    public int right;
    public int offset;
    public int keyIndex;
    public int index;

    public static char[] prepare(long mask, char[] chars, int checkValue) {
        return CharPermuter.permute(mask, chars, checkValue);
    }

    public static int feistel(int value) {
        throw new UnsupportedOperationException("hidden-string round step");
    }

    public static void reverseKeys(int[] keys) {
        throw new UnsupportedOperationException("hidden-string key schedule");
    }
}
