/*
 * Runnable that calls isScanning on the stored BleMonitor when run, discarding the returned value.
 */
package com.assaabloy.mobilekeys.api.ble.gattserver;

final class SessionCloseTask implements Runnable {
    private final BleMonitor session;

    public SessionCloseTask(BleMonitor session) {
        this.session = session;
    }

    public final void run() {
        this.session.isScanning();
    }
}
