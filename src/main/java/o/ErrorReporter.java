/*
 * Runnable that reports its stored message as GENERIC_ERROR to the replayer's geofencing listener;
 * AlertReplayer.start posts it when a replay is already running.
 */
package o;

import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.api.external.NAOGeofencingListener;

final class ErrorReporter implements Runnable {
    private AlertReplayer replayer;
    private String message;

    ErrorReporter(AlertReplayer alertReplayer, String message) {
        this.replayer = alertReplayer;
        this.message = message;
    }

    @Override
    public final void run() {
        // The listener is read at run time, so one cleared meanwhile receives nothing.
        if (this.replayer.listener != null) {
            ((NAOGeofencingListener) this.replayer.listener).onError(NAOERRORCODE.GENERIC_ERROR, this.message);
        }
    }
}
