package com.stringcodec.runtime;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class CharState2 {
    public int index;
}
