/*
 * Runnable that defers BleSessionManager.initialize, calling it with the captured manager, Android
 * Context and ScanConfiguration in that order. The Context reference is held until the task runs
 * or is discarded.
 */
package com.assaabloy.mobilekeys.api.ble.session;

import android.content.Context;

import com.assaabloy.lorvotor.api.ble.ScanConfiguration;

final /* synthetic */ class ScanConfigTask implements Runnable {
    private final BleSessionManager arg$1;
    private final Context arg$2;
    private final ScanConfiguration arg$3;

    public ScanConfigTask(BleSessionManager bleSessionManager, Context context, ScanConfiguration scanConfiguration) {
        this.arg$1 = bleSessionManager;
        this.arg$2 = context;
        this.arg$3 = scanConfiguration;
    }

    @Override
    public final void run() {
        BleSessionManager.initialize(this.arg$1, this.arg$2, this.arg$3);
    }
}
