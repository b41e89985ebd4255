package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.LorvoTorException;
import com.selbevia.origo.api.internal.OrigoInternalErrorCode;
import com.selbevia.origo.api.sds.OrigoSecuredStorageErrorCode;

/**
 * A failed call of the Origo API, with its error code; when the SDK failed, the SDK's exception is
 * its cause and gives the code.
 */
public class OrigoLorvoTorException extends Exception {
    private final OrigoLorvoTorApiErrorCode errorCode;

    public OrigoLorvoTorException(LorvoTorException cause) {
        super(cause != null ? cause.getMessage() : null, cause);
        this.errorCode = cause == null || cause.getErrorCode() == null ? OrigoLorvoTorApiErrorCode.INTERNAL_ERROR
                : OrigoLorvoTorApiErrorCode.valueOf(cause.getErrorCode().name());
    }

    /** A failure inside the Origo layer; it counts as an internal error. */
    public OrigoLorvoTorException(OrigoInternalErrorCode internalErrorCode) {
        super(String.valueOf(internalErrorCode));
        this.errorCode = OrigoLorvoTorApiErrorCode.INTERNAL_ERROR;
    }

    /** A failure of the SDK's secure data store; it counts as an internal error. */
    public OrigoLorvoTorException(OrigoSecuredStorageErrorCode storageErrorCode, String message) {
        super(storageErrorCode + ": " + message);
        this.errorCode = OrigoLorvoTorApiErrorCode.INTERNAL_ERROR;
    }

    public OrigoLorvoTorApiErrorCode getErrorCode() {
        return errorCode;
    }
}
