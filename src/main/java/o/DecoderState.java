package o;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class DecoderState {
    public int index;
    public char current;
    public char previous;
    public int position;
}
