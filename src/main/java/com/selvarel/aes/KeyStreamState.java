package com.selvarel.aes;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class KeyStreamState {
    public int index;
    public char current;
}
