/*
 * Carries one change in a scanned reader's visibility to ReaderVisibilityCallback, which calls the
 * listener method that matches its kind. The private constructor leaves the three factories as the
 * only way to build an event, and both fields are final.
 */
package com.assaabloy.lorvotor.api.ble;

/**
 * Posted by the SDK when a scanned reader appears, changes or goes out of sight.
 */
public final class ReaderVisibilityEvent {
    /**
     * Each constant has a case in ReaderVisibilityCallback.onEvent, and a kind without one is
     * dropped there.
     */
    public enum Kind {
        APPEARED,
        UPDATED,
        DISAPPEARED
    }

    private final Kind kind;
    private final Reader reader;

    private ReaderVisibilityEvent(Kind kind, Reader reader) {
        this.kind = kind;
        this.reader = reader;
    }

    public static ReaderVisibilityEvent readerAppeared(Reader reader) {
        return new ReaderVisibilityEvent(Kind.APPEARED, reader);
    }

    public static ReaderVisibilityEvent readerUpdated(Reader reader) {
        return new ReaderVisibilityEvent(Kind.UPDATED, reader);
    }

    public static ReaderVisibilityEvent readerDisappeared(Reader reader) {
        return new ReaderVisibilityEvent(Kind.DISAPPEARED, reader);
    }

    public Kind kind() {
        return kind;
    }

    public Reader reader() {
        return reader;
    }
}
