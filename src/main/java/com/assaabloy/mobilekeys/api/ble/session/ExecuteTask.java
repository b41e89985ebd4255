/*
 * Runnable that calls disconnect on the captured BleScanController and passes it the captured
 * Kotlin Function0 when the task runs.
 */
package com.assaabloy.mobilekeys.api.ble.session;

import kotlin.jvm.functions.Function0;

final /* synthetic */ class ExecuteTask implements Runnable {
    private final BleScanController arg$1;
    private final Function0 arg$2;

    public ExecuteTask(BleScanController bleScanController, Function0 function0) {
        this.arg$1 = bleScanController;
        this.arg$2 = function0;
    }

    @Override
    public final void run() {
        this.arg$1.disconnect(this.arg$2);
    }
}
