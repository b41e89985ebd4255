/*
 * Runnable that calls stopScan on the captured BleScanController when run.
 */
package com.assaabloy.mobilekeys.api.ble.session;

final /* synthetic */ class StopTask implements Runnable {
    private final BleScanController arg$1;

    public StopTask(BleScanController bleScanController) {
        this.arg$1 = bleScanController;
    }

    @Override
    public final void run() {
        this.arg$1.stopScan();
    }
}
