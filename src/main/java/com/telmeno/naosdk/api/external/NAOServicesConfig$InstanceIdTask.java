package com.telmeno.naosdk.api.external;

import internal.NaoContextWaiter;

final class NAOServicesConfig$InstanceIdTask implements Runnable {
    final String instanceId;
    NAOServicesConfig$InstanceIdTask(String instanceId) {
        this.instanceId = instanceId;
    }
    public final void run() {
        // If the wait fails, the instance ID is dropped without notice.
        if (NaoContextWaiter.waitForNaoContext()) {
            NAOServicesConfig.executor.execute(new NAOServicesConfig$InstanceIdTask$SetInstanceIdRunnable(this));
        }
    }
}
