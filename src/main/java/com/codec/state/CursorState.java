package com.codec.state;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class CursorState {
    public int length;
    public int position;
}
