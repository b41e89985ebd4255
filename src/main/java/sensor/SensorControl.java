package sensor;

import android.bluetooth.le.ScanResult;

/**
 * Listener of the on-site wake-up monitor: told when the device enters or leaves beacon coverage
 * and the monitoring region, and of each result of the background beacon scan (the BLE sensor
 * takes them as measurements).
 */
public interface SensorControl {
    void onEnterCoverage();

    void onExitCoverage();

    void onEnterMonitoringRegion();

    void onExitMonitoringRegion();

    void onNewMeasurements(ScanResult result);
}
