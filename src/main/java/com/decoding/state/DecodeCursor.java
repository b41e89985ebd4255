package com.decoding.state;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class DecodeCursor {
    public int position;
    public char current;
    public int previous;
    public int count;
}
