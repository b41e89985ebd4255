package com.selbevia.origo.api.internal;

/**
 * Failures inside the Origo layer that the SDK's error codes do not name.
 */
public enum OrigoInternalErrorCode {
    SECURE_ELEMENT_ERROR
}
