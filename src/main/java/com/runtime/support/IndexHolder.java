package com.runtime.support;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class IndexHolder {
    public int index;
}
