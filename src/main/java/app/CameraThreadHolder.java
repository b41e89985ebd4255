/*
 * Lazily creates one background HandlerThread named CameraThread and a Handler on its looper,
 * guarded by lock so that concurrent callers create them only once.
 */
package app;

import android.os.Handler;
import android.os.HandlerThread;

public final class CameraThreadHolder {
    public Handler handler;
    static CameraThreadHolder instance;
    HandlerThread thread;
    int openCount = 0;
    public final Object lock = new Object();

    CameraThreadHolder() {
    }

    public final void ensureStarted() {
        synchronized (this.lock) {
            if (this.handler == null) {
                int i = this.openCount;
                // Starting is refused unless openCount is positive; once the handler exists, later
                // calls skip this check entirely.
                if (i <= 0) {
                    throw new IllegalStateException("CameraThread is not open");
                }
                HandlerThread handlerThread = new HandlerThread("CameraThread");
                this.thread = handlerThread;
                handlerThread.start();
                this.handler = new Handler(this.thread.getLooper());
            }
        }
    }
}
