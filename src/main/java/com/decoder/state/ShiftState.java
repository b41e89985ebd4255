package com.decoder.state;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class ShiftState {
    public int index;
    public int current;
    public int shift;
}
