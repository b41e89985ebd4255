/*
 * Runs a cell-info sensor on a looper thread of its own: the constructor starts that thread, and
 * its run method creates the static CellInfoHandler. startSensor, stopSensor, reset and release
 * only queue message codes 2, 5, 6 and 7, and the handler then calls startSensorImpl,
 * stopSensorImpl or the base release on the looper thread. While the state is 2, CellInfoPoller
 * passes posted every postDelayMillis fill cellInfoHolder and call deliverCellInfo.
 * deliverCellInfo sends the encoded buffer to the observer, records the gaps between deliveries in
 * samples and clears the buffer. cellInfoHolder is also the lock that keeps a delivery from
 * overlapping with another one.
 */
package o;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.ISensorObserver;
import com.telmeno.naosdk.api.SensorConfigParam;
import com.telmeno.naosdk.api.TSENSORTYPE;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Cell-info sensor that polls the telephony service on its own looper thread. sensorState
 * holds the state: 0 before setup, -1 without a context, 1 stopped or ready, 2 running.
 */
public final class CellInfoSensor extends SensorProxyBase {
    /**
     * Assigned by run on the sensor thread, so it is null until that thread has prepared its
     * looper; being static, each new instance's thread overwrites it.
     */
    static CellInfoHandler handler;
    protected final CellInfoMeasurement cellInfoHolder;
    /**
     * Delay between polls in milliseconds; 5000 gives one pass about every 5 seconds plus the time
     * a pass takes.
     */
    long postDelayMillis = 5000L;
    TelephonyManager telephonyManager;

    public CellInfoSensor(ContextWrapper contextWrapper, ISensorObserver iSensorObserver) {
        tag = "[CellInfo]";
        observer = iSensorObserver;
        (thread = new Thread(this)).setName("CELL_INFO_ID_Thread");
        thread.start();
        sensorState = 0;
        int i;
        if (contextWrapper == null) {
            i = -1;
        } else {
            context = contextWrapper;
            i = 1;
        }
        // A null context leaves the state at -1 and telephonyManager at null.
        sensorState = i;
        if (contextWrapper != null) {
            telephonyManager = (TelephonyManager) contextWrapper.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        }
        cellInfoHolder = new CellInfoMeasurement();
    }

    // Hands the collected cell measurements to the observer, tracks delivery intervals and clears the buffer.
    static void deliverCellInfo(CellInfoSensor sensor) {
        // The lock is reentrant, so the handler's message 1, which already holds it, can call this
        // method without blocking itself.
        synchronized (sensor.cellInfoHolder) {
            // Outside state 2 nothing is delivered or cleared, so entries that pollers add stay in
            // the buffer.
            if (sensor.sensorState == 2) {
                ISensorObserver observer = sensor.observer;
                if (observer != null) {
                    observer.notifyOfNewData(TSENSORTYPE.CELLINFO, sensor.cellInfoHolder.toBytes());
                    synchronized (sensor.samples) {
                        long now = System.currentTimeMillis();
                        List measurements = sensor.cellInfoHolder.entries;
                        Log.restricted(sensor.tag, new StringBuilder("*************** cellInfoMeas : ").append(measurements == null ? 0 : measurements.size()).toString());
                        // The first delivery only records its time; each later one appends the gap
                        // in milliseconds, e.g. deliveries at 10000 and 15000 add 5000.
                        long last = sensor.lastTime;
                        if (last == 0L) {
                            sensor.lastTime = now;
                        } else {
                            sensor.samples.add(Integer.valueOf((int) (now - last)));
                        }
                        // After a first delivery, last equals now, so the 30000 ms check below
                        // cannot fire on that call.
                        last = sensor.lastTime;
                        // A gap above 30000 ms since the previous delivery is reported, e.g.
                        // previous 10000 and now 45000 gives 35000 ms. Otherwise a gap list longer
                        // than interval is reported. The list is not cleared here.
                        if (last != 0L && now > last + 30000L) {
                            sensor.logSamples(new StringBuilder("delivery completed nothing since ").append(now - sensor.lastTime).append("ms").toString());
                        } else if (sensor.samples.size() > sensor.interval) {
                            sensor.logSamples(new StringBuilder("delivery completed more than ").append(sensor.interval).toString());
                        }
                        // Stored after the checks so that the next gap is measured from this
                        // delivery.
                        sensor.lastTime = now;
                    }
                }
                // The buffer is cleared even when there is no observer, so those entries are
                // dropped.
                List pending = sensor.cellInfoHolder.entries;
                if (pending != null) {
                    pending.clear();
                }
            }
        }
    }

    @Override
    public final boolean startSensor() {
        // True means only that start request 2 was queued; it is false while the handler does not
        // exist yet.
        boolean z = false;
        if (handler != null) {
            handler.sendEmptyMessage(2);
            z = true;
        }
        return z;
    }

    @Override
    public final void release() {
        // The hasMessages check keeps a single release request queued at a time.
        if (handler != null && !handler.hasMessages(7)) {
            handler.sendEmptyMessage(7);
        }
    }

    @Override
    protected final void finalize() {
        sensorState = 0;
        context = null;
        telephonyManager = null;
    }

    @Override
    public final boolean isActive() {
        // Needs a READY SIM state as well as the buffer.
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY && cellInfoHolder != null;
    }

    @Override
    public final boolean isRunning() {
        return sensorState == 2;
    }

    @Override
    public final void stopSensor() {
        // The request runs asynchronously; the loop below waits up to 10 × 20 = 200 ms for the
        // state to leave 2 or 3.
        if (handler != null && !handler.hasMessages(5)) {
            handler.sendEmptyMessage(5);
        }
        // Waits briefly for the handler thread to leave the running states.
        for (int i = 0; i < 10; i++) {
            try {
                if (sensorState == 2 || sensorState == 3) {
                    Thread.sleep(20);
                } else {
                    return;
                }
            } catch (InterruptedException e2) {
                // Restores the interrupt flag so that the caller can still see the interruption.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public final void superRelease() {
        // Called by the handler so that the base release runs on the looper thread.
        super.release();
    }

    @Override
    public final void reset() {
        super.reset();
        Log.alwaysWarn(tag, "Reset Cell Info sensors from native .....");
        if (handler != null) {
            // Any reset already queued is dropped first, so bursts of resets collapse into one.
            handler.removeMessages(6);
            handler.sendEmptyMessage(6);
        }
    }

    @Override
    public final void run() {
        // prepare must come before the handler is built so that the handler binds to this thread's
        // looper.
        Looper.prepare();
        looper = Looper.myLooper();
        Log.restricted(tag, "Cell Info Looper.prepare() ");
        handler = new CellInfoHandler(this);
        pendingValue = -1;
        Looper.loop();
    }

    public final void stopSensorImpl() {
        Log.restricted(tag, "stopSensorImpl");
        if (handler != null) {
            // A pending start (2) and request 7 are kept. Queued polls posted for this sensor are
            // removed.
            handler.removeCallbacksAndMessages(this);
            handler.removeMessages(1);
            handler.removeMessages(4);
            handler.removeMessages(3);
            handler.removeMessages(6);
            handler.removeMessages(5);
        }
        // State 1 makes a poll that is already running skip its repost.
        pendingValue = 1;
        sensorState = 1;
    }

    public final boolean startSensorImpl() {
        if (sensorState == 2) {
            return true;
        }
        sensorState = 1;
        if (sensorState != 1) {
            Log.alwaysWarn(tag, new StringBuilder("Cannot start cell-info sensor: previous state = ").append(sensorState).toString());
            return false;
        }
        // The first poll is posted before the state becomes 2; it runs on this same thread after
        // the delay, so it sees state 2.
        postPoll();
        sensorState = 2;
        pendingValue = 0;
        return true;
    }

    /** Posts the next poll after postDelayMillis, with this sensor as token, so a stop removes it. */
    final void postPoll() {
        // handler must already exist, so this is called only from the looper thread once run has
        // set it up.
        handler.postAtTime(new CellInfoPoller(this), this, SystemClock.uptimeMillis() + this.postDelayMillis);
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void setConfigParam(SensorConfigParam sensorConfigParam) {
    }

    @Override
    public final void start() {
        super.start();
        Log.alwaysWarn(tag, "Starting Cell Info sensors from native .....");
        setMode(0);
    }

    @Override
    public final void stop() {
        super.stop();
        Log.alwaysWarn(tag, "Stoping Cell Info sensors from native .....");
        setMode(1);
    }

    /**
     * Holds the sensor weakly so the static handler does not keep it alive. Messages arriving
     * after it is collected are ignored.
     */
    protected static final class CellInfoHandler extends Handler {
        private WeakReference sensorRef;

        public CellInfoHandler(CellInfoSensor cellInfoSensor) {
            sensorRef = new WeakReference(cellInfoSensor);
        }

        @Override
        public final void handleMessage(Message message) {
            CellInfoSensor cellInfoSensor;
            // Null messages, and messages that arrive after the sensor is collected, are ignored,
            // as are codes outside 1, 2, 5, 6 and 7.
            if (message != null && (cellInfoSensor = (CellInfoSensor) sensorRef.get()) != null) {
                switch (message.what) {
                    case 1:
                        synchronized (cellInfoSensor.cellInfoHolder) {
                            CellInfoSensor.deliverCellInfo(cellInfoSensor);
                        }
                        break;
                    case 2:
                        cellInfoSensor.startSensorImpl();
                        return;
                    case 5:
                        cellInfoSensor.stopSensorImpl();
                        return;
                    case 6:
                        Log.restricted(cellInfoSensor.tag, "reset lvl1");
                        // A reset restarts only a running sensor; the restart removes the queued
                        // polls and posts a fresh one after the full delay.
                        if (cellInfoSensor.sensorState == 2) {
                            cellInfoSensor.stopSensorImpl();
                            cellInfoSensor.startSensorImpl();
                            return;
                        }
                        return;
                    case 7:
                        cellInfoSensor.superRelease();
                        return;
                }
            }
        }
    }
}
