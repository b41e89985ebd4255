package com.decoding.state;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class TableDecodeState {
    public int index;
    public int firstChar;
    public int secondChar;
    public int secondColumn;
    public int secondRow;
    public int firstRow;
    public int firstColumn;
}
