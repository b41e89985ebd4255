/*
 * An unchecked exception that carries an InternalErrorCode. The shorter constructors all reach the
 * four-argument one, supplying either no cause or the code's text as the message.
 */
package com.assaabloy.mobilekeys.api.internal.util;

import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.seos.access.apdu.StatusWord;

/**
 * A failure inside the SDK with its internal error code; callbacks report it as a LorvoTorException.
 */
public class ApiException extends RuntimeException {
    private final InternalErrorCode internalErrorCode;

    public ApiException(InternalErrorCode internalErrorCode) {
        // Without an explicit message, the code's string form is used; String.valueOf turns a null
        // code into the text "null" rather than failing.
        this(internalErrorCode, null, String.valueOf(internalErrorCode));
    }

    public ApiException(InternalErrorCode internalErrorCode, Throwable cause) {
        this(internalErrorCode, cause, String.valueOf(internalErrorCode));
    }

    public ApiException(InternalErrorCode internalErrorCode, String message) {
        this(internalErrorCode, null, message);
    }

    public ApiException(InternalErrorCode internalErrorCode, Throwable cause, String message) {
        super(message, cause);
        this.internalErrorCode = internalErrorCode;
    }

    public LorvoTorApiErrorCode getErrorCode() {
        // A null code reports the generic INTERNAL_ERROR; any other code is mapped through its own
        // apiErrorCode().
        return internalErrorCode == null ? LorvoTorApiErrorCode.INTERNAL_ERROR : internalErrorCode.apiErrorCode();
    }

    /** No Seos status word travels with these failures. */
    public StatusWord getErrorStatus() {
        return null;
    }
}
