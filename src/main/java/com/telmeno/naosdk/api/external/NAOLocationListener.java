package com.telmeno.naosdk.api.external;

/**
 * Listener of a NAOLocationHandle; receives the errors of the location service.
 */
public interface NAOLocationListener extends NAOErrorListener {
}
