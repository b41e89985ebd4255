/*
 * Holds upload arguments and, on its own thread, posts UploadRunnable to the shared executor when
 * NaoUtils.waitForNaoService() returns true.
 */
package com.telmeno.naosdk.api.external;

import com.telmeno.naosdk.api.ICallback;

import o.NaoUtils;

final class NAOServicesConfig$UploadTask implements Runnable {
    final String logDirectory;
    final String logSuffix;
    final ICallback callback;

    NAOServicesConfig$UploadTask(String logDirectory, String logSuffix, ICallback callback){
        this.logDirectory = logDirectory;
        this.logSuffix = logSuffix;
        this.callback = callback;
    }

    public final void run() {
        if (NaoUtils.waitForNaoService()) {
            NAOServicesConfig.executor.execute(new NAOServicesConfig$UploadTask$UploadRunnable(this));
        } else {
            // This is the only failure the task itself reports; a successful wait leaves all
            // further callback calls to the upload.
            this.callback.onFailure("Cannot create NaoContext");
        }

    }
}
