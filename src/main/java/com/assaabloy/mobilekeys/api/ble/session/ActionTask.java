/*
 * Runnable that, when run, hands the captured Kotlin Function0 to
 * BleModeController.ModeSwitchAction.invokeCallback, so that callback can be scheduled wherever a
 * Runnable is accepted.
 */
package com.assaabloy.mobilekeys.api.ble.session;

import kotlin.jvm.functions.Function0;

final /* synthetic */ class ActionTask implements Runnable {
    private final Function0 arg$1;

    public ActionTask(Function0 function0) {
        this.arg$1 = function0;
    }

    @Override
    public final void run() {
        BleModeController.ModeSwitchAction.invokeCallback(this.arg$1);
    }
}
