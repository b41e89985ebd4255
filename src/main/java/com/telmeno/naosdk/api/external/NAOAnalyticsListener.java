package com.telmeno.naosdk.api.external;

/**
 * Listener of a NAOAnalyticsHandle; receives the errors of the analytics service.
 */
public interface NAOAnalyticsListener extends NAOErrorListener {
}
