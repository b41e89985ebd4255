package com.cipher.core;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class CharState {
    public int index;
    public int shift;
    public int current;
}
