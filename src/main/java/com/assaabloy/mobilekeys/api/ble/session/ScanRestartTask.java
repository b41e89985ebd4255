/*
 * Runnable that calls the static BleScanController.initScanning with the captured controller,
 * Context and ScanConfiguration. StartScanTask carries the same three values but calls the
 * instance method startScanning instead.
 */
package com.assaabloy.mobilekeys.api.ble.session;

import android.content.Context;

import com.assaabloy.lorvotor.api.ble.ScanConfiguration;

final /* synthetic */ class ScanRestartTask implements Runnable {
    private final BleScanController arg$1;
    private final Context arg$2;
    private final ScanConfiguration arg$3;

    public ScanRestartTask(BleScanController bleScanController, Context context, ScanConfiguration scanConfiguration) {
        this.arg$1 = bleScanController;
        this.arg$2 = context;
        this.arg$3 = scanConfiguration;
    }

    @Override
    public final void run() {
        BleScanController.initScanning(this.arg$1, this.arg$2, this.arg$3);
    }
}
