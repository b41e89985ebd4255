package com.runtime.strings;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class CharDecoderState {
    public int length;
    public int index;
}
