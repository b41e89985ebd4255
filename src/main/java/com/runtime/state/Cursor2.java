package com.runtime.state;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class Cursor2 {
    public int index;
}
