package com.cipher.runtime;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class StringCursor {
    public int length;
    public int position;
}
