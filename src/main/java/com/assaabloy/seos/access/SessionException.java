/*
 * Carries a Phase alongside the SeosException message and cause, so callers can tell which opening
 * step failed; SessionImpl.establishSession throws it with SELECT_ADF, AUTHENTICATION or
 * SECURE_MESSAGING.
 */
package com.assaabloy.seos.access;

import com.assaabloy.seos.access.util.SeosException;

/**
 * A session could not be opened; the phase tells which step failed.
 */
public class SessionException extends SeosException {

    public enum Phase {
        SELECT_SEOS,
        SELECT_ADF,
        AUTHENTICATION,
        SECURE_MESSAGING
    }

    private final Phase phase;

    public SessionException(Phase phase, String message) {
        super(message);
        this.phase = phase;
    }

    public SessionException(Phase phase, String message, Throwable cause) {
        super(message, cause);
        this.phase = phase;
    }

    public Phase phase() {
        return phase;
    }
}
