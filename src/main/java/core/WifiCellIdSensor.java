/*
 * Runs a Wi-Fi connection sensor on its own looper thread. The constructor starts that thread, and
 * its run creates the shared handler. startSensor, stopSensor, reset and release only queue
 * message codes (2 start, 5 stop, 6 reset, 7 release), which the handler executes on the sensor
 * thread. While running, postPoll chains WifiCellIdRunnable polls every delayMillis, each one
 * reporting the current connection and reposting itself. sensorState is -1 without a context, 1
 * when idle and 2 while polling, and the data record's lock guards reporting and rescheduling.
 */
package core;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.ISensorObserver;
import com.telmeno.naosdk.api.SensorConfigParam;
import com.telmeno.naosdk.api.TSENSORTYPE;

import o.WifiInfoRecord;
import o.SensorProxyBase;

import java.lang.ref.WeakReference;

public final class WifiCellIdSensor extends SensorProxyBase {
    /**
     * Static and assigned in run(), so it stays null until a sensor thread has started its looper.
     * Each instance's run() replaces it for all instances.
     */
    static WifiCellIdHandler handler = null;
    protected final WifiInfoRecord data;
    WifiManager wifiManager;
    /**
     * Delay between polls. With 1100, each poll is posted 1.1 s after the previous one finished,
     * so the period is slightly over 1.1 s.
     */
    long delayMillis;

    public WifiCellIdSensor(final ContextWrapper context, final ISensorObserver observer) {
        super();
        this.wifiManager = null;
        this.delayMillis = 1100L;
        this.tag = "[WifiCellId]";
        this.observer = observer;
        (this.thread = new Thread(this)).setName("WIFI_CELL_ID_Thread");
        this.thread.start();
        this.sensorState = 0;
        byte state;
        if (context == null) {
            state = -1;
        }
        else {
            this.context = context;
            state = 1;
        }
        // State -1 marks a sensor built without a context; 1 marks it ready to start.
        this.sensorState = state;
        if (context != null) {
            this.wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        this.data = new WifiInfoRecord();
    }

    @Override
    public final boolean startSensor() {
        // Returns true once the start request is queued, not once polling has begun. False means
        // no handler has been created yet.
        boolean b = false;
        if (WifiCellIdSensor.handler != null) {
            handler.sendEmptyMessage(2);
            b = true;
        }
        return b;
    }

    @Override
    protected final void finalize() {
        this.sensorState = 0;
        this.context = null;
        this.wifiManager = null;
    }

    @Override
    public final boolean isActive() {
        // Reports whether Wi-Fi is switched on, independent of whether this sensor is polling.
        return this.wifiManager.isWifiEnabled();
    }

    @Override
    public final boolean isRunning() {
        return this.sensorState == 2;
    }

    @Override
    public final void release() {
        // The pending check keeps at most one release request queued.
        if (WifiCellIdSensor.handler != null && !handler.hasMessages(7)) {
            handler.sendEmptyMessage(7);
        }
    }

    /**
     * Invoked from the handler, so the base release runs on the sensor thread.
     */
    public final void superRelease() {
        super.release();
    }

    @Override
    public final void reset() {
        super.reset();
        Log.alwaysWarn(this.getClass().getName(), "Reset Wifi Cell-d sensors from native .....");
        if (WifiCellIdSensor.handler != null) {
            handler.removeMessages(6);
            handler.sendEmptyMessage(6);
        }
    }

    @Override
    public final void run() {
        // Prepares this thread's looper before the handler is created, because a Handler built
        // with no arguments binds to the calling thread's looper. Every handler message and poll
        // then runs on this thread.
        Looper.prepare();
        this.looper = Looper.myLooper();
        Log.restricted(this.getClass().getName(), "Wifi Cell-id Looper.prepare() ");
        WifiCellIdSensor.handler = new WifiCellIdHandler(this);
        this.pendingValue = -1;
        // Blocks here, dispatching messages, until the looper is quit.
        Looper.loop();
    }

    @Override
    public final void setConfigParam(final SensorConfigParam sensorConfigParam) {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    public final boolean startSensorImpl() {
        final boolean b = false;
        boolean b2;
        if (this.sensorState == 2) {
            b2 = true;
        }
        else {
            this.sensorState = 1;
            if (this.sensorState != 1) {
                Log.alwaysWarn(this.getClass().getName(), "Cannot start Wifi cell-id sensor: previous state = " + this.sensorState);
                b2 = b;
            }
            else {
                // Posting before the state becomes 2 is harmless: the poll runs on this same
                // thread, at least delayMillis later and after this method returns.
                postPoll();
                this.sensorState = 2;
                this.pendingValue = 0;
                b2 = true;
            }
        }
        return b2;
    }

    @Override
    public final void start() {
        super.start();
        Log.alwaysWarn(this.getClass().getName(), "Starting Wifi Cell-Id sensors from native .....");
        this.setMode(0);
    }

    /** Posts the next poll after delayMillis, with this sensor as token, so stopSensorImpl removes it. */
    final void postPoll() {
        handler.postAtTime(new WifiCellIdRunnable(this), this, SystemClock.uptimeMillis() + this.delayMillis);
    }

    public final void stopSensorImpl() {
        if (WifiCellIdSensor.handler != null) {
            // Queued polls posted for this sensor are removed along with these messages.
            handler.removeCallbacksAndMessages(this);
            // Codes 1, 3, 4, 5 and 6 are dropped, so a queued report or reset cannot restart
            // polling after the stop. A pending start (2) or release (7) remains queued.
            handler.removeMessages(1);
            handler.removeMessages(4);
            handler.removeMessages(3);
            handler.removeMessages(6);
            handler.removeMessages(5);
        }
        // Back to state 1, so a later start request can begin polling again.
        this.pendingValue = 1;
        this.sensorState = 1;
    }

    @Override
    public final void stop() {
        super.stop();
        Log.alwaysWarn(this.getClass().getName(), "Stoping Wifi cell-id sensors from native .....");
        this.setMode(1);
    }

    @Override
    public final void stopSensor() {
        if (WifiCellIdSensor.handler != null && !handler.hasMessages(5)) {
            handler.sendEmptyMessage(5);
        }
        // Wait a short while for the sensor thread to leave the running states
        int i = 0;
        // If the state stays 2, the loop sleeps ten times for 20 ms and returns after about 200 ms
        // without the stop having completed. Called on the sensor thread itself, the queued stop
        // cannot run until this returns.
        while (i < 10) {
            try {
                final int state = this.sensorState;
                if (state == 2 || state == 3) {
                    Thread.sleep(20L);
                    i++;
                    continue;
                }
            }
            catch (InterruptedException ex) {
                // Restores the interrupt flag and stops waiting.
                Thread.currentThread().interrupt();
            }
            break;
        }
    }

    protected static final class WifiCellIdHandler extends Handler
    {
        /**
         * Weak, so queued messages do not keep the sensor alive; once it is collected, every
         * message is ignored.
         */
        private WeakReference sensorRef;

        public WifiCellIdHandler(final WifiCellIdSensor referent) {
            this.sensorRef = new WeakReference<>(referent);
        }

        @Override
        public final void handleMessage(final Message message) {
            final WifiCellIdSensor wifiCellIdSensor = (WifiCellIdSensor)this.sensorRef.get();
            if (message != null && wifiCellIdSensor != null) {
                switch (message.what) {
                    default: {
                        Log.alwaysError(this.getClass().getName(), "Unexpected message!");
                        break;
                    }
                    case 7: {
                        wifiCellIdSensor.superRelease();
                        break;
                    }
                    case 2: {
                        wifiCellIdSensor.startSensorImpl();
                        break;
                    }
                    case 1: {
                        // Same report, clear and reschedule steps as the poll runnable, under the
                        // same record lock.
                        synchronized (wifiCellIdSensor.data) {
                            if (wifiCellIdSensor.sensorState != 2) {
                                return;
                            }
                            if (wifiCellIdSensor.observer != null) {
                                Log.restricted(wifiCellIdSensor.tag, "*************** wifiCellIdMeas");
                                wifiCellIdSensor.observer.notifyOfNewData(TSENSORTYPE.CELLID, wifiCellIdSensor.data.serialize());
                            }
                            wifiCellIdSensor.data.timestamp = 0L;
                            wifiCellIdSensor.data.securityType = 0;
                            wifiCellIdSensor.data.ssid = "UNKNOWN";
                            wifiCellIdSensor.data.bssid = "000000000000";
                            wifiCellIdSensor.data.rssi = 0;
                            if (wifiCellIdSensor.sensorState == 2) {
                                wifiCellIdSensor.postPoll();
                            }
                        }
                        break;
                    }
                    case 5: {
                        wifiCellIdSensor.stopSensorImpl();
                        break;
                    }
                    case 6: {
                        Log.restricted(wifiCellIdSensor.getClass().getName(), "reset lvl1");
                        // Reset only restarts a running sensor: the stop removes queued polls,
                        // then the start posts a fresh one and sets state 2 again. An idle sensor
                        // is left idle.
                        if (wifiCellIdSensor.sensorState == 2) {
                            wifiCellIdSensor.stopSensorImpl();
                            wifiCellIdSensor.startSensorImpl();
                            break;
                        }
                        break;
                    }
                    case 3:
                    // Codes 3 and 4 are accepted without action.
                    case 4: {
                        break;
                    }
                }
            }
        }
    }
}
