package com.assaabloy.lorvotor.api;

import com.assaabloy.seos.access.apdu.StatusWord;

/**
 * A failed SDK call, with its error code. Where Seos answered with a status word, the message names it
 * unless the caller gives its own.
 */
public class LorvoTorException extends Exception {
    private final LorvoTorApiErrorCode errorCode;

    public LorvoTorException(LorvoTorApiErrorCode errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public LorvoTorException(LorvoTorApiErrorCode errorCode, Throwable cause) {
        super(String.valueOf(errorCode), cause);
        this.errorCode = errorCode;
    }

    public LorvoTorException(String message, LorvoTorApiErrorCode errorCode, Throwable cause) {
        this(message, errorCode, cause, null);
    }

    public LorvoTorException(LorvoTorApiErrorCode errorCode, Throwable cause, StatusWord errorStatus) {
        this(errorStatus == null ? String.valueOf(errorCode) : errorCode + " (" + errorStatus + ")", errorCode, cause,
                errorStatus);
    }

    public LorvoTorException(String message, LorvoTorApiErrorCode errorCode, Throwable cause, StatusWord errorStatus) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public LorvoTorApiErrorCode getErrorCode() {
        return errorCode;
    }
}
