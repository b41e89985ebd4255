/*
 * Checked exception for analytics failures that is always built with both a message and an
 * underlying cause.
 */
package com.assaabloy.mobilekeys.api.analytics.event.error;

public final class AnalyticsException extends Exception {
    public AnalyticsException(String message, Throwable cause) {
        super(message, cause);
    }
}
