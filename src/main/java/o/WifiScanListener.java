package o;

/**
 * Told of each Wi-Fi scan batch the WifiSensor delivers.
 */
public interface WifiScanListener {
    void onScanData(WifiScanData data);
}
