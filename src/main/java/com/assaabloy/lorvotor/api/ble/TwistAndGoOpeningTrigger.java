package com.assaabloy.lorvotor.api.ble;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Opens the closest reader when the phone is twisted about its long axis, like turning a key.
 * The gyroscope is watched while the trigger is started.
 */
public abstract class TwistAndGoOpeningTrigger extends ManualOpeningTrigger {
    /** Rotation speed about the long axis, in radians per second, that counts as a twist. */
    private static final float TWIST_RATE = 3.0f;
    /** Milliseconds after a twist during which further rotation is ignored. */
    private static final long TWIST_HOLD_OFF = 1000L;

    private final SensorManager sensorManager;
    private final SensorEventListener twistListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            onRotation(event.values[1], event.timestamp / 1000000L);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    private long lastTwist = -TWIST_HOLD_OFF;

    protected TwistAndGoOpeningTrigger(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * @return the reader a twist opens, or null when none is near
     */
    public abstract Reader getClosestReader();

    @Override
    public void onStart() {
        Sensor gyroscope = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) : null;
        if (gyroscope != null) {
            sensorManager.registerListener(twistListener, gyroscope, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onStop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(twistListener);
        }
    }

    private void onRotation(float rate, long timeMillis) {
        if (Math.abs(rate) < TWIST_RATE || timeMillis - lastTwist < TWIST_HOLD_OFF) {
            return;
        }
        lastTwist = timeMillis;
        Reader reader = getClosestReader();
        BleScanner scanner = getBleScanner();
        if (reader != null && scanner != null) {
            scanner.open(reader, OpeningType.MOTION);
        }
    }
}
