package location;

import core.ScanBuffer;
import core.ScanResultListener;
import o.WifiScanData;
import o.WifiScanListener;

/**
 * Receives the scan batches of the Wi-Fi and BLE sensors as sensor events.
 */
public interface SensorStateListener extends WifiScanListener, ScanResultListener {
    void onSensorEvent(SensorEvent event);

    @Override
    default void onScanData(WifiScanData data) {
        onSensorEvent(data);
    }

    @Override
    default void onScanResults(ScanBuffer buffer) {
        onSensorEvent(buffer);
    }
}
