package core;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class DecodeState {
    public int position;
    public char value;
    public int index;
    public char current;
    public char previous;
    public int step;
    public int length;
    public int cursor;
}
