/*
 * Reacts to leaving a beacon monitoring region by recording the outside state with WakeUpMonitor,
 * then notifying the wake-up notifier, when one is returned, and every live weakly held listener.
 */
package o;

import android.content.Context;

import com.telmeno.helpers.Log;

import java.lang.ref.WeakReference;
import java.util.List;

import sensor.SensorControl;

public abstract class ExitMonitoringRegionHandler {
    public static void handleExitMonitoringRegion(Context context) {
        Log.writeToLog("WakeUpControllerReceiver_DBG", ">> handleExitMonitoringregion");
        
        // Cleared before any callback runs, so callbacks already see the outside state.
        WakeUpMonitor.setInsideBeaconRegion(context, false);
        Log.restricted("WakeUpControllerReceiver_DBG", "handleExitMonitoringRegion >> notifier: " + (WakeUpMonitor.createWakeUpNotifier(context) != null) + ", listeners: " + WakeUpMonitor.getWakeUpListeners().size());
        
        if (WakeUpMonitor.createWakeUpNotifier(context) != null) {
            WakeUpMonitor.createWakeUpNotifier(context).onExitBeaconArea();
        }
        
        if (WakeUpMonitor.getWakeUpListeners().size() > 0) {
            for (WeakReference listener : (List<WeakReference>) WakeUpMonitor.getWakeUpListeners()) {
                // Collected referents come back null and are skipped; live ones must be
                // SensorControl or the cast throws.
                SensorControl sensorControl = (SensorControl) listener.get();
                if (sensorControl != null) {
                    sensorControl.onExitMonitoringRegion();
                }
            }
        }
    }
}
