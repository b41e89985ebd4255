/*
 * Runnable that calls isAvailable on the stored BleMonitor when run, ignoring any returned value.
 */
package com.assaabloy.mobilekeys.api.ble.gattserver;

final class SessionStartTask implements Runnable {
    private final BleMonitor session;

    public SessionStartTask(BleMonitor session) {
        this.session = session;
    }

    public final void run() {
        this.session.isAvailable();
    }
}
