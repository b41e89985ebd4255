/*
 * Runs a MacKeyTemplates callback, through its Ed25519KeyFormat method, either inline or as a
 * main-thread Handler message with what 1. The running flag is read and written under this
 * object's monitor, so a dispatch issued from inside a running callback is posted instead of
 * nesting.
 */
package o;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class setPivotX {

    private final Handler handler = new Handler(Looper.getMainLooper(), new MainCallback());

    private boolean running;

    // Runs the call directly unless one is already running or deferral is requested; then posts it to the main thread.
    final void dispatch(MacKeyTemplates<?> templates, boolean safe) {
        synchronized (this) {
            if (this.running || safe) {

                handler.obtainMessage(1, templates).sendToTarget();
            } else {
                this.running = true;

                templates.Ed25519KeyFormat();
                running = false;
            }
        }
    }

    static final class MainCallback implements Handler.Callback {
        MainCallback() {
        }

        @Override
        public final boolean handleMessage(Message message) {
            boolean handled;
            // Other what values return false, so the Handler then passes the message to its own
            // handleMessage.
            if (message.what == 1) {
                ((MacKeyTemplates) message.obj).Ed25519KeyFormat();
                handled = true;
            } else {
                handled = false;
            }
            return handled;
        }
    }
}
