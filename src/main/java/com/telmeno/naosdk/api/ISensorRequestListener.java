package com.telmeno.naosdk.api;

/**
 * Told by the native core which sensors it needs switched on and which became available.
 */
public abstract class ISensorRequestListener {

    public abstract void onBleActivated();

    public abstract void onBleError(int errorCode);

    public abstract void onCompassCalibrated();

    public abstract void onLocationActivated();

    public abstract void onRequestedBle(String message);

    public abstract void onRequestedCompassCalibration(String message);

    public abstract void onRequestedLocation(String message);

    public abstract void onRequestedWifi(String message);

    public abstract void onWifiActivated();
}
