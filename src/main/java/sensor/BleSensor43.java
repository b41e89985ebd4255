/*
 * Runs Bluetooth LE scanning through the platform BluetoothLeScanner and feeds each result into
 * the inherited record buffer. startBle clears the buffer and calls launchScan, which retries
 * startBleScan up to three times; startBleScan posts startScan onto the looper thread with
 * scanFilters and a BleSensor43ScanCallback. setPowerMode picks a scan mode, and in VERY_LOW the
 * scan is duty-cycled: scheduleTimeDown pauses for timeDown seconds, then scheduleTimeUp resumes
 * for timeUp seconds, each handing off to the other. The two scheduled flags are the shared state:
 * clearing them stops a pending hand-off from running. When isDataStale reports true, message 1 is
 * queued on the shared eventHandler.
 */
package sensor;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.ISensorObserver;
import com.telmeno.naosdk.api.SensorConfigParam;
import com.telmeno.naosdk.api.TSENSORPOWERMODE;

import app.ble.BleSensor;

import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BleSensor43 extends BleSensor implements BluetoothAdapter.LeScanCallback, SensorControl {
    /**
     * Set by the scan callback on its first result and cleared by releaseImpl.
     */
    boolean receivedFirstMeasurement = false;
    /**
     * Time of the latest result seen by the scan callback, and reset by startBle;
     * onNewMeasurements compares against it to decide whether the foreground scan has gone quiet.
     */
    long lastMeasurementTime;
    /**
     * Makes the "collecting from background" log appear once per quiet stretch instead of for
     * every result.
     */
    private boolean collectingBackground = false;

    /**
     * Option keys read from uuidMap; their values are durations in seconds.
     */
    private static final String timeUp = "timeUp";
    private static final String timeDown = "timeDown";
    private int scanSettingsMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
    /**
     * Kept across restarts because stopScan must pass the same instance that startScan registered.
     */
    private ScanCallback scanCallback;
    /**
     * True while a pending delayed runnable is allowed to fire; setting it false cancels that
     * hand-off without removing the posted runnable.
     */
    private boolean timeDownScheduled = false;
    private boolean timeUpScheduled = false;

    public BleSensor43(ContextWrapper context, ISensorObserver sensorCallback) {
        super(context, sensorCallback);
        Log.logDebugLine(this.context, tag + ">> BleSensor43 constructor");
    }

    @Override
    public void setConfigParam(SensorConfigParam scp) {
    }

    @Override
    public void setPowerMode(TSENSORPOWERMODE powerMode) {
        Log.alwaysWarn(tag, "set Power Mode from native : " + powerMode);
        // HIGH leaves the duty cycle: a scan paused by timeDown is resumed, both flags are cleared
        // so pending runnables do nothing, and the scan restarts.
        if (powerMode == TSENSORPOWERMODE.HIGH) {
            scanMode = ScanMode.HIGH;
            if (timeDownScheduled) {
                resume();
            }
            timeDownScheduled = false;
            timeUpScheduled = false;
            resetBleScan();
        } else if (powerMode == TSENSORPOWERMODE.LOW) {
            // Duty cycling needs both durations, e.g. timeDown=30 and timeUp=10 gives VERY_LOW; if
            // either is 0 or absent the mode is plain LOW.
            scanMode = ((getTimeDown() > 0) && (getTimeUp() > 0)) ? ScanMode.VERY_LOW : ScanMode.LOW;
        }
        // Restarting in VERY_LOW makes startBleScan begin the pause/resume cycle.
        if (scanMode == ScanMode.VERY_LOW) {
            resetBleScan();
        }
    }

    private boolean startBleScan(boolean forceStopScan) {
        synchronized (this) {
            Log.restricted(tag, "startBleScan >> mode" + scanMode);
            // From API 31 the BLUETOOTH_SCAN permission is required; without it the call reports
            // failure so launchScan retries.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                if (context.getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            final ScanSettings.Builder settingBuilder = new ScanSettings.Builder();
            settingBuilder.setScanMode(scanSettingsMode);
            settingBuilder.setReportDelay(0);
            ScanSettings settings = settingBuilder.build();
            settingBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
            settingBuilder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
            // A fresh callback is made when forced, so the scan registers as a new client instead
            // of reusing the old one.
            if (scanCallback == null || forceStopScan)
                scanCallback = new BleSensor43ScanCallback(this);
            // Captured in a final local so the posted runnable uses the callback chosen now even
            // if the field is replaced before it runs.
            final ScanCallback scanCb = scanCallback;
            try {
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    // True is returned once this post is queued; the startScan itself runs later
                    // on the looper and its errors are only logged.
                    new Handler(looper).post(new Runnable() {
                        @Override
                        public void run() {
                            Log.restricted(tag, "BT >> " + (bluetoothAdapter != null ? ("Enabled: " + bluetoothAdapter.isEnabled()) : "NULL") + ", advancedControl: " + advancedControl);
                            BluetoothLeScanner scanner = BleSensor43.this.bluetoothAdapter.getBluetoothLeScanner();
                            if (scanner != null) {
                                Log.logDebugLine(context, tag + "startBleScan with filter size: " + scanFilters.size());
                                try {
                                    Log.logDebugLine(context, tag + " startBleScan >> try to scanner.startScan - filter size: " + scanFilters.size());
                                    // Settings are built here, at run time, so the callback type
                                    // and match mode set after the first build are included.
                                    scanner.startScan(scanFilters, settingBuilder.build(), scanCb);
                                } catch (Exception e) {
                                    Log.writeToLog("BleSensor43", "Enable to start Ble Sensor: " + e.toString());
                                }
                            }
                        }
                    });
                } else {
                    // Thrown only so the catch below logs it and returns false, the same as any
                    // other start failure.
                    throw new RuntimeException("bluetooth is null or is not enabled");
                }
            } catch (Exception e) {
                Log.alwaysWarn(tag, "Enable to start Ble Sensor: " + e.toString());
                return false;
            }
            // Starts the duty cycle only if no pause or resume is already pending, so a restart
            // does not create a second cycle.
            if (scanMode == ScanMode.VERY_LOW) {
                boolean b = isActive();
                if (!timeDownScheduled && !timeUpScheduled) {
                    scheduleTimeDown();
                }
            }
            return true;
        }
    }

    /**
     * launch a scan, check if the scan has been launched, and return true if yes.
     * stop with false if scan can't started after 3 attemps
     */
    private boolean launchScan(boolean forceStopScan) {
        // launch scan
        boolean scanIsLaunched = false;
        // With three attempts and a 500 ms sleep after each failed one, a complete failure blocks
        // the caller for about 1.5 s.
        if (bluetoothAdapter != null) {
            // starting scan
            for (int i = 0; ((!scanIsLaunched) && (i < 3)); i++) {
                scanIsLaunched = startBleScan(forceStopScan);
                if (!scanIsLaunched) {
                    Log.alwaysWarn(tag, "BLE Sensor launchScan(): didnt suceed in start scan, new try...");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // error treatment
            if (scanIsLaunched) {
                Log.alwaysWarn(tag, "BLE Sensor launchScan(): scan launched !");
                return true;
            } else {
                Log.alwaysWarn(tag, "BLE Sensor launchScan(): failed to launch scan");
                return false;
            }
        } else {
            Log.alwaysWarn(tag, "BLE Sensor launchScan(): bluetooth is null !!");
            return false;
        }
    }

    @Override
    public void start() {
        super.start();
        boolean b = isActive();
        running = true;
        setMode(0);
    }

    @Override
    public void stop() {
        super.stop();
        boolean b = isActive();
        running = false;
        setMode(1);
    }

    @Override
    public void applyFilters(List devicesAddr) {
        Log.logDebugLine(context.getApplicationContext(), tag + " setDevicesFilter >> devicesAdrr: " + devicesAddr.size());
        // The list is replaced, not merged: existing filters are cleared, and entries that fail
        // the check are dropped.
        if (scanFilters == null) {
            Log.alwaysWarn(tag, "Scan filter not initialized: unable to set filer");
            return;
        }
        scanFilters.clear();
        for (String deviceAd: (List<String>) devicesAddr) {
            // to the mac address be valid
            Pattern p = Pattern.compile("^([a-fA-F0-9]{2}[:\\-]){5}[a-fA-F0-9]{2}[:\\-]?$");
            Matcher m = p.matcher(deviceAd);
            boolean validate = m.find();
            Log.logDebugLine(context.getApplicationContext(), tag + " setDevicesFilter >> " + deviceAd + ", validate(mac): " + validate);
            if (validate) {
                // The first 17 characters drop the trailing separator and the address is
                // normalised, so "aa-bb-cc-dd-ee-ff-" becomes "AA:BB:CC:DD:EE:FF".
                ScanFilter filter = new ScanFilter.Builder().setDeviceAddress(deviceAd.substring(0, 17).toUpperCase().replace('-', ':')).build();
                scanFilters.add(filter);
            }
        }
    }

    public void resetBleScan(){
        Log.logDebugLine(context, tag + " resetBleScan >> mode: " + scanMode);
        try {
            // Any running scan is stopped first so the restart does not register the same callback
            // twice.
            stopScan();
        } catch (Exception e) {
            Log.alwaysWarn(tag, "Internal Android exception scanning for beacons");
        }
        // Only restarts when sensorState is 2 or 3; otherwise the scan stays stopped.
        if ((sensorState == 2) || (sensorState == 3)) {
            startBleScan(false);
        }
    }

    /**
     * read the current timeUp value
     */
    private long getTimeUp() {
        // Returns 0 when the options are empty or the key is missing; a value that is not a number
        // makes Long.valueOf throw NumberFormatException.
        long timeUp = 0;
        // get timeUp
        if (uuidMap != null && !uuidMap.getOptions().isEmpty()) {
            String timeUpStr =  uuidMap.getOptions().get(BleSensor43.timeUp);
            if (timeUpStr != null) {
                timeUp = Long.valueOf(timeUpStr);
            }
        }
        return timeUp;
    }

    /**
     * read the current timeDown value
     */
    private long getTimeDown() {
        // Same rules as getTimeUp: 0 when absent, NumberFormatException on a non-numeric value.
        long timeDown = 0;
        // get timeDown
        if (uuidMap != null && !uuidMap.getOptions().isEmpty()) {
            String timeDownStr =  uuidMap.getOptions().get(BleSensor43.timeDown);
            if (timeDownStr != null) {
                timeDown = Long.valueOf(timeDownStr);
            }
        }
        return timeDown;
    }

    /**
     * Stop scanning
     */
    private void stopScan() {
        synchronized (this) {
            // Skipped when no callback was ever registered, since stopScan needs the registered
            // instance.
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() &&
                    bluetoothAdapter.getBluetoothLeScanner() != null && scanCallback!=null) {
                // stop eventual running scan
                try {
                    Log.logDebugLine(context, tag + " stopScan callback (" + scanCallback + ")");
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                } catch (IllegalArgumentException e) {
                    Log.alwaysWarn(tag, tag + "can't stop scan ble (bluetooth.getBluetoothLeScanner().stopScan)");
                } catch (NullPointerException e) {
                } catch (IllegalStateException e) {
                    Log.alwaysWarn(tag, tag + "can't stop scan ble (bluetooth.getBluetoothLeScanner().stopScan)");
                }
            }
        }
    }

    /**
     * after a period of timeDown disactivate scanner, call scheduleTimeUp()
     */
    public void scheduleTimeDown() {
        Log.restricted(tag, "scheduleTimeDown");
        final BleSensor43 self = this;
        long timeDown = getTimeDown();
        // The cycle stops once the sensor is inactive, because neither method posts a further step
        // then.
        if (isActive()) {
            timeDownScheduled = true;
            pause();
            // With timeDown=30 the resume step runs 30 000 ms later, only if the flag was not
            // cleared in the meantime.
            new Handler(looper).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (timeDownScheduled) {
                        timeDownScheduled = false;
                        self.scheduleTimeUp();
                    }
                }
            }, timeDown * 1000L);
        }
    }

    /**
     * after a period of timeUp activate scanner, call scheduleTimeDown()
     */
    public void scheduleTimeUp() {
        final BleSensor43 self = this;
        long timeUp = getTimeUp();
        Log.restricted(tag, "scheduleTimeUp >> " + "isTimeUp && isActive()" + this.timeUpScheduled + " && " + isActive());
        if (isActive()) {
            timeUpScheduled = true;
            resume();
            // With timeUp=10 the scan stays resumed for 10 000 ms before the next pause.
            new Handler(looper).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (timeUpScheduled) {
                        timeUpScheduled = false;
                        self.scheduleTimeDown();
                    }
                }
            }, timeUp * 1000L);
        }
    }

    @Override
    public void onEnterCoverage() {
        Log.restricted(tag, " >> onEnterCoverage");
    }

    @Override
    public void onExitCoverage() {
        Log.restricted(tag, " >> onExitCoverage");
        pause();
    }

    @Override
    public void onEnterMonitoringRegion() {
        Log.restricted(tag, " >> onEnterMonitoringRegion");
        resume();
    }

    @Override
    public void onExitMonitoringRegion() {
        Log.restricted(tag, " >> onExitMonitoringRegion");
    }

    /**
     * Feeds results of the background scan once no foreground measurement came for 20 s
     */
    @Override
    public void onNewMeasurements(ScanResult result) {
        long timeStampMilli = System.currentTimeMillis();
        // Results are recorded only when the scan callback has been silent for more than 20 s,
        // e.g. last result at 0 ms and this one at 25 000 ms.
        if (timeStampMilli - lastMeasurementTime > 20000) {
            if ((sensorState == 2) || (sensorState == 3)) {
                addRecord(result.getDevice().getAddress(), result.getRssi(), timeStampMilli, result.getScanRecord().getBytes());
                if (!collectingBackground) {
                    collectingBackground = true;
                    Log.writeToLog(tag, "onNewMeasurements >> start collecting data from Background scan");
                    Log.logDebugLine(context, tag + " onNewMeasurements >> collecting data from Background scan");
                }
                if (isDataStale(timeStampMilli) && BleSensor.eventHandler != null) {
                    Log.restricted(tag, "*************** MSG_READY_TO_SEND");
                    // Pending message 1 is removed before sending, so repeated stale checks leave
                    // a single queued message.
                    BleSensor.eventHandler.removeMessages(1);
                    BleSensor.eventHandler.sendEmptyMessage(1);
                }
                return;
            }
        }
        // Any result within the 20 s window ends a background stretch, so the log line shows again
        // next time.
        if (collectingBackground) {
            collectingBackground = false;
        }
    }

    /**
     * launch scanning
     */
    @Override
    public boolean startBle(boolean forceStopScan) {
        synchronized (this) {
            // The buffer is emptied before scanning so old records are not mixed with the new run.
            mBuffer.recordCount = 0;
            mBuffer.lastTimestamp = 0L;
            mBuffer.records = new Vector();
            lastCheckTime = System.currentTimeMillis();
            // Setting this to now means background results are ignored for the first 20 s after a
            // start.
            lastMeasurementTime = System.currentTimeMillis();
            if (bluetoothAdapter != null) {
                if (launchScan(forceStopScan)) {
                    // State 2 is what isRunning reports and what resetBleScan requires to restart.
                    sensorState = 2;
                    return true;
                } else {
                    return false;
                }
            } else {
                Log.alwaysWarn(tag, "BLE Sensor BluetoothAdapter.getDefaultAdapter() is null");
                return false;
            }
        }
    }

    @Override
    public void releaseImpl() {
        Log.restricted(tag, ">> finalizeBleSensors");
        Log.logDebugLine(context.getApplicationContext(), tag + "finalizeBleSensors");
        if (bluetoothAdapter != null) {
            stopScan();
        }
        receivedFirstMeasurement = false;
        // Cleared under the buffer's lock so a concurrent reader sees either the old records or an
        // empty buffer.
        synchronized (mBuffer) {
            mBuffer.recordCount = 0;
            mBuffer.lastTimestamp = 0L;
            mBuffer.records = new Vector();
        }
    }

    @Override
    public boolean isRunning() {
        return sensorState == 2;
    }

    // lets the scan callback reach the inherited report delay setter
    void applyReportDelay(long delay) {
        postTimeout(delay);
    }

    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
        final BleSensor43 self = this;
        // Posted to scanHandler so recording happens on that handler's thread; unlike the
        // ScanCallback path, this one does not update lastMeasurementTime.
        scanHandler.post(new Runnable() {
            @Override
            public void run() {
                receivedFirstMeasurement = true;
                String address = device.getAddress();
                long timeStampMilli = System.currentTimeMillis();
                addRecord(address, rssi, timeStampMilli, scanRecord);
                if (isDataStale(timeStampMilli)) {
                    Handler sensorHandler = BleSensor.eventHandler;
                    if (sensorHandler != null) {
                        sensorHandler.removeMessages(1);
                        sensorHandler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }
}
