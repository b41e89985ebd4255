/*
 * Holds an alert's message and level, and on its own thread posts a FireAlertRunnable to the
 * shared executor only when NaoUtils.waitForNaoService() returns true; otherwise the alert is
 * dropped silently.
 */
package com.telmeno.naosdk.api.external;

import o.NaoUtils;

final class NAOServicesConfig$AlertTask implements Runnable {
    final String message;
    final TALERTLEVEL level;

    NAOServicesConfig$AlertTask(String message, TALERTLEVEL level) {
        this.message = message;
        this.level = level;
    }

    public final void run() {
        if (NaoUtils.waitForNaoService()) {
            NAOServicesConfig.executor.execute(new NAOServicesConfig$AlertTask$FireAlertRunnable(this));
        }

    }
}
