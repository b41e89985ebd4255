/*
 * Handles two kinds of broadcast: a periodic lost-beacon check and batches of background BLE scan
 * results. Scan results are searched for iBeacon frames, and each 16-byte identifier found is
 * posted to an exit-region tracker. The first beacon seen while outside marks the region as
 * entered, notifies listeners, may start a coverage session and schedules the lost check. The lost
 * check runs the exit handling when the tracker reports an exit, and otherwise reschedules or
 * cancels itself. Static fields persist across receiver instances, while the client and flags are
 * per instance and shared with the two helper tasks.
 */
package com.telmeno.naosdk.controllers;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.telmeno.helpers.Log;
import com.telmeno.helpers.PrefHelper;
import com.telmeno.naosdk.api.INAOCoverageClient;
import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.api.external.NAOSensorsListener;
import com.telmeno.naosdk.api.external.NAOWakeUpNotifier;
import com.telmeno.naosdk.managers.NaoServiceManager;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o.BeaconStorage;
import o.HandlerSensorListener;
import sensor.SensorControl;
import o.WakeUpMonitor;
import o.NaoUtils;
import core.ExitRegionMonitor;
import o.BeaconLostCheckScheduler;

/**
 * Receives background beacon scan results and lost-beacon checks.
 */
public class WakeUpReceiver extends BroadcastReceiver implements NAOSensorsListener {

    /**
     * Package-private so ExitWaitTask can log under the receiver's class name.
     */
    final String TAG = getClass().getName();
    /**
     * When equal to "action_check_exit", checkWakeUpStatus starts an ExitWaitTask. The same value
     * stops enter and timeout callbacks from ending the session.
     */
    private String lastAction;

    /**
     * These are created lazily on the first broadcast and reused by later receiver instances in
     * the same process.
     */
    private static ExitRegionMonitor regionTracker;
    private static BeaconLostCheckScheduler beaconLostCheckScheduler;
    private static WakeUpMonitor coverageManager;

    HandlerSensorListener bleScanHelper;
    Handler handler;

    INAOCoverageClient coverageClient;
    Context context;
    /**
     * Created in checkWakeUpStatus. stopCoverageService and StartCoverageTask submit to it
     * directly, so checkWakeUpStatus must have run first.
     */
    static ExecutorService executor;

    /**
     * Lookup used to turn each identifier byte into two uppercase hex characters.
     */
    private static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    /**
     * Set when an enter is reported or an exit wait starts, and cleared on exit. While it is set,
     * region enters from scans do not start another session.
     */
    boolean enterHandled = false;
    /**
     * True only after registerCoverageClient succeeds. Each stop request is guarded by it.
     */
    boolean coverageServiceRunning = false;

    /**
     * Unregistration runs on the executor, so the client and flag are cleared after this method
     * returns. If the service is unreachable, both stay as they are. With no client, only a
     * warning is logged.
     */
    public final void stopCoverageService(){
        Log.restricted(TAG, "stopCoverageService >> coverageServiceRunning: " +coverageServiceRunning);
        if(coverageClient != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (NaoUtils.waitForNaoService()) {
                        NaoServiceManager.getService().getNaoContext().serviceManager
                                .unregisterCoverageClient(coverageClient);
                        coverageClient = null;
                        coverageServiceRunning = false;
                    } else {
                        Log.alwaysWarn(TAG, "Can't instantiate NaoContext");
                    }
                }
            });
        } else {
            Log.alwaysWarn(TAG, "Cannot stop coverage client because not instantiated");
        }

    }

    /**
     * Creates the executor, the coverage client and the handler once and reuses them. It then
     * starts the service named in preferences plus a coverage session if none is running. For a
     * check-exit action it also starts the exit wait.
     */
    private void checkWakeUpStatus(){
        Log.restricted(TAG, "checkWakeUpStatus");
        if(executor == null){
            executor = Executors.newSingleThreadExecutor();
        }

        if(coverageClient == null) {
            // Forwards coverage enter and exit to the sensor listeners and the wake-up notifier.
            // Outside a check-exit action, an enter or a timeout ends the session.
            coverageClient = new INAOCoverageClient() {
                @Override
                public void onBeaconCoverageEnter(String s) {
                    Log.restricted(TAG, ">> onBeaconCoverageEnter: " + s);
                    if(WakeUpMonitor.getWakeUpListeners() != null){
                        for (WeakReference<SensorControl>
                             listener : WakeUpMonitor.getWakeUpListeners()) {
                            SensorControl current = listener.get();
                            if (current != null) {
                                current.onEnterCoverage();
                            }
                        }
                    }
                    NAOWakeUpNotifier notifier =  WakeUpMonitor.createWakeUpNotifier(context);
                    // The enter is reported only outside a check-exit action. Setting enterHandled
                    // then keeps scan results from starting another session.
                    if(notifier != null && lastAction != "action_check_exit") {
                        enterHandled = true;
                        notifier.onEnterBeaconArea();
                    }
                    if(lastAction != "action_check_exit") {
                        Log.restricted(TAG, " >> stopCurrentService");
                        if(coverageServiceRunning){
                            stopCoverageService();
                        }
                    }
                }

                @Override
                public void setEnterEventTimeout(int timeout) {
                    Log.restricted(TAG, ">> setEnterEventTimeout");
                    if(lastAction != "action_check_exit") {
                        Log.restricted(TAG, " >> stopCurrentService");
                        if(coverageServiceRunning){
                            stopCoverageService();
                        }
                    }
                }

                @Override
                public void onError(NAOERRORCODE naoerrorcode, String s) {
                    Log.alwaysError(TAG, "Error: " + naoerrorcode + " " + s);
                }

                @Override
                public void onBeaconCoverageExit() {
                    Log.restricted(TAG, ">> onBeaconCoverageExit");
                    // Uses the context stored by the most recent onReceive.
                    onExitCoverageRegion(context);
                }
            };
        }
        if(handler == null) {
            // Bound to the main looper and passed to the scan helper that StartCoverageTask
            // builds.
            handler = new Handler(context.getMainLooper());
        }
        // The service class is stored by name. With no name, or with a session already running,
        // nothing is started.
        String mClassName = PrefHelper.get(context, "[naosdk]service_name", null);
        Log.restricted(TAG, "startCoverageHandle >> " + mClassName + " - " +
                "coverageServiceRunning: " +coverageServiceRunning);
        if(mClassName != null && ! coverageServiceRunning){
            try {
                // Failures such as an unknown class name are only printed, which leaves
                // coverageServiceRunning false.
                Class classe = Class.forName(mClassName);
                if (NaoServiceManager.getService() == null) {
                    NaoServiceManager.startService(context, classe);
                }
                // Registration waits for the service, so it runs on a separate thread.
                new Thread(new StartCoverageTask(this)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Objects.equals compares content, so any string equal to the check-exit action takes this
        // branch.
        if(Objects.equals(lastAction, "action_check_exit")) {
            Log.restricted(TAG, "checkExitCoverage >> wait for exit site");
            new Thread(new ExitWaitTask(this)).start();
        }
    }

    /**
     * Notifies listeners and the notifier of the exit and clears enterHandled so the next enter
     * can start a session. It then ends any running session. onExitCoverage is sent only while the
     * stored region state says outside.
     */
    public final void onExitCoverageRegion(Context context){
        Log.writeToLog(TAG, "triggExitCoverageRegion >> " + "onBeaconCoverageExit");
        if(WakeUpMonitor.getWakeUpListeners() != null){
            for (WeakReference<SensorControl>
                 listener : WakeUpMonitor.getWakeUpListeners()) {
                SensorControl current = listener.get();
                if (current != null) {
                    current.onExitCoverage();
                }
            }
        }
        NAOWakeUpNotifier notifier =  WakeUpMonitor.createWakeUpNotifier(context);
        if(notifier != null) {
            enterHandled = false;
            notifier.onExitBeaconArea();
            if (!WakeUpMonitor.isInsideBeaconRegion(context)) {
                notifier.onExitCoverage();
            }
        }
        Log.restricted(TAG, " >> stopCurrentService");
        if(coverageServiceRunning){
            stopCoverageService();
        }
    }

    /**
     * Stores the device as outside. If a notifier exists, it starts a coverage session with a
     * check-enter action so a nearby beacon can report an enter again. After that it tells the
     * listeners.
     */
    private void handleExitMonitoringRegion(Context context) {
        Log.writeToLog(TAG, ">> handleExitMonitoringregion");
        WakeUpMonitor.setInsideBeaconRegion(context, false);
        Log.restricted("WakeUpReceiver", "handleExitMonitoringRegion >> notifier: " +
                (WakeUpMonitor.createWakeUpNotifier(context) != null)+ ", listeners: " +
                ""+ WakeUpMonitor.getWakeUpListeners().size());
        if (WakeUpMonitor.createWakeUpNotifier(context) != null) {
            lastAction = "action_check_enter";
            Log.restricted(TAG, ">> mLastAction: " + lastAction);
            checkWakeUpStatus();
        }
        if(WakeUpMonitor.getWakeUpListeners().size() > 0){
            for (WeakReference<SensorControl>
                 listener : WakeUpMonitor.getWakeUpListeners()) {
                SensorControl current = listener.get();
                if (current != null) {
                    current.onExitMonitoringRegion();
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept on the instance for the coverage callbacks and the helper tasks started below.
        this.context = context;
        if(regionTracker == null){
            regionTracker = new ExitRegionMonitor(new BeaconStorage(context));
        }
        if(beaconLostCheckScheduler == null){
            if(BeaconLostCheckScheduler.instance == null) {
                BeaconLostCheckScheduler.instance = new BeaconLostCheckScheduler(context);
            }
            beaconLostCheckScheduler = BeaconLostCheckScheduler.instance;
        }

        // This path runs whether or not the background scan preference is set.
        if (intent.getAction().equals("beacon_check_lost")) {
            Log.restricted(TAG, "checkLost >> inside: " +
                    WakeUpMonitor.isInsideBeaconRegion(context));
            // Objects created on this path use the application context.
            Context appContext = context.getApplicationContext();

            if(regionTracker == null) {
                regionTracker = new ExitRegionMonitor(new BeaconStorage(appContext));
            }
            if(beaconLostCheckScheduler == null){
                if(BeaconLostCheckScheduler.instance == null) {
                    BeaconLostCheckScheduler.instance = new BeaconLostCheckScheduler(appContext);
                }
                beaconLostCheckScheduler = BeaconLostCheckScheduler.instance;
            }

            // Called before the exit test. Its return value is not used here.
            regionTracker.processEvents();

            if (coverageManager == null) {
                coverageManager = new WakeUpMonitor(appContext);
            }
            // With no wake-up registered, the background scan is stopped and no further check is
            // scheduled.
            if (!coverageManager.isWakeUpRegistered()) {
                Log.restricted(TAG, "checkLost >> hasListeners: " +
                        (!coverageManager.isWakeUpRegistered()));
                coverageManager.stopWakeUpBackgroundScan(true);
                return;
            }

            if (regionTracker.checkExitArea()) {
                Log.restricted(TAG, "checkLost >> shouldTriggExitMonitoringRegion -"
                        + " isInsideMonitoringRegion: " +
                        WakeUpMonitor.isInsideBeaconRegion(appContext));
                // Exit handling runs only when the stored state is inside and the API level is
                // above R (30). The pending check is cancelled in both cases.
                if(WakeUpMonitor.isInsideBeaconRegion(appContext)&&
                        Build.VERSION.SDK_INT > Build.VERSION_CODES.R ) {
                    handleExitMonitoringRegion(appContext);
                }
                beaconLostCheckScheduler.cancelCheckExit();
            } else {
                // While inside, the check is rescheduled using the tracker's exit interval in
                // seconds. For example, 20 gives a delay of 20000 ms. A negative interval keeps
                // the scheduler's current delay.
                if(WakeUpMonitor.isInsideBeaconRegion(appContext)) {
                    Log.restricted(TAG, "checkLost >> going to startSchedulingCheckExitJob");
                    int intervalSec = regionTracker.host.getExitInterval();
                    if (intervalSec >= 0) {
                        beaconLostCheckScheduler.delay = intervalSec * 1000;
                    }
                    beaconLostCheckScheduler.scheduleCheckExit();
                } else {
                    beaconLostCheckScheduler.cancelCheckExit();
                }
            }
        } else if(PrefHelper.get(context, "background_scan_receiver", null )== null) {
            // Scan batches are dropped while no background scan receiver is recorded in
            // preferences.
            return;
        } else if (intent.getIntExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, -1)
                != ScanSettings.CALLBACK_TYPE_ALL_MATCHES) {
            // Only all-matches callbacks are processed. A missing extra reads as -1 and is dropped
            // too.
            return;
        } else {
            List<ScanResult> results =
                    intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);

            for (ScanResult scanResult : results) {
                ScanRecord scanRecord = scanResult.getScanRecord();
                byte[] scanRecordBytes = scanRecord != null ? scanRecord.getBytes() : null;
                if (scanRecordBytes == null) {
                    continue;
                }
                // The frame may start at offsets 2 to 5, and each offset needs 24 bytes. For a
                // 29-byte record, offset 5 still fits because 5 + 23 = 28, which is less than 29.
                int startByte = 2;
                String naoId = null;
                while (startByte <= 5 && startByte + 23 < scanRecordBytes.length) {
                    if (((int) scanRecordBytes[startByte + 2] & 0xff) == 0x02 && //Identifies an iBeacon
                            ((int) scanRecordBytes[startByte + 3] & 0xff) == 0x15) { //Identifies correct data length
                        // Bytes from offset+4 up to, but not including, offset+20 form the 16-byte
                        // identifier.
                        byte[] bNaoId = Arrays.copyOfRange(scanRecordBytes, startByte + 4,
                                startByte + 20);

                        // Each byte becomes two characters. For example, 0xAB gives v = 171, high
                        // nibble 10 gives 'A' and low nibble 11 gives 'B'. Sixteen bytes therefore
                        // give 32 characters.
                        char[] hexChars = new char[bNaoId.length * 2];
                        for (int j = 0; j < bNaoId.length; j++) {
                            int v = bNaoId[j] & 0xFF;
                            hexChars[j * 2] = HEX_DIGITS[v >>> 4];
                            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
                        }
                        // The string is exactly 32 characters long, so the substring keeps all of
                        // it.
                        naoId = new String(hexChars).substring(0, 32);
                        byte aStuff1 = (byte) (scanRecordBytes[startByte + 20]);
                        byte aStuff2 = (byte) (scanRecordBytes[startByte + 21]);
                        byte aStuff3 = (byte) (scanRecordBytes[startByte + 22]);
                        byte aStuff4 = (byte) (scanRecordBytes[startByte + 23]);
                        break;
                    }
                    startByte++;
                }

                // Records without a matching frame leave naoId null and are skipped.
                if (naoId != null) {
                    if(WakeUpMonitor.getWakeUpListeners() != null){
                        for (WeakReference<SensorControl>
                             listener : WakeUpMonitor.getWakeUpListeners()) {
                            SensorControl current = listener.get();
                            if (current != null) {
                                current.onNewMeasurements(scanResult);
                            }
                        }
                    }
                    long now = System.currentTimeMillis();
                    // Each sighting posts an event of 1 and the current time under its identifier.
                    regionTracker.host.postEvent(naoId, 1);
                    regionTracker.host.putTimestamp(naoId, now);
                    // Enter the region on the first beacon seen while outside
                    if(!regionTracker.host.isInside()
                            && regionTracker.host.getCounts().size() == 1) {
                        // The enter branch needs the tracker to hold exactly one identifier. A
                        // second distinct beacon seen while still outside does not trigger it.
                        Log.restricted(regionTracker.tag,
                                "shouldTriggEnterMonitoringRegion >> trigg Enter AREA");
                        // Tracker state and the stored region flag are both set to inside, and the
                        // exit-triggered flag is reset.
                        regionTracker.host.setInside(true);
                        regionTracker.host.setExitTriggered(false);
                        Log.writeToLog(TAG, "handleEnterMonitoringRegion >> " +
                                "isInside: " + WakeUpMonitor.isInsideBeaconRegion(context));
                        WakeUpMonitor.setInsideBeaconRegion(context, true);
                        if(WakeUpMonitor.getWakeUpListeners() != null){
                            for (WeakReference<SensorControl>
                                 listener : WakeUpMonitor.getWakeUpListeners()) {
                                SensorControl current = listener.get();
                                if (current != null) {
                                    current.onEnterMonitoringRegion();
                                }
                            }
                        } else {
                            // With no listener list, a wake-up that is not registered stops the
                            // background scan and skips to the next result without scheduling a
                            // check.
                            WakeUpMonitor localManager = new WakeUpMonitor(context);
                            if (!localManager.isWakeUpRegistered()) {
                                localManager.stopWakeUpBackgroundScan(true);
                                continue;
                            }
                        }
                        // A coverage session starts only once per enter. Its empty action lets
                        // enter and timeout callbacks end it.
                        if (!enterHandled) {
                            if (WakeUpMonitor.createWakeUpNotifier(context) != null) {
                                Log.restricted(TAG,
                                        "handleEnterMonitoringRegion >> startAndroidCoverageService");
                                lastAction = "";
                                checkWakeUpStatus();
                            }
                        }
                        Log.restricted(TAG, "handleEnterMonitoringRegion >> getExitPeriodJob(): "
                                + regionTracker.host.getExitInterval() );
                        // Starts the lost-beacon check cycle, which the beacon_check_lost branch
                        // keeps rescheduling while the device is inside.
                        int intervalSec = regionTracker.host.getExitInterval();
                        if (intervalSec >= 0) {
                            beaconLostCheckScheduler.delay = intervalSec * 1000;
                        }
                        beaconLostCheckScheduler.scheduleCheckExit();
                    } else if (regionTracker.processEvents()){
                        if(regionTracker.checkExitArea()) {
                            handleExitMonitoringRegion(context);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void requiresWifiOn() {
        Log.restricted(TAG, "Require Wifi");
    }

    @Override
    public void requiresLocationOn() {
        Log.restricted(TAG, "Require location");
    }

    @Override
    public void requiresCompassCalibration() {
        Log.restricted(TAG, "Require compas");
    }

    @Override
    public void requiresBLEOn() {
        Log.restricted(TAG, "Require BLE");
    }

    @Override
    public void onBleError(int remainingAttempts) {
        Log.restricted(TAG, "onBleError " + remainingAttempts);
    }
}
