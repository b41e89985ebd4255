package com.support.crypto;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 * The round and key-schedule steps belong to that hidden routine and are not part of the code;
 * calling one fails.
 */
public final class BlockState {
    public int index;
    public int left;
    public int right;

    public static int mix(int value) {
        throw new UnsupportedOperationException("hidden-string round step");
    }

    public static void shuffle(int[] keys) {
        throw new UnsupportedOperationException("hidden-string key schedule");
    }
}
