package com.assaabloy.lorvotor.api;

/**
 * A failed SDK call, with its error code.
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
        super(message, cause);
        this.errorCode = errorCode;
    }

    public LorvoTorApiErrorCode getErrorCode() {
        return errorCode;
    }
}
