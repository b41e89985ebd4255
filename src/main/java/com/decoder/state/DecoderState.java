package com.decoder.state;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class DecoderState {
    public static final Object LOCK = new Object();
    public static int index;
    public static int current;
    public static int rotation;
}
