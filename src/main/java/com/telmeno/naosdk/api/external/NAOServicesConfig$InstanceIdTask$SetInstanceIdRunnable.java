/*
 * Runs on the shared single-thread executor and pushes the InstanceIdTask's identifier into the
 * live service manager, which must exist by the time it runs.
 */
package com.telmeno.naosdk.api.external;

import com.telmeno.naosdk.managers.NaoServiceManager;

final class NAOServicesConfig$InstanceIdTask$SetInstanceIdRunnable implements Runnable {
    private NAOServicesConfig$InstanceIdTask task;

    NAOServicesConfig$InstanceIdTask$SetInstanceIdRunnable(NAOServicesConfig$InstanceIdTask task) {
        this.task = task;
    }

    public final void run() {
        NaoServiceManager.getService().getNaoContext().serviceManager.setInstanceID(this.task.instanceId);
    }
}
