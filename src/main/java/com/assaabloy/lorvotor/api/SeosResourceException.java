package com.assaabloy.lorvotor.api;

import java.io.IOException;

/**
 * Thrown when a connection to a reader resource fails.
 */
public class SeosResourceException extends IOException {
    public SeosResourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
