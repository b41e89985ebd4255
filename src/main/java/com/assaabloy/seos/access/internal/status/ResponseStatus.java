/*
 * Wraps the two-byte status word taken from the end of a raw APDU response, so callers can compare
 * a response against constants such as OK.
 */
package com.assaabloy.seos.access.internal.status;

import com.assaabloy.seos.access.apdu.StatusWord;

/**
 * The status word that ends a raw APDU response.
 */
public final class ResponseStatus {

    public static final ResponseStatus OK = new ResponseStatus(StatusWord.NO_ERROR);

    private final StatusWord statusWord;

    private ResponseStatus(StatusWord statusWord) {
        this.statusWord = statusWord;
    }

    public static ResponseStatus fromResponse(byte[] response) {
        // A null response or one shorter than two bytes yields UNKNOWN rather than failing on the
        // index.
        if (response == null || response.length < 2) {
            return new ResponseStatus(StatusWord.UNKNOWN);
        }
        return new ResponseStatus(new StatusWord(response[response.length - 2], response[response.length - 1]));
    }

    public boolean matches(ResponseStatus other) {
        return statusWord.equals(other.statusWord);
    }

    public StatusWord statusWord() {
        return statusWord;
    }
}
