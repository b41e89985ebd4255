package com.telmeno.naosdk.api.external;

/**
 * Listener of a NAOBeaconProximityHandle; receives the errors of the beacon proximity service.
 */
public interface NAOBeaconProximityListener extends NAOErrorListener {
}
