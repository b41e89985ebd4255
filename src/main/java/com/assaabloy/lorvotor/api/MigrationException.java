package com.assaabloy.lorvotor.api;

/**
 * Thrown when stored SDK data could not be migrated to the current version.
 */
public class MigrationException extends RuntimeException {
    public MigrationException(String message) {
        super(message);
    }

    public MigrationException(String message, Throwable cause) {
        super(message, cause);
    }
}
