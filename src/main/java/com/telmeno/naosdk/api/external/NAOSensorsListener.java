package com.telmeno.naosdk.api.external;

/**
 * Asked to have the user switch on the sensors the SDK needs, and told of BLE errors.
 */
public interface NAOSensorsListener {

    void requiresWifiOn();

    void requiresLocationOn();

    void requiresCompassCalibration();

    void requiresBLEOn();

    void onBleError(int errorCode);
}
