package lib.ble.reader.scan.events;

/** Receives the scan's reader events as ReaderInfo. */
public interface ReaderListener {
    /** A reader's scan figures were updated. */
    void onReaderUpdated(ReaderInfo reader);

    /** A reader came into view with new data. */
    void onReaderDataChanged(ReaderInfo reader);

    /** A reader left the view. */
    void onReaderChanged(ReaderInfo reader);
}
