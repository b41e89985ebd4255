package com.cipher.runtime;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class BlockCursor {
    public int position;
}
