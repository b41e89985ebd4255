package o;

import android.content.Context;

import com.telmeno.helpers.Log;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class ExitMonitoringRegionHandler {
    public static void handleExitMonitoringRegion(Context context) {
        Log.writeToLog("WakeUpControllerReceiver_DBG", ">> handleExitMonitoringregion");
        
        // Cleared before any callback runs, so the notifier and listeners already see the device
        // as outside the monitoring region.
        RegionListenerRegistry.setInMonitoringRegion(context, false);
        Log.restricted("WakeUpControllerReceiver_DBG", "handleExitMonitoringRegion >> notifier: " + (RegionListenerRegistry.getNotifier(context) != null) + ", listeners: " + RegionListenerRegistry.getListeners().size());
        
        // The notifier is told before the weakly held listeners.
        if (RegionListenerRegistry.getNotifier(context) != null) {
            RegionListenerRegistry.dispatchExitToNotifier(context);
        }
        
        if (RegionListenerRegistry.getListeners().size() > 0) {
            for (WeakReference listener : (List<WeakReference>) RegionListenerRegistry.getListeners()) {
                ((ExitMonitoringListener) listener.get()).onExitMonitoringRegion();
            }
        }
    }
}
