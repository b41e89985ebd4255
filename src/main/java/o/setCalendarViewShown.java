package o;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class setCalendarViewShown {
    public int Ed25519KeyFormat;
    public int index;
}
