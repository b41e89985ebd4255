package com.runtime.cipher;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class CipherState {
    public int index;
    public char currentChar;
}
