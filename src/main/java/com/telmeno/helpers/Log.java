/*
 * Sends SDK log messages either to logcat or, for the debug-line trace, to an append-only file in
 * the app directory. logDebugLine builds one line from the caller's text plus a snapshot of power,
 * network, battery, Bluetooth and service state. It writes that line only while the static
 * debugLogLines flag is on, and setLogDebugLines toggles that flag. writeToLog prefers the running
 * service's context logger and falls back to a logcat warning. The restricted channel depends on
 * the singleton's enabled field, which the only constructor sets to false, so restricted calls
 * emit nothing.
 */
package com.telmeno.helpers;

import android.content.Context;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.telmeno.naosdk.managers.NaoServiceManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

import o.WifiBluetoothHelper;

public class Log {

    private static boolean debugLogLines = false;

    /**
     * Final and assigned only in the private constructor, so it stays false for the singleton's
     * whole lifetime.
     */
    private final boolean enabled;
    private static Log instance;

    private Log() {
        enabled = false;
    }

    /**
     * The whole body holds the Log.class monitor, the same lock getInstance uses, so concurrent
     * calls append whole lines one after another. The message goes to restricted first, even when
     * the file trace is off.
     */
    public static void logDebugLine(Context context, String stringLogData) {
        synchronized (Log.class) {
            restricted("LOGDEBUGLINE", stringLogData);
            if (debugLogLines) {
                File file;
                try {
                    LocalPathHelper localPathHelper = new LocalPathHelper(context);
                    // A failure while resolving the app directory is logged and ends the call
                    // before anything is written.
                    file = new File(localPathHelper.getAppDirectory(), "debug_processing.naolog");
                } catch (Exception e) {
                    Log.alwaysError("Log",("logDebugLine >>" + e.getMessage()));
                    return;
                }
                boolean exists = file.exists();
                if (!exists) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Passing true opens the file in append mode, so each call adds a line after
                    // the earlier ones instead of truncating the file.
                    FileWriter fw = new FileWriter(file, true);
                    StringBuilder output = new StringBuilder();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
                    String formattedDate = sdf.format(Calendar.getInstance().getTime());

                    output.append(stringLogData).append(" - idle state: ");

                    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);

                    WifiBluetoothHelper.ConnectivityHelperImpl obj = new WifiBluetoothHelper().new ConnectivityHelperImpl(context);

                    StringBuilder deviceState = new StringBuilder();
                    // Builds a block of single-quoted key/value pairs. BATT is the only unquoted
                    // value, an integer percentage read from BATTERY_PROPERTY_CAPACITY. WIFI
                    // reports WIFI when Wi-Fi is connected, else MOBILE when mobile data is, else
                    // OFF.
                    deviceState.append("{")
                            .append("'SCREEN':'").append(pm.isScreenOn() ? "ON" : "OFF").append("',")
                            .append("'DOZE':'").append(pm.isDeviceIdleMode() ? "ON" : "OFF").append("',")
                            .append("'INTERACTIVE':'").append(pm.isInteractive() ? "ON" : "OFF").append("',")
                            .append("'WIFI':'").append(WifiBluetoothHelper.isWifiConnected(context) ? "WIFI" : (WifiBluetoothHelper.isMobileConnected(context) ? "MOBILE" : "OFF")).append("',")
                            .append("'BATT':").append(bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)).append(",")
                            .append("'POWER_SAVE':'").append((pm.isPowerSaveMode() ? "ON" : "OFF")+"").append("',")
                            .append("'BATT_OPTIM':'").append(pm.isIgnoringBatteryOptimizations(context.getPackageName()) ? "ON" : "OFF").append("',")
                            .append("'BLE':'").append(obj.isBleON() ? "ON" : "OFF").append("',")
                            .append("'CHARGING':'").append(bm.isCharging() ? "ON" : "OFF").append("'");

                    if ((NaoServiceManager.getService() != null) && (NaoServiceManager.getService().getNaoContext() != null))
                    {
                        String toPrint = NaoServiceManager.getService().getNaoContext().serviceManager.getServiceState().replaceAll("\n",",");
                        // Newlines become commas, then the first and last characters are dropped,
                        // so "[a\nb]" becomes "[a,b]" and then "a,b". The length check stops
                        // substring from throwing on a state of 0 or 1 characters; exactly 2
                        // characters gives an empty value.
                        if (toPrint.length() >= 2) {
                            deviceState.append(",'SERVICES_STATE':'").append(toPrint.substring(1,toPrint.length()-1)).append("'");
                        }
                    }

                    deviceState.append("}");

                    Log.restricted("DBG_BACK_PROC",deviceState.toString());

                    output.append(deviceState.toString()).append(System.getProperty("line.separator"));
                    String s = output.toString();
                    Log.restricted("/*DBG_LOGLINE*/", s);
                    // Final line shape: "<timestamp> /<text> - idle state: {...}" followed by the
                    // platform line separator.
                    s = new StringBuilder().append(formattedDate).append(" /").append(s).toString();
                    fw.append(s);
                    fw.close();
                } catch (Exception e) {
                    Log.alwaysError("Log",("logDebugLine >>" + e.getMessage()));
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Falls back to a logcat warning whenever the service or its context is absent, for example
     * before the service has started.
     */
    public static void writeToLog(String tag, String message) {
        if ((NaoServiceManager.getService() != null) &&
                (NaoServiceManager.getService().getNaoContext() != null))
            NaoServiceManager.getService().getNaoContext().writeToLog(tag, message);
        else
            Log.alwaysWarn(tag, message);
    }

    public static void setLogDebugLines(boolean logDebugLines) {
        debugLogLines = logDebugLines;
    }

    public static boolean isLogDebugLines() {
        return debugLogLines;
    }

    /**
     * Creates the singleton lazily. The second null check inside the lock stops two racing threads
     * from each creating an instance.
     */
    public static Log getInstance() {
        if (instance == null) {
            synchronized (Log.class) {
                if (instance == null) {
                    instance = new Log();
                }
            }
        }
        return instance;
    }


    /**
     * Logs to logcat only when the restricted log is enabled.
     */
    public static void restricted(String classCaller, String message) {
        if (Log.getInstance().enabled) {
            android.util.Log.d(classCaller, message);
        }
    }

    /*
      Return true if the restricted Log is in use
     */
    public static boolean getIsRestrictedLogActive() {
        return getInstance().enabled;
    }

    public static void alwaysWarn(String classCaller, String message) {
        android.util.Log.w(classCaller, message);
    }

    public static void alwaysError(String classCaller, String message) {
        android.util.Log.e(classCaller, message);
    }
}
