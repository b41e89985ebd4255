/*
 * Runs on the shared single-thread executor and starts the log upload with the UploadTask's
 * directory, suffix and callback, all passed through unchanged.
 */
package com.telmeno.naosdk.api.external;

import com.telmeno.naosdk.managers.NaoServiceManager;

final class NAOServicesConfig$UploadTask$UploadRunnable implements Runnable {
    private NAOServicesConfig$UploadTask task;

    NAOServicesConfig$UploadTask$UploadRunnable(NAOServicesConfig$UploadTask task) {
        this.task = task;
    }

    public final void run() {
        NaoServiceManager.getService().getNaoContext().serviceManager.uploadNAOLogDirectory(this.task.logDirectory, this.task.logSuffix, this.task.callback);
    }
}
