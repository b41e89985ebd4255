/*
 * Signals a card status word failure as a LorvoTorException, keeping the StatusWord both in the
 * base exception and in its own field.
 */
package com.assaabloy.mobilekeys.api.internal.reader2

import com.assaabloy.lorvotor.api.LorvoTorApiErrorCode
import com.assaabloy.lorvotor.api.LorvoTorException
import com.assaabloy.seos.access.apdu.StatusWord

class StatusWordException : LorvoTorException {
    val statusWord: StatusWord

    /**
     * This constructor always reports INTERNAL_ERROR, whatever the cause may be.
     */
    @JvmOverloads
    constructor(message: String, cause: Throwable? = null, statusWord: StatusWord) : super(
        message,
        LorvoTorApiErrorCode.INTERNAL_ERROR, cause, statusWord
    ) {
        this.statusWord = statusWord
    }

    /**
     * This constructor takes the error code from the wrapped LorvoTorException, so callers keep
     * seeing the cause's code.
     */
    constructor(message: String, cause: LorvoTorException, statusWord: StatusWord) : super(
        message, cause.errorCode, cause, statusWord
    ) {
        this.statusWord = statusWord
    }
}
