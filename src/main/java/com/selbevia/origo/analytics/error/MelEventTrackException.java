/*
 * A checked exception carrying only a description, passed unchanged to Exception.
 */
package com.selbevia.origo.analytics.error;

public final class MelEventTrackException extends Exception {
    public MelEventTrackException(String description) {
        super(description);
    }
}
