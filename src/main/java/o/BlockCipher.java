package o;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 * The round and key-schedule steps belong to that hidden routine and are not part of the code;
 * calling one fails.
 */
public final class BlockCipher {
    public int index;
    public int left;
    public int right;

    public static int substitute(int value) {
        throw new UnsupportedOperationException("hidden-string round step");
    }

    public static void expandKey(int[] keys) {
        throw new UnsupportedOperationException("hidden-string key schedule");
    }
}
