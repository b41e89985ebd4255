package com.strings.cipher;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class CharCursor {
    public int index;
    public char value;
}
