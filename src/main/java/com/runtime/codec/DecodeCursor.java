package com.runtime.codec;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class DecodeCursor {
    public int length;
    public int index;
}
