package com.telmeno.naosdk.api.external;

/**
 * Listener of a NAOBeaconReportingHandle; receives the errors of the beacon reporting service.
 */
public interface NAOBeaconReportingListener extends NAOErrorListener {
}
