package com.codec.decoding;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class DecodeCursor {
    public int index;
    public char value;
    public int prev;
    public int count;
}
