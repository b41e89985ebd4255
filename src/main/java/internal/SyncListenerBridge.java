/*
 * Takes sync results from the SDK through the INAOSyncListener overrides. Each result is wrapped
 * in a Runnable and posted to a Handler, which runs the tasks on its Looper's thread in the order
 * they were posted.
 */
package internal;

import android.content.ContextWrapper;
import android.os.Handler;

import com.telmeno.naosdk.api.INAOSyncListener;
import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.api.external.NAOSyncListener;

// Forwards SDK sync callbacks to the listener on the main thread.
public final class SyncListenerBridge extends INAOSyncListener {
    NAOSyncListener listener;
    private Handler handler;

    public SyncListenerBridge(ContextWrapper contextWrapper, NAOSyncListener listener) {
        this.listener = listener;
        // Built on the application context's main Looper, so the thread the callbacks run on does
        // not depend on which thread builds the bridge or calls the sync methods.
        this.handler = new Handler(contextWrapper.getApplicationContext().getMainLooper());
    }

    @Override
    public final void onSyncFailure(NAOERRORCODE errorCode, String message) {
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                // listener is read when the task runs, not when it is posted, so setting it to
                // null in between turns the pending callback into a no-op; the check also covers a
                // null passed to the constructor.
                NAOSyncListener target = SyncListenerBridge.this.listener;
                if (target != null) {
                    target.onSynchronizationFailure(errorCode, message);
                }
            }
        };
        this.handler.post(task);
    }

    @Override
    public final void onSyncSuccess() {
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                NAOSyncListener target = SyncListenerBridge.this.listener;
                if (target != null) {
                    target.onSynchronizationSuccess();
                }
            }
        };
        this.handler.post(task);
    }
}
