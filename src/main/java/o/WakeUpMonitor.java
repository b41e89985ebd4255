/*
 * Manages a Bluetooth LE background scan that delivers results through a PendingIntent, so beacon
 * hits reach a broadcast receiver without a foreground component. Starting needs a registered
 * wake-up target, which is a notifier class name in preferences or a listener reference. It also
 * needs a UUID list read from the app's external ".nao" directory, Bluetooth switched on and
 * fine-location permission; each UUID becomes one manufacturer-data scan filter. Whether a scan
 * runs is judged only by whether its PendingIntent exists, so stopping cancels that intent. Up to
 * API 30 a shared ScanRestartScheduler is started with the configured interval, and stopping halts
 * it, resets the receiver controller and, above API 30, disables both receiver components. Static
 * helpers keep an inside-beacon-region flag in preferences and build the notifier by reflection.
 */
package o;

import android.Manifest;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.telmeno.helpers.Log;
import com.telmeno.helpers.PrefHelper;
import com.telmeno.helpers.ServiceHelper;
import com.telmeno.models.BackgroundScanReceiver;
import com.telmeno.naosdk.api.external.NAOWakeUpNotifier;
import com.telmeno.naosdk.controllers.WakeUpReceiver;
import com.telmeno.naosdk.managers.NaoContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WakeUpMonitor {

    /**
     * Simple class name, used as the log tag for this instance's messages.
     */
    public final String tag = getClass().getSimpleName();

    /**
     * Static instance created in the class initializer; unregisterReceivers unregisters this same
     * object.
     */
    public static BroadcastReceiver backgroundScanReceiver;
    /**
     * Shared by all instances and created in the class initializer. It holds weak references, and
     * cleared entries are pruned on each start and stop; a non-empty list counts as a registered
     * wake-up target.
     */
    private static List<WeakReference> wakeUpListeners;

    /**
     * Application context taken in the constructor, so the monitor never holds on to a
     * shorter-lived context such as an Activity.
     */
    public Context context;
    private ReceiverController receiverController;
    private ScanController scanController;

    /**
     * Accumulates status notes prefixed with " - " (BLE disabled, empty UUID list, missing
     * permission); nothing here clears it after construction.
     */
    public String statusLog;

    /** Key of the site whose beacons wake the app; empty for every site of the app. */
    public String key = "";

    public WakeUpMonitor(Context context) {
        this.statusLog = "";
        this.context = context.getApplicationContext();
        this.scanController = new ScanController(this.context);
        // The receiver controller wraps the same scan controller, and its config supplies the scan
        // restart interval.
        this.receiverController = new ReceiverController(this.scanController);
    }

    /**
     * Reports whether the scan's PendingIntent exists: FLAG_NO_CREATE makes getBroadcast return
     * null instead of creating one. The target class, action and request code 3 match
     * getBackgroundScanIntent, so the lookup finds the intent the scan was started with.
     */
    private boolean isBackgroundScanRunning() {
        try {
            // With Bluetooth off the pending intent is cancelled, so later checks also report not
            // running. On a device without Bluetooth getDefaultAdapter returns null, and the
            // resulting exception is caught and reported as not running.
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                Log.alwaysWarn(this.tag, "is scan running: BLE disabled");
                this.statusLog += " - BLE disabled";
                getBackgroundScanIntent().cancel();
                return false;
            }
        } catch (Exception e) {
            Log.alwaysWarn(this.tag, "isBackgroundScanRunning: error");
            return false;
        }
        Intent backgroundScanIntent = Build.VERSION.SDK_INT <= Build.VERSION_CODES.R ? new Intent(this.context, BackgroundScanReceiver.class) : new Intent(this.context, WakeUpReceiver.class);
        backgroundScanIntent.setAction("event_new_scan_result");
        PendingIntent pi = PendingIntent.getBroadcast(this.context, 3, backgroundScanIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        Log.restricted(this.tag, ">> background scan is running: " + (pi != null));
        return pi != null;
    }

    /**
     * Starts a new scan only when none is running and a wake-up target is registered; otherwise it
     * returns true exactly when a scan is running and a target is registered.
     * isBackgroundScanRunning can run twice here, and each call may append to statusLog.
     */
    protected final boolean startBackgroundScanWithUuids() {
        if (!isBackgroundScanRunning() && isWakeUpRegistered()) {
            // These bounds are set before the scan starts, so the interval read later in
            // startBackgroundScan comes from this updated config.
            this.receiverController.config.setMinInterval(90);
            this.receiverController.config.setMaxInterval(180);
            List<String> uuidList = null;
            try {
                // Both the ".nao" directory and the stored app key must be present; any exception
                // while reading the list is logged and treated like an empty list.
                if (!(this.context.getExternalFilesDir(".nao") == null || PrefHelper.getSecure(this.context, "[naosdk]logs_app_key", null) == null)) {
                    uuidList = NaoContext.getUuidList(this.context.getExternalFilesDir(".nao").getAbsolutePath(), PrefHelper.getSecure(this.context, "[naosdk]logs_app_key", null));
                }
            } catch (Exception e) {
                Log.alwaysWarn(this.tag, e.toString());
            }
            // Without UUIDs no filter can be built, so no scan is started.
            if (uuidList == null || uuidList.isEmpty()) {
                this.statusLog += " - UUID list is empty";
                return false;
            }
            List<ScanFilter> scanFilters = new ArrayList<>();
            Iterator<String> it = uuidList.iterator();
            while (it.hasNext()) {
                String uuid_string = it.next();
                Log.restricted(this.tag, ">>  " + uuid_string);
                // Manufacturer data filter (company id 76): the 16 UUID bytes start at offset 2 and are the only bytes matched by the mask
                byte[] manufacturer_data = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                byte[] manufacturer_data_mask = {0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0};
                int len = uuid_string.length();
                byte[] uuid_bytes = new byte[(len / 2)];
                // Each pair of hex characters becomes one byte, high digit first; e.g. "1f" gives
                // (1 << 4) + 15 = 31. An odd-length string makes charAt(i + 1) throw
                // StringIndexOutOfBoundsException.
                for (int i = 0; i < len; i += 2) {
                    uuid_bytes[i / 2] = (byte) ((Character.digit(uuid_string.charAt(i), 16) << 4) + Character.digit(uuid_string.charAt(i + 1), 16));
                }
                // Exactly 16 bytes are copied, so a string shorter than 32 hex characters makes
                // arraycopy throw, and bytes beyond the first 16 are dropped.
                System.arraycopy(uuid_bytes, 0, manufacturer_data, 2, 16);
                scanFilters.add(new ScanFilter.Builder().setManufacturerData(76, manufacturer_data, manufacturer_data_mask).build());
            }
            return startBackgroundScan(scanFilters);
        } else if (!isBackgroundScanRunning() || !isWakeUpRegistered()) {
            return false;
        } else {
            return true;
        }
    }

    public final boolean isWakeUpRegistered() {
        // A target counts as registered when a notifier class name is stored in preferences or at
        // least one reference remains in the shared listener list.
        return PrefHelper.get(this.context, "[naosdk]wake_up_notifier", null) != null || !wakeUpListeners.isEmpty();
    }

    public static void stopCoverageService(Context context) {
        // stopService just returns false when the service is not running, so this is harmless to
        // call repeatedly.
        context.stopService(new Intent(context, CoverageService.class));
    }

    private PendingIntent getBackgroundScanIntent() {
        Intent backgroundScanIntent = Build.VERSION.SDK_INT <= Build.VERSION_CODES.R ? new Intent(this.context, BackgroundScanReceiver.class) : new Intent(this.context, WakeUpReceiver.class);
        backgroundScanIntent.setAction("event_new_scan_result");
        // Up to API 30 results go to BackgroundScanReceiver, above it to WakeUpReceiver.
        // FLAG_UPDATE_CURRENT reuses the PendingIntent that isBackgroundScanRunning looks up, and
        // FLAG_MUTABLE lets the system add scan results to the delivered intent.
        return PendingIntent.getBroadcast(this.context, 3, backgroundScanIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    public static boolean isInsideBeaconRegion(Context context) {
        // Defaults to false when the flag was never stored.
        return PrefHelper.get(context, "inside_beacon_region", false);
    }

    /**
     * Builds a new notifier on every call from the class name in preferences, using its
     * no-argument constructor. It returns null when no name is stored or reflection fails; a class
     * that does not implement NAOWakeUpNotifier makes the cast throw an uncaught
     * ClassCastException.
     */
    public static NAOWakeUpNotifier createWakeUpNotifier(Context context) {
        try {
            String className = PrefHelper.get(context, "[naosdk]wake_up_notifier", null);
            if (className != null) {
                NAOWakeUpNotifier notifier = (NAOWakeUpNotifier) Class.forName(className).newInstance();
                notifier.setContext(context);
                return notifier;
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setInsideBeaconRegion(Context context, boolean insideBeaconRegion) {
        PrefHelper.put(context, "inside_beacon_region", insideBeaconRegion);
    }

    private boolean startBackgroundScan(List<ScanFilter> scanFilters) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off no scan is attempted and the reason is added to statusLog.
        if (!mBluetoothAdapter.isEnabled()) {
            Log.alwaysWarn(this.tag, "enableBackgroundDetection: BLE disabled");
            this.statusLog += " - BLE disabled";
            return false;
        }
        ScanSettings.Builder builderScanSettings = new ScanSettings.Builder();
        // Low-power scan mode trades detection latency for battery use.
        builderScanSettings.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
        ScanSettings scanSettings = builderScanSettings.build();
        boolean success = false;
        // Without fine-location permission the scan is never attempted and success stays false.
        // startScan with a PendingIntent returns 0 on success, so any other code counts as
        // failure.
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            success = mBluetoothAdapter.getBluetoothLeScanner().startScan(scanFilters, scanSettings, getBackgroundScanIntent()) == 0;
        } else {
            this.statusLog += " - ACCESS_FINE_LOCATION missing.";
        }
        Log.logDebugLine(this.context, "startBackgroundScan >> " + success);
        if (success) {
            // The receiver class name is recorded only after a successful start;
            // stopWakeUpBackgroundScan resets it to an empty string.
            PrefHelper.put(this.context, "background_scan_receiver", ScanResultReceiver.class.getName());
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                // Up to API 30 the shared scheduler is created on first use and then started. The
                // interval is multiplied by 1000, e.g. 120 gives 120000, and a negative interval
                // leaves the scheduler's current value.
                if (ScanRestartScheduler.instance == null) {
                    ScanRestartScheduler.instance = new ScanRestartScheduler(this.context);
                }
                ScanRestartScheduler scheduler = ScanRestartScheduler.instance;
                int interval = this.receiverController.config.getInterval();
                if (interval >= 0) {
                    scheduler.intervalMillis = interval * 1000;
                }
                scheduler.start();
            } else {
                // Above API 30 no restart is scheduled; instead the inside-region flag is cleared
                // and the receiver controller is reset.
                Log.alwaysWarn(this.tag, "result true but states nok");
                PrefHelper.put(this.context, "inside_beacon_region", false);
                this.receiverController.reset();
            }
        }
        // Rechecks the pending intent so the resulting running state is logged; the returned value
        // is discarded.
        isBackgroundScanRunning();
        return success;
    }

    /**
     * Prunes cleared listener references, then tries to start the UUID-filtered scan.
     */
    public final boolean startWakeUpBackgroundScan() {
        Log.restricted(this.tag, "startWakeUpBackgroundScan >> new listener: " + null);
        Iterator<WeakReference> iterator = wakeUpListeners.iterator();
        while (iterator.hasNext()) {
            WeakReference reference = iterator.next();
            // The condition reduces to reference.get() != null, so live references are kept and
            // cleared ones are removed.
            if (reference.get() != null && reference.get() == null || reference.get() != null) {
                continue;
            }
            iterator.remove();
        }
        return startBackgroundScanWithUuids();
    }

    /**
     * Prunes cleared references, then stops everything when no target remains or force is true;
     * with targets left and force false, nothing else happens.
     */
    public final void stopWakeUpBackgroundScan(boolean force) {
        Log.restricted(this.tag, "stopWakeUpBackgroundScan >> " + null + ", force: " + force);
        Iterator<WeakReference> iterator = wakeUpListeners.iterator();
        while (iterator.hasNext()) {
            WeakReference reference = iterator.next();
            if (reference.get() != null && reference.get() == null || reference.get() == null) {
                iterator.remove();
            }
        }
        if (!isWakeUpRegistered() || force) {
            // The region flag, restart scheduler and receiver controller are reset even when no
            // scan is running.
            setInsideBeaconRegion(this.context, false);
            if (ScanRestartScheduler.instance == null) {
                ScanRestartScheduler.instance = new ScanRestartScheduler(this.context);
            }
            ScanRestartScheduler.instance.stop();
            this.receiverController.reset();
            // The scan itself is stopped only when its pending intent still exists.
            if (isBackgroundScanRunning()) {
                Log.writeToLog(this.tag, ">> stopBackgroundScan");
                PrefHelper.put(this.context, "background_scan_receiver", "");
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // Bluetooth being off is only logged here; stopping still proceeds.
                if (!mBluetoothAdapter.isEnabled()) {
                    Log.writeToLog(this.tag, ">> stopBackgroundScan: BLE disabled");
                }
                if (mBluetoothAdapter.getBluetoothLeScanner() != null) {
                    Log.writeToLog(this.tag, ">> stopBackgroundScan: stopScan(getBackgroundScanIntent())");
                    // Above API 30, stopping needs BLUETOOTH_SCAN. Without it the method returns
                    // here, so the pending intent stays uncancelled and both receiver components
                    // stay enabled.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R || ContextCompat.checkSelfPermission(this.context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                        mBluetoothAdapter.getBluetoothLeScanner().stopScan(getBackgroundScanIntent());
                    } else {
                        return;
                    }
                }
                // Cancelling the pending intent is what makes isBackgroundScanRunning report false
                // afterwards.
                getBackgroundScanIntent().cancel();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    Log.logDebugLine(this.context, this.tag + " unregisterBackgroundScanReceiver");
                    PackageManager pm = this.context.getPackageManager();
                    // Above API 30 both receiver components are disabled without killing the app,
                    // so they receive no further broadcasts.
                    pm.setComponentEnabledSetting(new ComponentName(this.context, BackgroundScanReceiver.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(new ComponentName(this.context, WakeUpReceiver.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }
                isBackgroundScanRunning();
            }
        }
    }

    public static void startAndroidCoverageService(Context context) {
        // The service is started only when a notifier can be built and the geofencing service is
        // available, asking it to check for exit with a timeout of 0.
        if (createWakeUpNotifier(context) != null && NaoUtils.isServiceAvailable(context, "com.telmeno.naosdk.controllers.AndroidGeofencingService")) {
            Intent intent = new Intent(context, CoverageService.class);
            intent.putExtra("extra_timeout", 0);
            intent.setAction("action_check_exit");
            Log.logDebugLine(context, "startAndroidCoverageService >> checkExit: " + true + ", timeout: " + 0);
            ServiceHelper.startServiceWithSdkVersion(context, intent, true);
        }
    }

    /**
     * Starts the wake-up background scan, or stops it even while wake-up targets remain
     * registered.
     */
    public final void setMonitoringEnabled(boolean enabled) {
        if (enabled) {
            startWakeUpBackgroundScan();
        } else {
            stopWakeUpBackgroundScan(true);
        }
    }

    /** Unregisters the Bluetooth state receiver that enableOnSiteWakeUp registers up to API 30. */
    public static void unregisterReceivers(Context context) {
        // An IllegalArgumentException means the receiver was not registered; it is logged instead
        // of being rethrown.
        try {
            context.getApplicationContext().unregisterReceiver(backgroundScanReceiver);
        } catch (IllegalArgumentException e) {
            Log.alwaysWarn("WakeUpMonitor", "receiver not registered");
        }
    }

    public static List<WeakReference> getWakeUpListeners() {
        return wakeUpListeners;
    }

    static {
        // Creates the shared receiver and the empty listener list before any instance or static
        // method can use them.
        new KmsAeadKeyFormatBuilder();
        backgroundScanReceiver = new BackgroundScanReceiver();
        new WakeUpReceiver();
        wakeUpListeners = new ArrayList<>();
    }
}
