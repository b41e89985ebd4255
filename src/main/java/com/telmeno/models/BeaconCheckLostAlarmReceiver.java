/*
 * Runs the beacon-lost check each time its alarm fires. It lazily builds a shared exit checker,
 * scheduler and wake-up monitor, then lets the checker process pending events. Then it picks one
 * outcome. With no wake-up registered, it stops the background scan. If the exit check passes, it
 * runs exit handling while the region flag says inside. If the exit check fails but the device is
 * still inside, it schedules the next check. Every other path cancels the scheduled check.
 */
package com.telmeno.models;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telmeno.helpers.Log;

import core.ExitRegionMonitor;
import o.BeaconLostCheckScheduler;
import o.WakeUpMonitor;
import o.BeaconStorage;
import o.ExitMonitoringRegionHandler;

public class BeaconCheckLostAlarmReceiver extends BroadcastReceiver {

    /**
     * Static so the objects outlive the receiver instance, which Android creates anew for each
     * broadcast.
     */
    private static ExitRegionMonitor lostChecker;
    private static BeaconLostCheckScheduler scheduler;
    private static WakeUpMonitor monitor;

    private String tag = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.logDebugLine(context, tag+"Check beacon lost >> inside: "+WakeUpMonitor.isInsideBeaconRegion(context));
        Context appCtx = context.getApplicationContext();

        if (lostChecker == null) {
            lostChecker = new ExitRegionMonitor(new BeaconStorage(appCtx));
        }

        // Reuses the scheduler's shared instance, creating it if needed, so scheduling and
        // cancelling here act on the same object as other users.
        if (scheduler == null) {
            if (BeaconLostCheckScheduler.instance == null) {
                BeaconLostCheckScheduler.instance = new BeaconLostCheckScheduler(appCtx);
            }
            scheduler = BeaconLostCheckScheduler.instance;
        }

        // Events are processed before the registration check, so they are consumed even when the
        // scan is then stopped.
        lostChecker.processEvents();

        if (monitor == null) {
            monitor = new WakeUpMonitor(appCtx);
        }

        if (!monitor.isWakeUpRegistered()) {
            Log.logDebugLine(appCtx, tag+"Check beacon lost >> hasListeners: "+ !monitor.isWakeUpRegistered());
            monitor.stopWakeUpBackgroundScan(true);
            return;
        }

        if (lostChecker.checkExitArea()) {
            Log.logDebugLine(appCtx, tag+"Check beacon lost >> shouldTriggExitMonitoringRegion - isInsideMonitoringRegion: "+ WakeUpMonitor.isInsideBeaconRegion(appCtx));
            // The exit handler is called only while the stored region flag still says inside.
            if (WakeUpMonitor.isInsideBeaconRegion(appCtx)) {
                ExitMonitoringRegionHandler.handleExitMonitoringRegion(appCtx);
            }
        } else if (WakeUpMonitor.isInsideBeaconRegion(appCtx)) {
            Log.logDebugLine(appCtx, tag+"Check beacon lost >> going to startSchedulingCheckExitJob");
            // The interval is in seconds and the scheduler delay in milliseconds, e.g. 30 becomes
            // 30000. A negative value keeps the scheduler's current delay.
            int exitIntervalSeconds = lostChecker.host.getExitInterval();
            if (exitIntervalSeconds >= 0) {
                scheduler.delay = exitIntervalSeconds * 1000;
            }
            scheduler.scheduleCheckExit();
            // Returning here skips the cancel below, so the newly scheduled check stays pending.
            return;
        }

        // Reached after exit handling or when the device is outside the region.
        scheduler.cancelCheckExit();
    }
}
