/*
 * Holds an instance identifier and posts SetInstanceIdRunnable to the shared executor only when
 * NaoUtils.waitForNaoService() returns true; otherwise nothing is applied.
 */
package com.telmeno.naosdk.api.external;

import o.NaoUtils;

final class NAOServicesConfig$InstanceIdTask implements Runnable {
    final String instanceId;
    NAOServicesConfig$InstanceIdTask(String instanceId) {
        this.instanceId = instanceId;
    }
    public final void run() {
        if (NaoUtils.waitForNaoService()) {
            NAOServicesConfig.executor.execute(new NAOServicesConfig$InstanceIdTask$SetInstanceIdRunnable(this));
        }
    }
}
