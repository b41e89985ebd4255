/*
 * Static entry points that configure the running NAO service and query it, all through the
 * NaoContext held by NaoServiceManager. Most calls first check that a service and its context
 * exist and call straight into it. setIdentifier, uploadNAOLogInfo(Context,…) and
 * fireButtonPressedAlert instead start the service by a class name stored in preferences and hand
 * a task to a new thread; that task waits for the service and then posts the real call to the
 * single-thread executor. The setters also write static NaoContext fields, so the value is kept
 * even when no context exists. enableOnSiteWakeUp and disableOnSiteWakeUp persist the notifier
 * class in preferences and register or clear GPS geofences.
 */
package com.telmeno.naosdk.api.external;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.telmeno.helpers.FileHelper;
import com.telmeno.helpers.LocalPathHelper;
import com.telmeno.helpers.Log;
import com.telmeno.helpers.PrefHelper;
import com.telmeno.models.BackgroundScanReceiver;
import com.telmeno.naosdk.api.ICallback;
import com.telmeno.naosdk.api.LocationFix;
import com.telmeno.naosdk.api.TSENSORTYPE;
import com.telmeno.naosdk.controllers.WakeUpReceiver;
import com.telmeno.naosdk.managers.NaoContext;
import com.telmeno.naosdk.managers.NaoServiceManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import internal.GpsGeofencingManager;
import internal.GpsGeofenceLocationCallback;
import core.FusedLocationRequester;
import o.WakeUpMonitor;
import o.WakeUpRegistrationListener;

public final class NAOServicesConfig {
    /**
     * Shared by the three task classes. With one worker thread, deferred calls run one at a time
     * in the order they were posted, off the caller's thread.
     */
    static ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final String[] BASIC_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Files larger than this are not read whole; getNAOLog passes the negated size to
     * readTextFileForSize instead.
     */
    private static final long CONST_MAX_LOG_FILE_SIZE = 64000L; //in bytes

    @SuppressWarnings("unused")
    public static boolean setIdentifier(Context context, String instanceId, Boolean reportInstanceId) throws NAOException {
        if (instanceId != null && !instanceId.isEmpty() && reportInstanceId) {
            if (NaoServiceManager.getService() != null && NaoServiceManager.getService().getNaoContext() != null) {
                getNaoContextOrThrow().serviceManager.setInstanceID(instanceId);
                return true;
            } else {
                try {
                    createNaoServiceManager(context);
                    // The new thread blocks in the task, not the caller; the identifier is set
                    // later on the executor if the service comes up.
                    new Thread(new NAOServicesConfig$InstanceIdTask(instanceId)).start();
                } catch (NAOException e) {
                    // A missing service name ends here with only a printed trace, and no thread is
                    // started.
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Uploads NAO logs info
     * @param context Application context.
     * @param customString A custom string.
     * @param globalJSONString An optional JSON string, empty when null
     * @param callback the callback notified of a failure
     */
    public static void uploadNAOLogInfo(Context context, String customString, String globalJSONString, ICallback callback) {
        Context contextFinal = context.getApplicationContext();
        // Without a stored logs app key the callback fails at once, and no service or thread is
        // started.
        if (PrefHelper.getSecure(contextFinal, "[naosdk]logs_app_key", null) == null) {
            callback.onFailure("NaoContext instance is not initialized");
            return;
        }

        if (globalJSONString == null)
            globalJSONString = new String("");

        if (NaoServiceManager.getService() != null && NaoServiceManager.getService().getNaoContext() != null) {
            // customString goes in the position that UploadTask names logDirectory, and the JSON
            // string in the one it names logSuffix.
            NaoServiceManager.getService().getNaoContext().serviceManager.uploadNAOLogDirectory(customString, globalJSONString, callback);
        } else {
            try {
                // This is the original context, not contextFinal; the service is started only when
                // none exists yet.
                createNaoServiceManager(context);
                new Thread(new NAOServicesConfig$UploadTask(customString, globalJSONString, callback)).start();
            } catch (NAOException e) {
                // Reached only when no service name is stored. A later failure to get the context
                // is reported by UploadTask itself.
                callback.onFailure("UploadNAOLogInfo failed: cannot create NaoContext instance");
                e.printStackTrace();
            }

        }

    }

    /**
     * Throws only when no service class name is stored. Class.forName or startService failures are
     * caught and printed, so the method returns normally with no service started. startService is
     * skipped when a service already exists, so repeated calls do not start it again.
     */
    private static void createNaoServiceManager(Context context) throws NAOException {
        String serviceName = PrefHelper.get(context, "[naosdk]service_name", null);
        Log.restricted("NAOServicesConfig", "createNaoServiceManager >> " + serviceName);
        if (serviceName == null) {
            throw new NAOException("NaoContext instance has not been initialized");
        } else {
            try {
                Class<?> serviceClass = Class.forName(serviceName);
                if (NaoServiceManager.getService() == null) {
                    NaoServiceManager.startService(context, serviceClass);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    
    /**
     * Unlike the Context overload, this one neither checks the logs key nor starts the service; it
     * throws NAOException when no context exists.
     */
    public static void uploadNAOLogInfo(String globalJSONString) throws NAOException {
        if (globalJSONString == null)
            globalJSONString = new String("");

        getNaoContextOrThrow().serviceManager.uploadNAOLogInfo(globalJSONString);
    }

    /**
     * Sets the root URL
     * @param rootURL The root URL
     */
    public static void setRootURL(String rootURL) {
        // The static field is written first so the URL is kept when no context exists; a live
        // context is also updated directly.
        NaoContext.rootUrl = rootURL;

        if (NaoServiceManager.getService() != null && NaoServiceManager.getService().getNaoContext() != null) {
            NaoServiceManager.getService().getNaoContext().setRootURL(rootURL);
        }
    }


    /**
     * Sets the HTTP Proxy
     * @param url The proxy URL
     * @param port The proxy Port
     * @param user The username optional
     * @param password The password optional
     */
    public static void setProxy(String url, int port, String user, String password) {
        // The same pattern as setRootURL: a static ProxySettings is stored and any live context is
        // updated with the same four values.
        NaoContext.proxySettings =
                new NaoContext.ProxySettings(url, port, user, password);

        if (NaoServiceManager.getService() != null && NaoServiceManager.getService().getNaoContext() != null) {
            NaoServiceManager.getService().getNaoContext().setProxy(url, port, user, password);
        }
    }


    /**
     * Enables or disables the use of Advanced Sensor Control on BLE mode.
     * @param enable The argument value
     */
    public static void setAdvancedBLESensorControlEnabled(boolean enable) {
        NaoContext.advancedBLESensorControlEnabled = enable;

        if (NaoServiceManager.getService() != null && NaoServiceManager.getService().getNaoContext() != null) {
            // On a live context the change goes straight to its BLE sensor.
            NaoServiceManager.getService().getNaoContext().getSensorsManager().bleSensor.setAdvancedControl(enable);
        }
    }

    /**
     * Starts logging measurements.
     */
    public static void startLoggingMeasurements() throws NAOException {
        getNaoContextOrThrow().serviceManager.getMeasureLogger().startLoggingMeasurements("", true);
    }

    /**
     * Stops logging measurements.
     */
    public static void stopLoggingMeasurements() throws NAOException {
        getNaoContextOrThrow().serviceManager.getMeasureLogger().stopLoggingMeasurements();
    }



    public static boolean isWakeUpNotifierRegistered(Context context) {
        // enableOnSiteWakeUp stores the notifier class name under this key and disableOnSiteWakeUp
        // puts null there, so this reflects the last of those calls.
        Object notifier = PrefHelper.get(context, "[naosdk]wake_up_notifier", null);
        return notifier != null;
    }


    /**
     * Get app.json
     * @param key the NAO key
     * @return String of app.json
     */
    @SuppressWarnings("unused")
    public static String getAppJsonStringByApikey(String key) throws NAOException {
        return getNaoContextOrThrow().serviceManager.getAppJsonStringByApikey(key);
    }


    /**
     * Set an input sensor bypass
     * @param debugFlag the field that determines enabling or disabling the bypass
     * @param sensorType the type of the sensor involved
     */
    public static void setSensorBypass(String sensorType, boolean debugFlag) throws NAOException {
        // TSENSORTYPE.valueOf needs the exact constant name. Any other string throws
        // IllegalArgumentException and null throws NullPointerException, both before the service
        // manager is reached.
        getNaoContextOrThrow().serviceManager.setSensorBypass(TSENSORTYPE.valueOf(sensorType), debugFlag);
    }


    /**
     * Checks if the NAOSDK is logging measurements
     * @return isLogging true if it is logging
     */
    public static boolean isLoggingMeasurements() throws NAOException {
        return getNaoContextOrThrow().serviceManager.getMeasureLogger().isLoggingMeasurements();
    }


    /**
     * Fire a button alert to current Site
     * @param context the application context
     * @param text the text of the alert
     * @param level the level of the alert
     */
    @SuppressWarnings("unused")
    public static boolean fireButtonPressedAlert(Context context, final String text, final TALERTLEVEL level) {
        // With a live context, the context's own result is returned.
        if (NaoServiceManager.getService() != null && NaoServiceManager.getService().getNaoContext() != null) {
            return NaoServiceManager.getService().getNaoContext().fireButtonPressedAlert(text, level);
        } else {
            try {
                createNaoServiceManager(context);
                // Here false is returned even though the alert may still fire later from the
                // executor. If the service cannot start, no alert is sent at all.
                new Thread(new NAOServicesConfig$AlertTask(text, level)).start();
            } catch (NAOException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    public static void allowInsecureConnections(boolean state) {
        // Only the static field is set; unlike setProxy or setRootURL, a live context is not
        // updated here.
        NaoContext.allowInsecureConnections = state;
    }


    /**
     * Gets the current location known by NAOSDK
     * @return Location the current location known by NAOSDK
     */
    @SuppressWarnings("unused")
    public static Location getLastKnownLocation() {
        // Returns null when there is no service or context, when there is no fix, or when every
        // field tested below is zero or false.
        Location currentLocation = null;
        if (NaoServiceManager.getService() != null && NaoServiceManager.getService().getNaoContext() != null) {
            LocationFix currentNaoLocation = NaoServiceManager.getService().getNaoContext().serviceManager.getLastKnownLocation();
            // A fix with all numbers 0 and both flags false counts as empty. For example, the
            // all-zero placeholder LocationFix built in enableOnSiteWakeUp would give null.
            if (currentNaoLocation != null && (currentNaoLocation.getIsIndoor() || currentNaoLocation.getIsOnGraph() || currentNaoLocation.getX() != 0 || currentNaoLocation.getY() != 0 || currentNaoLocation.getZ() != 0 || currentNaoLocation.getTime() != 0 || currentNaoLocation.getHeading() != 0 || currentNaoLocation.getHrzAccuracy() != 0)) {
                currentLocation = new Location("NAOSDK");
                currentLocation.setTime(currentNaoLocation.getTime());
                currentLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                // X is mapped to longitude, Y to latitude and Z to altitude.
                currentLocation.setLongitude(currentNaoLocation.getX());
                currentLocation.setLatitude(currentNaoLocation.getY());
                currentLocation.setAltitude(currentNaoLocation.getZ());

                // Vertical accuracy is 0 when indoor, -500 when on the graph, and -1000 otherwise;
                // in the last case the altitude set above is removed again.
                float verticalAccuracy = -1000.0F;
                if (currentNaoLocation.getIsIndoor()) {
                    verticalAccuracy = 0.0F;
                } else if (currentNaoLocation.getIsOnGraph()) {
                    verticalAccuracy = -500.0F;
                } else {
                    currentLocation.removeAltitude();
                }

                double accuracy = currentNaoLocation.getHrzAccuracy();
                // Accuracy of 0 or below leaves it unset. Values above 1000 have 1000 subtracted,
                // so 1012.5 becomes 12.5, while 850 is kept as is.
                if (accuracy > 0.0D) {
                    if (accuracy > 1000.0D) {
                        float forcedAccuracy = (float) (accuracy - 1000.0D);
                        currentLocation.setAccuracy(forcedAccuracy);
                    } else {
                        currentLocation.setAccuracy((float) accuracy);
                    }
                }

                float direction = (float) currentNaoLocation.getHeading();
                // Headings in [-720, 720) are folded into [0, 360): -90 gives 270, -450 gives 270,
                // and 450 gives 90. A value such as 720 or -721 leaves the bearing unset.
                if (direction >= 0.0F && direction < 360.0F) {
                    currentLocation.setBearing(direction);
                } else if (direction < 0.0F && direction >= -360.0F) {
                    currentLocation.setBearing(direction + 360.0F);
                } else if (direction < -360.0F && direction >= -720.0F) {
                    currentLocation.setBearing(direction + 720.0F);
                } else if (direction < 720.0F && direction >= 360.0F) {
                    currentLocation.setBearing(direction - 360.0F);
                }

                Bundle bundle = new Bundle();
                // heading_accuracy holds the raw heading, not the folded bearing.
                bundle.putFloat("heading_accuracy", direction);
                currentLocation.setExtras(bundle);

                currentLocation.setVerticalAccuracyMeters(verticalAccuracy);
                bundle.putFloat("vertical_accuracy", verticalAccuracy);
                bundle.putString("site_code", getCurrentSiteId());
                // setExtras is called again after vertical_accuracy and site_code are added to the
                // same bundle, so the extras carry all three keys.
                currentLocation.setExtras(bundle);
            }
        }

        return currentLocation;
    }

    /**
     * Returns "" when there is no service or no context.
     */
    public static String getCurrentSiteId() {
        // The empty default is what callers get when there is no service or context; otherwise the
        // value comes from the service manager unchanged.
        String siteId = "";

        if (NaoServiceManager.getService() != null && NaoServiceManager.getService().getNaoContext() != null) {
            siteId = NaoServiceManager.getService().getNaoContext().serviceManager.getCurrentSiteId();
        }

        return siteId;
    }



    /**
     * Enable NAOSDK on-site wake up
     * @param context the application context
     * @param key the application NAO key
     * @param cls if the application is registered on site wake up, the class that needs to be called when something happens.
     * @param callback a NAOWakeUpRegistrationListener implementation
     */
    public static void enableOnSiteWakeUp(Context context, String key, Class<? extends NAOWakeUpNotifier> cls, NAOWakeUpRegistrationListener callback) {
        // The notifier is recorded first, so isWakeUpNotifierRegistered returns true even when
        // geofence registration below fails. A null cls throws NullPointerException here, before
        // anything else happens.
        PrefHelper.put(context, "[naosdk]wake_up_notifier", cls.getName());
        WakeUpMonitor monitor = new WakeUpMonitor(context);

        int sdkInt = Build.VERSION.SDK_INT;
        // At SDK 30 and below, the shared static receiver is registered at runtime for Bluetooth
        // state changes; any failure is only logged.
        if (sdkInt <= 30) {
            try {
                monitor.context.getApplicationContext().registerReceiver(WakeUpMonitor.backgroundScanReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), Context.RECEIVER_EXPORTED);
            } catch (Exception e) {
                Log.alwaysWarn(monitor.tag, e.getMessage());
            }
        }

        // Above SDK 30, the manifest components BackgroundScanReceiver and WakeUpReceiver are
        // enabled instead. DONT_KILL_APP keeps the app process running through the change.
        if (sdkInt > 30) {
            Log.logDebugLine(monitor.context, monitor.tag + " registerBackgroundScanReceiver");
            ComponentName componentName1 = new ComponentName(monitor.context, BackgroundScanReceiver.class);
            PackageManager packageManager = monitor.context.getPackageManager();
            packageManager.setComponentEnabledSetting(componentName1, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            ComponentName componentName2 = new ComponentName(monitor.context, WakeUpReceiver.class);
            packageManager.setComponentEnabledSetting(componentName2, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }

        // The monitor's key is set to empty; the passed key is used only for the geofence lookup
        // below.
        monitor.key = "";

        // Status for this registration reaches the caller's callback through this listener, which
        // is installed on the geofence manager.
        WakeUpRegistrationListener registrationListener = new WakeUpRegistrationListener(monitor, callback);
        GpsGeofencingManager geofenceManager = new GpsGeofencingManager(monitor.context);
        geofenceManager.listener = registrationListener;
        // A null key, or one of two characters or fewer such as "ab", ends the method with no
        // geofences and no callback.
        if (key != null && key.length() > 2) {
            Log.restricted(geofenceManager.tag, "getAndMonitorGeofencesListFromKey");
            List list = new ArrayList<>();
            try {
                if (geofenceManager.context.getExternalFilesDir(".nao") != null) {
                    // When no overload flag is stored for this key, the geofences are read from
                    // the local .nao directory using an all-zero fix and monitored at once.
                    if (!PrefHelper.get(geofenceManager.context, "geofences_number_overload", key, false)) {
                        list.addAll(NaoContext.getGeofenceGPS(geofenceManager.context.getExternalFilesDir(".nao").getAbsolutePath(), key,
                                new LocationFix(0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, false, false)));
                        geofenceManager.monitorGeofences(list, "geofences_provider");
                        return;
                    }
                    // too many geofences: the location is needed to pick them
                    new FusedLocationRequester(geofenceManager.context).requestLocation(new GpsGeofenceLocationCallback(geofenceManager, list, key));
                    return;
                }
                // Reached only when getExternalFilesDir(".nao") returns null.
                NAOWakeUpRegistrationListener listener = geofenceManager.listener;
                if (listener != null) {
                    listener.onStatusChanged(TNAOWAKEUP_REGISTER_STATUS.REGISTER_ERROR, "No GPS geofences to add found, app.json might be missing");
                }
                Log.alwaysWarn(geofenceManager.tag, "No GPS geofences to add found, app.json might be missing");
            } catch (UnsatisfiedLinkError e) {
                NAOWakeUpRegistrationListener listener = geofenceManager.listener;
                if (listener != null) {
                    listener.onStatusChanged(TNAOWAKEUP_REGISTER_STATUS.REGISTER_ERROR, e.toString());
                }
                Log.alwaysWarn(geofenceManager.tag, "UnsatisfiedLinkError getGeofenceGPS");
            } catch (Exception e) {
                NAOWakeUpRegistrationListener listener = geofenceManager.listener;
                if (listener != null) {
                    listener.onStatusChanged(TNAOWAKEUP_REGISTER_STATUS.REGISTER_ERROR, e.toString());
                }
                Log.alwaysWarn(geofenceManager.tag, e.toString());
            }
        }
    }


    /**
     * Disable the NAOSDK on-site wake up
     * @param context the application context
     * @param key the application NAO key
     * @param callback a NAOWakeUpRegistrationListener implementation
     */
    @SuppressWarnings("unused")
    public static void disableOnSiteWakeUp(Context context, String key, NAOWakeUpRegistrationListener callback) {
        // After this, isWakeUpNotifierRegistered returns false. The geofence-area flag is also
        // reset to false.
        PrefHelper.put(context, "[naosdk]wake_up_notifier", null);
        PrefHelper.put(context, "inside_geofence_area", false);

        WakeUpMonitor monitor = new WakeUpMonitor(context);
        Log.restricted(monitor.tag, ">> stopMonitoringForOnSiteWakeUp");

        // Receivers are unregistered through a static call on the new monitor's context, whether
        // or not they were registered.
        WakeUpMonitor.unregisterReceivers(monitor.context);

        monitor.setMonitoringEnabled(false);
        GpsGeofencingManager geofenceManager = new GpsGeofencingManager(context);
        geofenceManager.listener = callback;
        // Passing a null list to setGeofences is how the GPS geofences are cleared, with the
        // caller's callback installed as the listener.
        geofenceManager.setGeofences((List) null, "geofences_provider");
    }


    /**
     * Gets the content of the NAO log file
     * @param c the application context
     * @return the log content, or an empty string
     */
    public static String getNAOLog(Context c) {
        // Returns an empty string when the log file is missing or cannot be read.
        LocalPathHelper helper = new LocalPathHelper(c);
        String logContent = "";

        try {
            if (FileHelper.exist(helper.getNaoLogFilePath())) {
                File logFile = new File(helper.getNaoLogFilePath());

                // For example, a 100000-byte file is read through readTextFileForSize with -64000
                // and a single-space argument.
                if(logFile.length() > CONST_MAX_LOG_FILE_SIZE){
                    logContent = FileHelper.readTextFileForSize(new File(helper.getNaoLogFilePath()), -Math.toIntExact(CONST_MAX_LOG_FILE_SIZE), " ");
                }else{
                    logContent = FileHelper.readTextFileAsString(helper.getNaoLogFilePath());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.alwaysWarn("NAOServicesConfig", "error while reading naolog file. " + e.getMessage());
        } finally {
            // A return in finally also discards any unchecked exception thrown in the try, so
            // callers always get a string.
            return logContent;
        }
    }

    /**
     * Get the NAOSDK software version
     * @return the NAOSDK software version
     */
    public static String getSoftwareVersion() {
        return NaoContext.getSoftwareVersion();
    }

    public static String getRootURL() {
        // With a live context its service manager's URL is returned; otherwise the static
        // NaoContext value is used.
        if (NaoServiceManager.getService() != null && NaoServiceManager.getService().getNaoContext() != null) {
            return NaoServiceManager.getService().getNaoContext().serviceManager.getRootURL();
        } else {
            return  NaoContext.getRootURL();
        }

    }

    public static TPOWERMODE getPowerMode(){
        if (NaoServiceManager.getService() != null && NaoServiceManager.getService().getNaoContext() != null) {
            return NaoServiceManager.getService().getNaoContext().getPowerMode();
        }

        // LOW is reported whenever no service or context exists.
        return TPOWERMODE.LOW;
    }

    /**
     * Shared guard for the calls that need a live context. It never starts the service; it only
     * throws NAOException when there is no service or context.
     */
    public static NaoContext getNaoContextOrThrow() throws NAOException {
        if (NaoServiceManager.getService() == null || NaoServiceManager.getService().getNaoContext() == null) {
            throw new NAOException("No NaoContext instance: you must first instantiate a service handle.");
        } else {
            return NaoServiceManager.getService().getNaoContext();
        }
    }

}
