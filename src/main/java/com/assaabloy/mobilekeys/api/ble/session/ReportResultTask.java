/*
 * Runnable that passes the captured LooperExecutor to the static
 * BleScanForegroundService.StopScanAction.execute when run.
 */
package com.assaabloy.mobilekeys.api.ble.session;

import com.assaabloy.mobilekeys.api.internal.looper.LooperExecutor;

final /* synthetic */ class ReportResultTask implements Runnable {
    private final LooperExecutor arg$1;

    public ReportResultTask(LooperExecutor looperExecutor) {
        this.arg$1 = looperExecutor;
    }

    @Override
    public final void run() {
        BleScanForegroundService.StopScanAction.execute(this.arg$1);
    }
}
