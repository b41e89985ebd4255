/*
 * Implements NAOSensorsListener by logging each BLE error code at error level, tagged with the
 * runtime class's simple name. The four requires callbacks for BLE, location, Wi-Fi and compass
 * calibration do nothing.
 */
package com.telmeno.naosdk.gatt;

import android.util.Log;

import com.telmeno.naosdk.api.external.NAOSensorsListener;

public class GattSensorListener implements NAOSensorsListener {

    @Override
    public void onBleError(int errorCode) {
        Log.e(this.getClass().getSimpleName(), "onBleError >> " + errorCode);
    }

    @Override
    public void requiresBLEOn() {

    }

    @Override
    public void requiresLocationOn() {

    }

    @Override
    public void requiresWifiOn() {

    }

    @Override
    public void requiresCompassCalibration() {

    }
}
