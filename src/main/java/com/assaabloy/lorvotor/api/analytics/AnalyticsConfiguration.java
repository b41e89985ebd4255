package com.assaabloy.lorvotor.api.analytics;

/**
 * Analytics settings handed to the SDK through ApiConfiguration. Callers only pass it on.
 */
public final class AnalyticsConfiguration {
}
