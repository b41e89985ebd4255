package com.cipher.support;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class CharCursor2 {
    public int length;
    public int index;
}
