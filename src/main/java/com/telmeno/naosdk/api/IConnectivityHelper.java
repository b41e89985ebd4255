package com.telmeno.naosdk.api;

/**
 * Wi-Fi, network and Bluetooth state and switches offered to the native core.
 */
public abstract class IConnectivityHelper {

    public abstract boolean turnWifiOFF();

    public abstract boolean turnWiFiON();

    public abstract boolean isWifiON();

    public abstract boolean isOnline();

    public abstract boolean turnBleOff();

    public abstract boolean turnBleON();

    public abstract boolean isBleON();
}
