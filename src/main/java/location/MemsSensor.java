/*
 * Feeds one Android motion sensor into the NAO core's observer. The public constructor picks the
 * accelerometer as MEMS, and a subclass passes another Android sensor type and core type. start
 * and stop run the base's step and then register or unregister this object as the sensor listener.
 * pause stops it and marks state 3, so resume restarts only a paused sensor. Each reading becomes
 * a 20-byte record pushed to whatever target returns.
 */
package location;

import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.ISensorObserver;
import com.telmeno.naosdk.api.TSENSORTYPE;

import java.nio.ByteBuffer;

import o.SensorProxyBase;

/**
 * The MEMS sensor proxy the SensorFactory hands to the NAO core: while started it listens to the
 * accelerometer and hands each reading to its observer as a MEMS measurement (timestamp in ns,
 * then x, y, z).
 */
public class MemsSensor extends SensorProxyBase implements SensorEventListener {
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final TSENSORTYPE sensorType;

    public MemsSensor(ContextWrapper context, ISensorObserver observer) {
        this(context, observer, Sensor.TYPE_ACCELEROMETER, TSENSORTYPE.MEMS);
    }

    protected MemsSensor(ContextWrapper context, ISensorObserver observer, int androidType, TSENSORTYPE sensorType) {
        this.context = context;
        this.observer = observer;
        this.sensorType = sensorType;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Null when there is no SensorManager or the device has no sensor of this type;
        // startSensor then warns and returns false.
        this.sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(androidType);
    }

    @Override
    public void start() {
        super.start();
        startSensor();
    }

    @Override
    public void stop() {
        super.stop();
        stopSensor();
    }

    @Override
    public boolean startSensor() {
        if (sensor == null) {
            Log.alwaysWarn(tag, "sensor not available on this device");
            return false;
        }
        running = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        // State 2 means registration succeeded and 1 means it failed; isActive tests for 2.
        sensorState = running ? 2 : 1;
        return running;
    }

    @Override
    public void stopSensor() {
        // Guarded because the manager can be null; state still drops to 1 even if the sensor never
        // started.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        running = false;
        sensorState = 1;
    }

    @Override
    public boolean isActive() {
        return sensorState == 2;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void pause() {
        stopSensor();
        // Set after stopSensor, which has just written 1, so the paused mark survives for resume.
        sensorState = 3;
    }

    @Override
    public void resume() {
        // After a plain stop the state is 1, so resume leaves the sensor off.
        if (sensorState == 3) {
            startSensor();
        }
    }

    @Override
    public void run() {
    }

    /** Observer that takes this sensor's readings. */
    protected ISensorObserver target() {
        return observer;
    }

    @Override
    public void onSensorChanged(android.hardware.SensorEvent event) {
        ISensorObserver target = target();
        // Readings are dropped when there is no target or fewer than three values.
        if (target == null || event.values == null || event.values.length < 3) {
            return;
        }
        // An 8-byte long plus three 4-byte floats makes 20 bytes, written in ByteBuffer's default
        // big-endian order.
        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putLong(event.timestamp);
        buffer.putFloat(event.values[0]);
        buffer.putFloat(event.values[1]);
        buffer.putFloat(event.values[2]);
        target.notifyOfNewData(sensorType, buffer.array());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
