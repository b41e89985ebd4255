/*
 * Starts each ThreadFunc on its own daemon thread named by the given string and returns at once,
 * so these threads do not keep the JVM running.
 */
package o;

import com.telmeno.naosdk.api.IPlatformThreadFactory;
import com.telmeno.naosdk.api.ThreadFunc;

public abstract class DaemonThreadFactory extends IPlatformThreadFactory {
    @Override
    public void createThread(final String str, final ThreadFunc threadFunc) {
        Thread thread = new Thread(new java.lang.Runnable() {
            @Override
            public final void run() {
                threadFunc.run();
            }
        }, str);
        thread.setDaemon(true);
        thread.start();
    }
}
