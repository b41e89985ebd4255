/*
 * Drives a Bluetooth LE scanning sensor on its own looper thread, and leaves the actual scan start
 * and release to subclasses through startBle, releaseImpl and applyFilters. Public calls such as
 * startSensor, stopSensor, pause, resume, reset and release post numbered messages to the static
 * BleHandler, which runs the matching work on BL_Thread in queue order. Scan results enter through
 * addRecord into the shared mBuffer. A self-reposting timeout runnable sends message 1 every
 * retryDelay, so deliverData hands the batch to the listener and observer and then empties the
 * buffer. sensorState gates each step: records are kept and delivered only in state 2, and
 * pauseSensor marks a paused scan with 3.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.os.SystemClock;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.ISensorObserver;
import com.telmeno.naosdk.api.TSENSORBLEUUID;
import com.telmeno.naosdk.api.TSENSORTYPE;
import com.telmeno.naosdk.api.UuidMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.BleScanRecord;
import o.SensorProxyBase;

import internal.OsLocationSensor;
import core.ScanBuffer;
import core.ScanResultListener;

/**
 * Subclasses supply the platform scan calls. This base owns the threads, the message protocol, the
 * buffering and the sensor state.
 */
public abstract class BleSensor extends SensorProxyBase {
    private boolean bluetoothEnabled;
    /**
     * Holds the elapsedRealtime of the last restart that resetBle actually performed. It starts at
     * 0, so the first reset passes the throttle once the device has been up for more than
     * resetIntervalMs.
     */
    private long lastResetTime;
    public BluetoothAdapter bluetoothAdapter;
    public boolean advancedControl;
    public boolean swipeEnabled;
    public long lastDataTime;
    public long lastCheckTime;
    /**
     * Sets the minimum spacing in milliseconds between two restarts performed by resetBle.
     */
    private long resetIntervalMs;
    private long defaultDelay;
    /**
     * Sets the period in milliseconds of the delivery timeout and the staleness limit used by
     * isDataStale.
     */
    public long retryDelay;
    public boolean resetEnabled;
    /**
     * Static, so it is shared by every instance; each run() replaces it with a handler bound to
     * that instance's looper.
     */
    public static BleHandler eventHandler;
    public Handler scanHandler;
    public ScanResultListener scanResultListener;
    private HandlerThread scanThread;
    /**
     * Rebuilt from scratch by each setUuidMap call.
     */
    public final List scanFilters;
    public UuidMap uuidMap;
    public ScanMode scanMode;
    /**
     * Serves as the lock for every read and write of the buffered records, in addRecord,
     * deliverData and message 1.
     */
    public final ScanBuffer mBuffer;
    protected abstract void releaseImpl();

    public abstract void applyFilters(List list);

    public enum ScanMode {
        VERY_LOW,
        LOW,
        HIGH;
    }

    /**
     * When the inherited mode is 1, neither the filters nor the map change. Otherwise the old
     * filters are cleared before the map is stored, so an empty map leaves no filters at all.
     */
    public final void setUuidMap(UuidMap uuidMap) {
        if (this.mode == 1) {
            return;
        }
        this.scanFilters.clear();
        this.uuidMap = uuidMap;
        if (this.uuidMap.getUuids().keySet().isEmpty()) {
            return;
        }
        Iterator<Map.Entry<String, TSENSORBLEUUID>> iterator = this.uuidMap.getUuids().entrySet().iterator();
        while (true) {
            if (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (entry.getValue().equals(TSENSORBLEUUID.SERVICE)) {
                    // The key must hold at least 32 hex digits without dashes; fewer makes the
                    // later inserts or the UUID parse fail. For example,
                    // 0123456789abcdef0123456789abcdef becomes
                    // 01234567-89ab-cdef-0123-456789abcdef after the four inserts.
                    StringBuffer buffer = new StringBuffer((String) entry.getKey());
                    buffer.insert(8, "-");
                    buffer.insert(13, "-");
                    buffer.insert(18, "-");
                    buffer.insert(23, "-");
                    this.scanFilters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(buffer.toString())).build());

                } else {
                    // Apple manufacturer data (id 76) in iBeacon layout; the mask matches only the 16-byte UUID
                    byte[] bytes = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
                    byte[] bytes2 = new byte[]{(byte) 0, (byte) 0, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
                    String str = (String) entry.getKey();
                    int length = str.length();
                    byte[] data = new byte[(length / 2)];
                    int i = 0;
                    while (i < length) {
                        // Each pair of hex digits becomes one byte, so the key must have an even
                        // length. Character.digit returns -1 for a non-hex character, which
                        // corrupts that byte without raising an error.
                        data[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i + 1), 16));
                        i += 2;
                    }
                    // Places the first 16 parsed bytes at offset 2 of the payload. A key shorter
                    // than 32 hex digits makes this copy throw.
                    System.arraycopy(data, 0, bytes, 2, 16);
                    this.scanFilters.add(new ScanFilter.Builder().setManufacturerData(76, bytes, bytes2).build());

                }
            } else {
                return;
            }
        }
    }

    public final boolean isSwipeEnabled() {
        return this.swipeEnabled;
    }

    public final void setAdvancedControl(boolean z) {
        this.advancedControl = z;
    }

    /**
     * Posts the timeout three times, 100 ms apart, and logs a warning each time. The sleeps block
     * the calling thread for about 300 ms in total.
     */
    private void retryHardwareStart() {
        for (int i = 0; i < 3; i++) {
            postTimeout(this.retryDelay);
            Log.alwaysWarn(this.tag, "tryToStartHardware >> didnt suceed in start hardware, new try...");
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the sensor only weakly, so a pending message does not keep a discarded sensor alive.
     * Messages that arrive after it is collected are dropped.
     */
    public static final class BleHandler extends Handler {
        private WeakReference<BleSensor> sensorRef;

        public BleHandler(BleSensor p) {
            this.sensorRef = new WeakReference(p);
        }

        @Override
        public final void handleMessage(Message p) {
            BleSensor s = (BleSensor) this.sensorRef.get();
            if (p != null && s != null) {
                // Message codes: 1 deliver, 2 start, 3 pause, 4 resume, 5 stop, 6 reset, 7 clear
                // the delayed handler, 8 post the timeout, 9 run the base release.
                switch (p.what) {
                    case 1:
                        // Takes the buffer lock before checking the size, so no record can be
                        // added between the check and the delivery.
                        synchronized (s.mBuffer) {
                            if (s.mBuffer.records != null && s.mBuffer.records.size() > 0) {
                                s.deliverData();
                            }
                        }
                        return;

                    case 2:
                        s.startSensorImpl(false);
                        return;

                    case 3:
                        s.pauseSensor();
                        return;

                    case 4:
                        s.resumeSensor();
                        return;

                    case 5:
                        s.stopSensorImpl();
                        return;

                    case 6:
                        // The flag rides in the message bundle and defaults to false when absent.
                        s.resetBle(p.getData().getBoolean("scan_callback_reset", false));
                        return;

                    case 7:
                        if (s.handler != null) {
                            s.handler.removeCallbacksAndMessages(null);
                        }
                        return;

                    case 8:
                        s.postTimeout(s.retryDelay);
                        return;

                    case 9:
                        s.superRelease();
                        return;

                    default:
                        Log.alwaysError("BleSensor", "Unexpected message!");
                        return;
                }
            }
        }
    }

    public BleSensor(ContextWrapper contextWrapper, ISensorObserver observer) {
        this.bluetoothEnabled = false;
        this.lastResetTime = 0;
        this.resetIntervalMs = 6000;
        this.defaultDelay = 1100;
        this.retryDelay = 1100;
        this.scanMode = ScanMode.HIGH;
        this.resetEnabled = true;
        this.advancedControl = false;
        this.scanFilters = new ArrayList();
        this.swipeEnabled = false;
        this.tag = "[BLE]";
        this.observer = observer;
        // Starts BL_Thread right away, and its run() builds the looper, eventHandler and handler.
        // Until that happens those fields can still be null.
        this.thread = new Thread(this);
        this.thread.setName("BL_Thread");
        this.thread.start();
        this.scanThread = new HandlerThread("Scan result thread");
        this.scanThread.start();
        this.scanHandler = new Handler(scanThread.getLooper());
        this.sensorState = 0;
        // State -1 marks a missing context. With a null context the adapter lookup below throws,
        // and only the warning is logged.
        if (contextWrapper == null) {
            this.sensorState = -1;
        } else {
            this.context = contextWrapper;
            this.sensorState = 1;
        }
        try {
            this.bluetoothAdapter = ((BluetoothManager) this.context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            if (this.bluetoothAdapter != null) {
                this.bluetoothEnabled = this.bluetoothAdapter.isEnabled();
            }
            if (this.handler == null && this.looper != null) {
                this.handler = new Handler(this.looper);
            }
            if (this.timeoutRunnable == null) {
                // Reposts itself every retryDelay. Removing message 1 before sending it again
                // keeps at most one delivery queued at a time.
                this.timeoutRunnable = new Runnable() {
                    @Override
                    public final void run() {
                        if (BleSensor.eventHandler != null) {
                            BleSensor.eventHandler.removeMessages(1);
                            BleSensor.eventHandler.sendEmptyMessage(1);
                            handler.postDelayed(timeoutRunnable, BleSensor.this.retryDelay);
                        }
                    }
                };
            }
        } catch (Exception e) {
            Log.alwaysWarn(this.tag, "Cannot get bluetoothManager !");
        }
        this.mBuffer = new ScanBuffer();
    }

    /**
     * For example, with now 5000, lastDataTime 3800 and retryDelay 1100, the gap of 1200 exceeds
     * the limit and the method returns true.
     */
    public final boolean isDataStale(long now) {
        return now - this.lastDataTime > this.retryDelay;
    }

    /**
     * Restarts the scan only when the mode is not VERY_LOW, the state is 2 and pendingValue is 0,
     * which startSensorImpl sets on success. Resets closer together than resetIntervalMs are
     * dropped; with the 6000 ms default, a reset 4000 ms after the last one is ignored.
     */
    public final void resetBle(boolean isAfterScanCallbackReset) {
        Log.logDebugLine(this.context.getApplicationContext(), this.tag + "resetImpl >> Reset BLE with status: " + this.sensorState + ", mode: " + this.scanMode + ", mIsLogger/advanced: " + this.running + "/" + this.advancedControl);
        if (this.scanMode != ScanMode.VERY_LOW) {
            if (this.sensorState == 2 && this.pendingValue == 0) {
                if (SystemClock.elapsedRealtime() - this.lastResetTime < this.resetIntervalMs) {
                    boolean isLogger = this.running;
                    Log.alwaysWarn(this.tag, "Reset BLE ignored to prevent reset scan too frequently on Android N ");
                    return;
                }
                try {
                    stopSensorImpl();
                    // Gives the stopped scan half a second before it is started again.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                startSensorImpl(isAfterScanCallbackReset);
                this.lastResetTime = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * Returns true only when the Bluetooth service exists, the LE feature is present and the
     * adapter is enabled. Any exception during the adapter lookup leaves the result false.
     */
    public static boolean isBleAvailable(ContextWrapper contextWrapper) {
        boolean isBleAvailable;
        boolean bluetoothEnable = false;
        isBleAvailable = true;
        if (contextWrapper.getSystemService(Context.BLUETOOTH_SERVICE) == null || !contextWrapper.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            isBleAvailable = false;
        }
        try {
            BluetoothAdapter adapter = ((BluetoothManager) contextWrapper.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            if (adapter != null) {
                bluetoothEnable = adapter.isEnabled();
            }
        } catch (Exception e) {
        }
        return (!isBleAvailable || !bluetoothEnable) ? false : isBleAvailable;
    }

    public final boolean hasBleFeature() {
        return this.context != null && this.context.getSystemService(Context.BLUETOOTH_SERVICE) != null && this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Records that arrive outside state 2 are discarded. Each kept record also advances the count
     * and the last timestamp that deliverData later copies into lastDataTime.
     */
    public final void addRecord(String macAddress, int rssi, long timestamp, byte[] data) {
        synchronized (this.mBuffer) {
            if (this.sensorState == 2) {
                BleScanRecord record = new BleScanRecord(timestamp, macAddress, data, rssi);
                this.mBuffer.records.add(record);
                this.mBuffer.recordCount++;
                this.mBuffer.lastTimestamp = record.timestampNanos;
            }
        }
    }

    /**
     * Runs only in state 2. The listener sees the buffer before the observer drains it, and
     * afterwards the buffer is always reset to an empty Vector with a zero count and timestamp.
     */
    protected final void deliverData() {
        synchronized (this.mBuffer) {
            if (this.sensorState == 2) {
                if (this.scanResultListener != null) {
                    this.scanResultListener.onScanResults(this.mBuffer);
                }
                if (this.observer != null) {
                    int i;
                    String access$100 = this.tag;
                    StringBuilder append = new StringBuilder().append("*************** bleMeas : ");
                    if (this.mBuffer.records == null) {
                        i = 0;
                    } else {
                        i = this.mBuffer.records.size();
                    }
                    Log.restricted(access$100, append.append(i).toString());
                    long systemLocalTime = System.currentTimeMillis();
                    this.observer.notifyOfNewData(TSENSORTYPE.BLE, this.mBuffer.drain());
                    // The lock order is mBuffer first and then samples. Any new code that takes
                    // both locks must keep this order.
                    synchronized (this.samples) {
                        if (this.lastTime == 0) {
                            this.lastTime = systemLocalTime;
                        }
                        List list = this.samples;
                        if (this.mBuffer.records == null) {
                            i = 0;
                        } else {
                            i = this.mBuffer.records.size();
                        }
                        list.add(Integer.valueOf(i));
                        // If more than 300000 ms have passed since the previous delivery, the gap
                        // is logged: with lastTime 1000 and now 302000 the message reads nothing
                        // since 301000ms. Otherwise the samples are logged once their count
                        // exceeds interval, and both paths clear the list.
                        if (!(this.lastTime == 0 || systemLocalTime <= this.lastTime + 300000)) {
                            StringBuilder stringBuilder = new StringBuilder("delivery completed nothing since ");
                            stringBuilder.append(systemLocalTime - this.lastTime);
                            stringBuilder.append("ms");
                            logSamples(stringBuilder.toString());
                        } else if (this.samples.size() > this.interval) {
                            StringBuilder stringBuilder2 = new StringBuilder("delivery completed more than ");
                            stringBuilder2.append(this.interval);
                            logSamples(stringBuilder2.toString());
                        }
                        this.lastTime = systemLocalTime;
                    }
                }
                this.lastDataTime = this.mBuffer.lastTimestamp;
                this.mBuffer.recordCount = 0;
                this.mBuffer.lastTimestamp = 0;
                this.mBuffer.records = new Vector();
            }
        }
    }

    /**
     * Restarts the scan only from the paused state 3, and only while isActive reports true.
     */
    public final void resumeSensor() {
        Log.alwaysWarn(this.tag, "Resume Ble sensors >> isActive(): " + isActive() + " && mStatus: " + this.sensorState);
        if (isActive() && this.sensorState == 3) {
            startBle(false);
        }
    }

    @Override
    protected void finalize() {
        this.sensorState = 0;
        this.context = null;
    }

    protected abstract boolean startBle(boolean z);

    /**
     * Returns false when a context is set and OsLocationSensor.isAnyProviderEnabled returns false
     * for it. Otherwise the result follows the adapter's enabled flag, and it is false without the
     * LE feature or an adapter.
     */
    @Override
    public boolean isActive() {
        boolean isBleActive = false;
        if (this.context != null && !OsLocationSensor.isAnyProviderEnabled(this.context)) {
            return false;
        }
        if (hasBleFeature() && this.bluetoothAdapter != null) {
            isBleActive = this.bluetoothAdapter.isEnabled();
        }
        return isBleActive;
    }

    @Override
    public final boolean startSensor() {
        boolean result = true;
        synchronized (this) {
            postTimeout(this.retryDelay);
            if (this.eventHandler != null) {
                if (!this.eventHandler.hasMessages(2)) {
                    this.eventHandler.sendEmptyMessage(2);
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final void stopSensor() {
        synchronized (this) {
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
            if (this.eventHandler != null && !this.eventHandler.hasMessages(5)) {
                this.eventHandler.sendEmptyMessage(5);
            }
            // wait up to 200 ms for the sensor to leave the running or paused state
            int i = 0;
            while (i < 10) {
                try {
                    if (this.sensorState == 2 || this.sensorState == 3) {
                        Thread.sleep(20);
                        i++;
                    } else {
                        return;
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Runs on BL_Thread through message 2 or from resetBle. It returns true at once if the scan is
     * already in state 2 or 3. A failed startBle leaves state -1, which resumeSensor and a later
     * reset will not act on.
     */
    public final boolean startSensorImpl(boolean isAfterScanCallbackReset) {
        String access$100 = this.tag;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("startSensorImpl >> mIsLogger: ");
        stringBuilder.append(this.running);
        stringBuilder.append(", advancedControl: ");
        stringBuilder.append(this.advancedControl);
        stringBuilder.append(", isBleAvailable: ");
        stringBuilder.append(isBleAvailable(this.context));
        Log.restricted(access$100, stringBuilder.toString());
        postTimeout(this.retryDelay);
        boolean isLogger = this.running;
        if (this.advancedControl && !isBleAvailable(this.context)) {
            retryHardwareStart();
        }
        if (this.sensorState == 2 || this.sensorState == 3) {
            return true;
        }
        this.sensorState = 1;
        if (!(this.bluetoothAdapter == null || this.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)) {
            Log.writeToLog(this.tag, "BLE hardware: " + this.bluetoothAdapter.getState());
        }
        if (this.sensorState != 1) {
            Log.alwaysWarn(this.tag, "Cannot start BLE sensor: previous state = " + this.sensorState);
            return false;
        } else if (startBle(isAfterScanCallbackReset)) {
            // Clearing pendingValue lets resetBle restart this scan later.
            pendingValue = 0;
            return true;
        } else {
            this.sensorState = -1;
            Log.alwaysWarn(this.tag, "Cannot start BLE sensor: not available = " + this.sensorState);
            return false;
        }
    }

    /**
     * Drops the queued deliver, pause, resume, reset and stop messages, so none of them runs
     * against a scan that has just stopped. releaseImpl is called only from state 2 or 3.
     */
    public final void stopSensorImpl() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        String access$100 = this.tag;
        Log.logDebugLine(this.context.getApplicationContext(), access$100 + "stopSensorImpl >> status: " + this.sensorState + ", order: " + this.mode);
        if (this.eventHandler != null) {
            this.eventHandler.removeMessages(1);
            this.eventHandler.removeMessages(4);
            this.eventHandler.removeMessages(3);
            this.eventHandler.removeMessages(6);
            this.eventHandler.removeMessages(5);
        }
        if (this.sensorState == 2 || this.sensorState == 3) {
            releaseImpl();
        } else {
            Log.alwaysWarn(this.tag, "Cannot stop BLE sensor: previous state = " + this.sensorState);
        }
        if (this.mode == 1 && this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        logSamples("stopSensorImpl ");
        this.lastTime = 0;
        // pendingValue 1 makes resetBle skip this sensor until the next successful start.
        this.pendingValue = 1;
        this.sensorState = 1;
    }

    /**
     * Sets state 3 before releasing, so resumeSensor knows the scan can be restarted.
     */
    public final void pauseSensor() {
        this.sensorState = 3;
        releaseImpl();
    }

    @Override
    public void pause() {
        Log.alwaysWarn(this.tag, "Pause Ble sensors .....");
        if (this.eventHandler != null) {
            this.eventHandler.removeMessages(3);
            this.eventHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void reset() {
        // The base reset always runs. The BLE restart is queued only when resetEnabled is true and
        // the looper thread exists.
        super.reset();
        Log.logDebugLine(this.context.getApplicationContext(), this.tag + " Reset Ble sensors from native ..... " + this.resetEnabled);
        Log.alwaysWarn(this.tag, "Reset Ble sensors from native ..... " + this.resetEnabled);
        if (this.eventHandler != null && this.resetEnabled) {
            this.eventHandler.removeMessages(6);
            this.eventHandler.sendEmptyMessage(6);
        }
    }

    @Override
    public void resume() {
        Log.alwaysWarn(this.tag, "Resume Ble sensors .....");
        if (this.eventHandler != null) {
            this.eventHandler.removeMessages(4);
            this.eventHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public final void logSamples(String state) {
        synchronized (this.samples) {
            String log = "";
            if (this.samples.size() > 0) {
                String log2 = log + " >> [";
                for (Integer intValue : (List<Integer>) this.samples) {
                    log2 = log2 + intValue.intValue() + ",";
                }
                log = log2 + "]";
            }
            Context context = this.context;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(this.tag);
            stringBuilder.append(state);
            stringBuilder.append("[STATUS] with (");
            stringBuilder.append(this.samples.size());
            stringBuilder.append(" meas): ");
            stringBuilder.append(log);
            Log.logDebugLine(context, stringBuilder.toString());
            this.samples.clear();
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        this.looper = Looper.myLooper();
        Log.restricted(this.tag, "BLE Looper.prepare() ");
        eventHandler = new BleHandler(this);
        this.handler = new Handler(this.looper);
        this.pendingValue = -1;
        Looper.loop();
    }

    @Override
    public final void release() {
        // Coalesced; the base-class release runs on BL_Thread through message 9.
        if (eventHandler != null && !eventHandler.hasMessages(9)) {
            eventHandler.sendEmptyMessage(9);
        }
    }

    /**
     * Invoked by message 9, so the base release runs on BL_Thread after the messages queued ahead
     * of it.
     */
    public final void superRelease() {
        super.release();
    }
}
