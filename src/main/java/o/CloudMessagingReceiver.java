package o;

/**
 * Working state of a hidden-string routine: plain fields that its callers read and write.
 */
public final class CloudMessagingReceiver {
    public int registerServiceInfoCallback;
    public int index;
}
