package o;

import android.os.Handler;
import android.os.Looper;

import com.telmeno.naosdk.api.ThreadFunc;

/**
 * Thread factory the NAO core is built with (NaoContext): named daemon threads from
 * DaemonThreadFactory, callbacks posted to the main looper.
 */
public final class PlatformThreadFactory extends DaemonThreadFactory {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void postToUIThread(final ThreadFunc callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.run();
            }
        });
    }

    @Override
    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
