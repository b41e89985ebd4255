/*
 * Runnable that invokes the static BleScanController.clearCallback on the captured controller when
 * run.
 */
package com.assaabloy.mobilekeys.api.ble.session;

final /* synthetic */ class ClearTask implements Runnable {
    private final BleScanController arg$1;

    public ClearTask(BleScanController bleScanController) {
        this.arg$1 = bleScanController;
    }

    @Override
    public final void run() {
        BleScanController.clearCallback(this.arg$1);
    }
}
