package com.codec.state;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class IndexHolder {
    public int value;
    public int index;
}
