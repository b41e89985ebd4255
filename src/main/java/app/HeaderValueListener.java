package app;

/**
 * Receives callbacks for a {@link HeaderValue}.
 */
public interface HeaderValueListener {
    /**
     * Receives the child value whose header changed.
     */
    void onHeaderChanged(HeaderValue<Integer> child);
    /**
     * Receives the child value that was removed.
     */
    void onHeaderRemoved(HeaderValue<Integer> child);
}
