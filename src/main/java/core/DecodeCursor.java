package core;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class DecodeCursor {
    public int index;
}
