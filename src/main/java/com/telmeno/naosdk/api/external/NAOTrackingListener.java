package com.telmeno.naosdk.api.external;

/**
 * Listener of a NAOTrackingHandle; receives the errors of the tracking service.
 */
public interface NAOTrackingListener extends NAOErrorListener {
}
