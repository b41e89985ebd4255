/*
 * Shared base for sensor proxies driven through ISensorProxy. Subclasses supply starting,
 * stopping, pausing and resuming of the real sensor, while this class keeps a Handler and Looper
 * for delayed work and a list of integer samples. setMode reads sensorState to decide between
 * startSensor and stopSensor, and postTimeout keeps a single timeout callback pending. logSamples
 * reports and empties the sample list; stop and release both cancel everything queued on the
 * handler, and release also quits the looper.
 */
package o;

import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.ISensorObserver;
import com.telmeno.naosdk.api.ISensorProxy;
import com.telmeno.naosdk.api.SensorConfigParam;
import com.telmeno.naosdk.api.TSENSORPOWERMODE;

import java.util.ArrayList;
import java.util.List;

public abstract class SensorProxyBase extends ISensorProxy implements java.lang.Runnable {
    public int interval = 120;
    public long lastTime = 0;
    public int mode;
    /**
     * logSamples reads and clears this while holding its monitor, so writers need the same lock
     * for the sum and the count to match.
     */
    public final List<Integer> samples = new ArrayList<>();
    public ISensorObserver observer;
    public String tag = "[" + getClass().getSimpleName() + "]";
    public ContextWrapper context = null;
    public Handler handler;
    public Looper looper;
    public int pendingValue = -1;
    public boolean running = false;
    /**
     * setMode only reads this; it starts at 1.
     */
    public int sensorState = 1;
    public java.lang.Runnable timeoutRunnable;
    public Thread thread;

    public abstract boolean startSensor();

    public abstract void stopSensor();

    public abstract boolean isActive();

    public abstract boolean isRunning();

    public abstract void pause();

    public abstract void resume();

    @Override // com.telmeno.naosdk.api.ISensorProxy
    public void setPowerMode(TSENSORPOWERMODE tsensorpowermode) {
    }

    @Override // com.telmeno.naosdk.api.ISensorProxy
    public void setConfigParam(SensorConfigParam sensorConfigParam) {
    }

    public void release() {
        // The samples are logged and cleared before the handler and looper are torn down.
        logSamples("delivery completed Quit");
        this.lastTime = 0;
        Handler handler2 = this.handler;
        if (handler2 != null) {
            // A null token removes every pending callback and message, including a posted timeout.
            handler2.removeCallbacksAndMessages(null);
        }
        Looper looper2 = this.looper;
        if (looper2 != null) {
            looper2.quit();
        }
    }

    public void logSamples(String str) {
        synchronized (this.samples) {
            int i = 0;
            int i2 = 0;
            if (this.samples.size() > 0) {
                for (Integer num : this.samples) {
                    i2 += num.intValue();
                }
                // Integer division truncates: samples 1 and 2 give a sum of 3 and an average of 1.
                // An empty list leaves both at 0 and skips the division.
                i = i2 / this.samples.size();
            }
            try {
                Log.logDebugLine(this.context, this.tag + str + " [STATUS] " + ("sum (" + i2 + ") with (" + this.samples.size() + " meas)" + i));
            } catch (Exception e) {
                // A logging failure is reduced to a warning so that the samples are still cleared
                // below.
                Log.alwaysWarn("DBG__", "logDebugLine failed with error : " + e);
            }
            this.samples.clear();
        }
    }

    @Override // com.telmeno.naosdk.api.ISensorProxy
    public void reset() {
        Log.logDebugLine(this.context, this.tag + " >> Reset sensor from native .....");
    }

    @Override // com.telmeno.naosdk.api.ISensorProxy
    public void start() {
        Log.logDebugLine(this.context, this.tag + " >> Starting sensor from native .....");
    }

    @Override // com.telmeno.naosdk.api.ISensorProxy
    public void stop() {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        logSamples(" >> Stoping sensor from native ..... " + this.tag + "delivery completed");
    }

    /**
     * Removing the callback first means repeated calls reschedule one timeout instead of stacking
     * several; nothing is posted while handler is null.
     */
    public final void postTimeout(long j) {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacks(this.timeoutRunnable);
            this.handler.postDelayed(this.timeoutRunnable, j);
        }
    }

    /**
     * Only modes 0 and 1 have an effect. With sensorState 1, its start value, setMode(0) sets
     * pendingValue to 0 and calls startSensor, while setMode(1) does nothing. With sensorState 0,
     * setMode(1) calls stopSensor and setMode(0) does nothing. The result of startSensor is
     * ignored, and sensorState is not changed here.
     */
    public final void setMode(int i) {
        int i2 = this.sensorState;
        if (i2 != 0 && i == 0) {
            this.pendingValue = 0;
            startSensor();
        } else if (i2 == 1 || i != 1) {
        } else {
            this.pendingValue = 0;
            stopSensor();
        }
    }
}
