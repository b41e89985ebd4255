package com.protect.guard;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class DecodeCounter {
    public int value;
}
