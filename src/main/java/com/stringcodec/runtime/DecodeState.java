package com.stringcodec.runtime;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class DecodeState {
    public int seed;
    public int index;
}
