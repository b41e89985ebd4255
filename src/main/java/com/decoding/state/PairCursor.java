package com.decoding.state;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class PairCursor {
    public int index;
    public int first;
    public int second;
    public int secondColumn;
    public int secondRow;
    public int firstRow;
    public int firstColumn;
}
