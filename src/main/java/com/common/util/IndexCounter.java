package com.common.util;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class IndexCounter {
    public int length;
    public int index;
}
