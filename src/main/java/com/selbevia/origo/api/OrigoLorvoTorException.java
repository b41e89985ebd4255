package com.selbevia.origo.api;

/**
 * A failed call of the Origo API; the SDK's own exception is its cause.
 */
public class OrigoLorvoTorException extends Exception {
    public OrigoLorvoTorException(Throwable cause) {
        super(cause != null ? cause.getMessage() : null, cause);
    }
}
