package com.cipher.runtime;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class StringCipher {
    public int position;
}
