package com.telmeno.naosdk.api;

/**
 * Told how many Wi-Fi access points and BLE beacons each sensor scan found.
 */
public interface LoggerNaoLocationListener {

    void NotifyWifiAPsNumberUpdate(int count);

    void NotifyBleBeaconsNumberUpdate(int count);
}
