/*
 * Runnable that calls onScanStopped on the captured BleSessionManager when run.
 */
package com.assaabloy.mobilekeys.api.ble.session;

final /* synthetic */ class ScanStopTask implements Runnable {
    private final BleSessionManager arg$1;

    public ScanStopTask(BleSessionManager bleSessionManager) {
        this.arg$1 = bleSessionManager;
    }

    @Override
    public final void run() {
        this.arg$1.onScanStopped();
    }
}
