package com.telmeno.naosdk.api.external;

/**
 * Listener of a NAOGeofencingHandle: receives the alerts fired and the errors of the geofencing
 * service.
 */
public interface NAOGeofencingListener extends NAOErrorListener {

    void onFireNaoAlert(NaoAlert alert);
}
