package com.assaabloy.seos.access.util;

/**
 * Failure to read, build or exchange Seos data.
 */
public class SeosException extends RuntimeException {

    public SeosException(String message) {
        super(message);
    }

    public SeosException(String message, Throwable cause) {
        super(message, cause);
    }
}
