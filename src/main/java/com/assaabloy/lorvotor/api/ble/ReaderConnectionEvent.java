/*
 * Carries one reader connection outcome to ReaderConnectionCallback, which picks the listener
 * method by kind. The constructor is private, so the three factories are the only way to build an
 * event, and each one fixes which optional fields are set: opened carries a type, closed carries a
 * result, and failed carries a type and a status. The remaining fields are null. All fields are
 * final, so an event never changes after it is posted.
 */
package com.assaabloy.lorvotor.api.ble;

/**
 * Posted by the SDK when a connection to a reader opens, closes with a result, or fails.
 */
public final class ReaderConnectionEvent {
    /**
     * ReaderConnectionCallback has a switch case for each constant, and a new kind with no case
     * there reaches no listener.
     */
    public enum Kind {
        OPENED,
        CLOSED,
        FAILED
    }

    private final Kind kind;
    private final Reader reader;
    private final OpeningType openingType;
    private final OpeningResult openingResult;
    private final OpeningStatus openingStatus;

    /**
     * Takes every field, and the factories pass null for the ones their kind does not use.
     */
    private ReaderConnectionEvent(Kind kind, Reader reader, OpeningType openingType, OpeningResult openingResult,
                                  OpeningStatus openingStatus) {
        this.kind = kind;
        this.reader = reader;
        this.openingType = openingType;
        this.openingResult = openingResult;
        this.openingStatus = openingStatus;
    }

    /**
     * For example, opened(reader, MOTION) yields kind OPENED and openingType MOTION, with
     * openingResult and openingStatus null.
     */
    public static ReaderConnectionEvent opened(Reader reader, OpeningType openingType) {
        return new ReaderConnectionEvent(Kind.OPENED, reader, openingType, null, null);
    }

    public static ReaderConnectionEvent closed(Reader reader, OpeningResult openingResult) {
        return new ReaderConnectionEvent(Kind.CLOSED, reader, null, openingResult, null);
    }

    public static ReaderConnectionEvent failed(Reader reader, OpeningType openingType, OpeningStatus openingStatus) {
        return new ReaderConnectionEvent(Kind.FAILED, reader, openingType, null, openingStatus);
    }

    public Kind kind() {
        return kind;
    }

    public Reader reader() {
        return reader;
    }

    /** Null for a closed connection. */
    public OpeningType openingType() {
        return openingType;
    }

    /** Set for a closed connection only. */
    public OpeningResult openingResult() {
        return openingResult;
    }

    /** Set for a failed connection only. */
    public OpeningStatus openingStatus() {
        return openingStatus;
    }
}
