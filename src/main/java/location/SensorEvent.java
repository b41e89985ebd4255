package location;

/**
 * A batch of sensor results handed to a SensorStateListener (the factory counts them for the
 * logger listener): the Wi-Fi scan batch o.WifiScanData and the BLE scan buffer core.ScanBuffer.
 */
public abstract class SensorEvent {
}
