/*
 * Performs one Wi-Fi poll on the sensor's handler thread. It reads the current connection and
 * copies it into the sensor's shared record, then reports the record to the observer and clears
 * it. It schedules the next poll only while the sensor stays in the running state 2.
 */
package core;

import android.net.wifi.WifiInfo;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.TSENSORTYPE;

import o.WifiInfoRecord;

final class WifiCellIdRunnable implements Runnable
{
    private WifiCellIdSensor sensor;

    WifiCellIdRunnable(final WifiCellIdSensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public final void run() {
        final WifiInfoRecord data = this.sensor.data;
        final WifiInfo connectionInfo = this.sensor.wifiManager.getConnectionInfo();
        // With no connection info or BSSID, nothing is reported, but the next poll is still
        // posted while the sensor is running.
        if (connectionInfo != null && connectionInfo.getBSSID() != null) {
            data.timestamp = System.currentTimeMillis();
            data.securityType = 1;
            data.ssid = connectionInfo.getSSID();
            // Strips the separators, so a BSSID written as six colon-separated hex pairs becomes
            // twelve characters, the same shape as the all-zero default written after reporting.
            data.bssid = connectionInfo.getBSSID().replace(":", "");
            data.rssi = connectionInfo.getRssi();
            data.wifiInfo = connectionInfo;
            // The state check and the reschedule run under the record's lock. A sensor no longer
            // in state 2 gets no report and no further poll, which ends the polling chain.
            synchronized (data) {
                if (this.sensor.sensorState != 2) {
                    return;
                }
                if (this.sensor.observer != null) {
                    Log.restricted(this.sensor.tag, "*************** wifiCellIdMeas");
                    this.sensor.observer.notifyOfNewData(TSENSORTYPE.CELLID, this.sensor.data.serialize());
                }
                // Restores defaults so the next report carries fresh values; wifiInfo is left as
                // set.
                this.sensor.data.timestamp = 0L;
                this.sensor.data.securityType = 0;
                this.sensor.data.ssid = "UNKNOWN";
                this.sensor.data.bssid = "000000000000";
                this.sensor.data.rssi = 0;
                if (this.sensor.sensorState == 2) {
                    this.sensor.postPoll();
                }
            }
        } else {
            synchronized (data) {
                if (this.sensor.sensorState == 2) {
                    this.sensor.postPoll();
                }
            }
        }
    }
}
