package com.cipher.state;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class CipherState2 {
    public int key;
    public int index;
}
