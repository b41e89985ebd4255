package o;

/**
 * The class the wake-up monitor names (pref "background_scan_receiver") as taker of its
 * background-scan results; BackgroundScanReceiver builds it by name while wake-up listeners are
 * registered. It handles the monitoring-region exit as ExitMonitoringRegionHandler does.
 */
public final class ScanResultReceiver extends ExitMonitoringRegionHandler {
}
