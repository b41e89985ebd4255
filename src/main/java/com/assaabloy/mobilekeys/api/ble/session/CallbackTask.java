/*
 * Runnable that calls the static BleSessionManager.stop with the captured manager and Kotlin
 * callback, so the stop runs later on whatever executor or handler it is posted to.
 */
package com.assaabloy.mobilekeys.api.ble.session;

import kotlin.jvm.functions.Function0;

final /* synthetic */ class CallbackTask implements Runnable {
    private final BleSessionManager arg$1;
    private final Function0 arg$2;

    public CallbackTask(BleSessionManager bleSessionManager, Function0 function0) {
        this.arg$1 = bleSessionManager;
        this.arg$2 = function0;
    }

    @Override
    public final void run() {
        BleSessionManager.stop(this.arg$1, this.arg$2);
    }
}
