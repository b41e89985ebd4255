/*
 * Runs on the shared single-thread executor and fires the button-pressed alert with the message
 * and level captured by its AlertTask.
 */
package com.telmeno.naosdk.api.external;

import com.telmeno.naosdk.managers.NaoServiceManager;

final class NAOServicesConfig$AlertTask$FireAlertRunnable implements Runnable {
    private NAOServicesConfig$AlertTask task;

    NAOServicesConfig$AlertTask$FireAlertRunnable(NAOServicesConfig$AlertTask task) {
        this.task = task;
    }


    public final void run() {
        NaoServiceManager.getService().getNaoContext().fireButtonPressedAlert(this.task.message, this.task.level);
    }
}
