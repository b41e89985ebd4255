/*
 * Runnable that calls the static BleModeController.restartIfBleOnly with the captured controller
 * when run.
 */
package com.assaabloy.mobilekeys.api.ble.session;

final /* synthetic */ class OpenNetworkTask implements Runnable {
    private final BleModeController arg$1;

    public OpenNetworkTask(BleModeController bleModeController) {
        this.arg$1 = bleModeController;
    }

    @Override
    public final void run() {
        BleModeController.restartIfBleOnly(this.arg$1);
    }
}
