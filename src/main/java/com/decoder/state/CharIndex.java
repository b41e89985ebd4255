package com.decoder.state;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class CharIndex {
    public int index;
}
