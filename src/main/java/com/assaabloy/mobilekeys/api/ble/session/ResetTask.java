/*
 * Runnable that calls resetState on the captured BleScanController, so the reset can be scheduled
 * for later.
 */
package com.assaabloy.mobilekeys.api.ble.session;

final /* synthetic */ class ResetTask implements Runnable {
    private final BleScanController arg$1;

    public ResetTask(BleScanController bleScanController) {
        this.arg$1 = bleScanController;
    }

    @Override
    public final void run() {
        this.arg$1.resetState();
    }
}
