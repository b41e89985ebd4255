package com.decoding.state;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class DecodeState {
    public int index;
    public int offset;
    public char current;
    public char previous;
    public int count;
}
