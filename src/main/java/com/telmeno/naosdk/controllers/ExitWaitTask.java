/*
 * Waits on its own thread for the device to leave the beacon region after a check-exit request,
 * then reports the exit and releases the receiver's coverage client. It reads and writes the
 * receiver's package-private fields directly.
 */
package com.telmeno.naosdk.controllers;

import com.telmeno.helpers.Log;

import o.WakeUpMonitor;
import o.CoverageService;

final class ExitWaitTask implements Runnable {
    private WakeUpReceiver receiver;

    @Override
    public void run() {
        // Set before waiting, so the scan path does not start another coverage session for a new
        // enter. onExitCoverageRegion clears it again.
        receiver.enterHandled = true;
        while(true){
            boolean insideCoverage = WakeUpMonitor
                    .isInsideBeaconRegion(receiver.context);
            if(insideCoverage){
                break;
            } else {
                if(CoverageService.isRunning()) {
                    try {
                        // The wait polls every ten seconds. An interrupt is only printed, so
                        // polling goes on.
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.restricted(receiver.TAG, "checkExitCoverage >> onExitCoverage");
                    receiver.onExitCoverageRegion(receiver.context);
                    Log.restricted(receiver.TAG, " >> stopCurrentService");
                    if(receiver.coverageServiceRunning){
                        receiver.stopCoverageService();
                    }
                    break;
                }
            }
        }
        // Both breaks reach this check. If the loop ended because the device is inside, the client
        // is stopped here instead.
        if(WakeUpMonitor.isInsideBeaconRegion(receiver.context)){
            Log.writeToLog(receiver.TAG, ">> isInsideOSGeofence now");
            Log.restricted(receiver.TAG, " >> stopCurrentService");
            if(receiver.coverageServiceRunning){
                receiver.stopCoverageService();
            }
        }
    }

    ExitWaitTask(WakeUpReceiver receiver) {
        this.receiver = receiver;
    }
}
