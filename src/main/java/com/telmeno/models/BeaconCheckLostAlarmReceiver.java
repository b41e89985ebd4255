package com.telmeno.models;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telmeno.helpers.Log;

import internal.BeaconLostChecker;
import internal.BeaconLostScheduler;
import internal.BeaconMonitor;
import internal.BeaconPrefs;
import internal.BeaconRegionExit;

/**
 * Periodic check that either fires a region exit, reschedules itself, or cancels itself.
 */
public class BeaconCheckLostAlarmReceiver extends BroadcastReceiver {

    /**
     * These are built once per process from the application context and reused by later
     * broadcasts.
     */
    private static BeaconLostChecker lostChecker;
    private static BeaconLostScheduler scheduler;
    private static BeaconMonitor monitor;

    private String tag = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.logDebugLine(context, tag+"Check beacon lost >> inside: "+BeaconMonitor.isInsideRegion(context));
        Context appCtx = context.getApplicationContext();

        if (lostChecker == null) {
            lostChecker = new BeaconLostChecker(new BeaconPrefs(appCtx));
        }

        if (scheduler == null) {
            // Shares the process-wide scheduler instance, creating it only if none exists yet.
            if (BeaconLostScheduler.instance == null) {
                BeaconLostScheduler.instance = new BeaconLostScheduler(appCtx);
            }
            scheduler = BeaconLostScheduler.instance;
        }

        // Refreshed before the exit decision below so it reflects current state.
        lostChecker.refresh();

        if (monitor == null) {
            monitor = new BeaconMonitor(appCtx);
        }

        // With no listeners, scanning stops and the scheduler is left untouched.
        if (!monitor.hasListeners()) {
            Log.logDebugLine(appCtx, tag+"Check beacon lost >> hasListeners: "+ !monitor.hasListeners());
            monitor.stopScan(true);
            return;
        }

        if (lostChecker.shouldTriggerExit()) {
            Log.logDebugLine(appCtx, tag+"Check beacon lost >> shouldTriggExitMonitoringRegion - isInsideMonitoringRegion: "+ BeaconMonitor.isInsideRegion(appCtx));
            // An exit fires only if still inside; either way the pending check is cancelled below.
            if (BeaconMonitor.isInsideRegion(appCtx)) {
                BeaconRegionExit.triggerExit(appCtx);
            }
        } else if (BeaconMonitor.isInsideRegion(appCtx)) {
            Log.logDebugLine(appCtx, tag+"Check beacon lost >> going to startSchedulingCheckExitJob");
            int exitIntervalSeconds = lostChecker.settings.getExitIntervalSeconds();
            // A negative interval keeps the current delay; for example 30 seconds becomes 30000
            // ms.
            if (exitIntervalSeconds >= 0) {
                scheduler.delayMillis = exitIntervalSeconds * 1000;
            }
            scheduler.schedule();
            return;
        }

        // Reached after an exit decision or when already outside the region.
        scheduler.cancel();
    }
}
