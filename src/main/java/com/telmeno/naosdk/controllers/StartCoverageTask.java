/*
 * Starts a coverage session for the receiver off the broadcast thread. It waits for the service,
 * creates the scan helper on first use, and then hands registration to the receiver's shared
 * single-thread executor. coverageServiceRunning is set only when registration succeeds, but the
 * power mode is set to LOW either way.
 */
package com.telmeno.naosdk.controllers;

import android.content.ContextWrapper;

import com.telmeno.helpers.PrefHelper;
import com.telmeno.naosdk.api.external.TPOWERMODE;
import com.telmeno.naosdk.managers.NaoServiceManager;

import o.HandlerSensorListener;
import o.NaoUtils;

final class StartCoverageTask implements Runnable {

    final WakeUpReceiver owner;
    StartCoverageTask(WakeUpReceiver owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        // If the wait fails, nothing is registered and coverageServiceRunning stays false, so a
        // later checkWakeUpStatus call can start another attempt.
        if (NaoUtils.waitForNaoService()) {
            if(owner.bleScanHelper == null){
                owner.bleScanHelper = new HandlerSensorListener(owner.handler,
                        owner, new ContextWrapper(owner.context));
            }
            final StartCoverageTask task = this;
            owner.executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (NaoServiceManager.getService().getNaoContext().serviceManager
                            .registerCoverageClient(task.owner.coverageClient,
                                    PrefHelper.getSecure(task.owner.context, "[naosdk]logs_app_key",
                                            null),
                                    task.owner.bleScanHelper)) {
                        task.owner.coverageServiceRunning = true;
                    }
                    NaoServiceManager.getService().getNaoContext().serviceManager
                            .setCoverageClientPowerMode(TPOWERMODE.LOW,
                                    task.owner.coverageClient);
                }
            });
        }
    }
}
