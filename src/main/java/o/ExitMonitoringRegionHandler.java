package o;

import android.content.Context;

import com.telmeno.helpers.Log;

import java.lang.ref.WeakReference;
import java.util.List;

import sensor.SensorControl;

public abstract class ExitMonitoringRegionHandler {
    public static void handleExitMonitoringRegion(Context context) {
        Log.writeToLog("WakeUpControllerReceiver_DBG", ">> handleExitMonitoringregion");
        
        // Cleared before any callback runs, so the notifier and listeners already see the device
        // as outside the monitoring region.
        LegacyProtoKeyLegacyProtoParametersNotForCreation.setInsideBeaconRegion(context, false);
        Log.restricted("WakeUpControllerReceiver_DBG", "handleExitMonitoringRegion >> notifier: " + (LegacyProtoKeyLegacyProtoParametersNotForCreation.createWakeUpNotifier(context) != null) + ", listeners: " + LegacyProtoKeyLegacyProtoParametersNotForCreation.getWakeUpListeners().size());
        
        // The notifier is told before the weakly held listeners.
        if (LegacyProtoKeyLegacyProtoParametersNotForCreation.createWakeUpNotifier(context) != null) {
            LegacyProtoKeyLegacyProtoParametersNotForCreation.createWakeUpNotifier(context).onExitBeaconArea();
        }
        
        if (LegacyProtoKeyLegacyProtoParametersNotForCreation.getWakeUpListeners().size() > 0) {
            for (WeakReference listener : (List<WeakReference>) LegacyProtoKeyLegacyProtoParametersNotForCreation.getWakeUpListeners()) {
                SensorControl sensorControl = (SensorControl) listener.get();
                if (sensorControl != null) {
                    sensorControl.onExitMonitoringRegion();
                }
            }
        }
    }
}
