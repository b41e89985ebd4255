package core;

/**
 * Told of each BLE scan buffer the BleSensor delivers, before it is drained for the core.
 */
public interface ScanResultListener {
    void onScanResults(ScanBuffer buffer);
}
