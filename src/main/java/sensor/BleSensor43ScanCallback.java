/*
 * Receives the platform scanner's callbacks for one BleSensor43 and passes results and failures
 * back to it. Each result is recorded on the sensor's scanHandler and refreshes
 * lastMeasurementTime. The report delay is then switched between 50 ms during a beacon
 * configuration mission and 1100 ms otherwise. Scan failures are handled by error code: they may
 * raise events, disable the adapter, or restart the scan.
 */
package sensor;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.managers.NaoServiceManager;

import app.ble.BleSensor;

import java.util.List;

final class BleSensor43ScanCallback extends ScanCallback {

    final BleSensor43 outer;

    BleSensor43ScanCallback(BleSensor43 outer) {
        this.outer = outer;
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        // A non-zero report delay delivers results in batches; each one is recorded as in
        // onScanResult.
        Log.alwaysWarn(outer.tag, "BLE Scan : onBatchScanResults ..........................");
        for (ScanResult result : results) {
            onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        Log.writeToLog(outer.tag, "BLE Scan : onScanFailed with code : " + errorCode);
        Log.logDebugLine(outer.context, outer.tag + " >> onScanFailed >> errorCode: " + errorCode);
        // Only a registration failure is passed on to the observer; other codes are handled here.
        if (outer.observer != null) {
            if (errorCode==SCAN_FAILED_APPLICATION_REGISTRATION_FAILED)
                outer.observer.notifySensorCallback(errorCode);
        }
        if (errorCode==SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
            int sdkInt = Build.VERSION.SDK_INT;
            // Pending messages 5, 2, 8 and 7 are removed before sending 7, so only one 7 is
            // queued; the adapter is disabled only when advancedControl is set.
            if (BleSensor.eventHandler!=null && outer.advancedControl) {
                BleSensor.eventHandler.removeMessages(5);
                BleSensor.eventHandler.removeMessages(2);
                BleSensor.eventHandler.removeMessages(8);
                BleSensor.eventHandler.removeMessages(7);
                BleSensor.eventHandler.sendEmptyMessage(7);
                // From API 31, disabling the adapter needs BLUETOOTH_CONNECT; without it the
                // method returns before disable.
                if ( (sdkInt >= 31) ) {
                    if (outer.context.getApplicationContext().checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                        return;
                }
                Log.writeToLog(outer.tag, "BLE Scan : onScanFailed with code : going to disable BluetoothAdapter.getDefaultAdapter()");
                BluetoothAdapter.getDefaultAdapter().disable();
            }
        }
        // Already-started is resolved by stopping and restarting through resetBleScan; an internal
        // error uses the sensor's reset instead.
        if (errorCode==SCAN_FAILED_ALREADY_STARTED) {
            outer.resetBleScan();
        } else if (errorCode==SCAN_FAILED_INTERNAL_ERROR) {
            outer.reset();
        }
    }

    @Override
    public void onScanResult(int callbackType, final ScanResult scanResult) {
        // Checked on the binder thread before posting, so the first-result log is written once.
        if (!outer.receivedFirstMeasurement) {
            Log.logDebugLine(outer.context, outer.tag + ">> BLE Scan : success, first measurement received from the sensor");
            outer.receivedFirstMeasurement = true;
        }
        outer.scanHandler.post(new Runnable() {
            @Override
            public void run() {
                outer.lastMeasurementTime = System.currentTimeMillis();
                String address = scanResult.getDevice().getAddress();
                long timeStampMilli = System.currentTimeMillis();
                int rssi = scanResult.getRssi();
                // getScanRecord may be null for some results, in which case this line throws
                // inside the handler.
                byte[] scanRecord = scanResult.getScanRecord().getBytes();
                outer.addRecord(address, rssi, timeStampMilli, scanRecord);
                if (NaoServiceManager.getService().getNaoContext().serviceManager.isCurrentBeaconConfMissionInProgress()) {
                    // applyReportDelay is called only when the value changes, so a run of results
                    // in the same mode posts one timeout update.
                    if (outer.retryDelay != 50L) {
                        outer.retryDelay = 50L;
                        outer.applyReportDelay(50L);
                    }
                } else {
                    if (outer.retryDelay != 1100L) {
                        outer.retryDelay = 1100L;
                        outer.applyReportDelay(1100L);
                    }
                }
            }
        });
    }
}
