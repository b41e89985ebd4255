/*
 * Wraps the platform significant-motion trigger sensor: start requests a one-shot trigger and stop
 * cancels it, and both only log a warning when the device has no such sensor. Each trigger calls
 * motionListener and then start again, because a trigger sensor is disarmed once it fires.
 * Detection therefore continues until stop. isRunning and isActive report false, and resume, pause
 * and run do nothing.
 */
package app;

import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;

import com.telmeno.helpers.Log;

/**
 * A sensor task that notifies its MotionListener on each significant-motion trigger and then
 * re-arms the one-shot trigger sensor.
 */
public final class SignificantMotionDetector extends SensorTask{

    /**
     * Set together at the first trigger, from the event timestamp and System.currentTimeMillis;
     * both stay 0 until then.
     */
    private long firstTimestamp = 0L;
    private long firstWallClock = 0L;
    private final SensorManager sensorManager;
    private final Sensor significantMotionSensor;
    private final TriggerEventListener triggerListener;

    public MotionListener motionListener;

    private boolean sensorAvailable = false;

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void resume() {}

    @Override
    public void pause() {}

    @Override
    public boolean start() {
        if (sensorAvailable) {
            sensorManager.requestTriggerSensor(triggerListener, significantMotionSensor);
        } else {
            Log.alwaysWarn(tag, "Device not support SignificantMotion");
        }
        // Reports true even when the sensor is missing and nothing was requested.
        return true;
    }

    @Override
    public void stop() {
        if (sensorAvailable) {
            sensorManager.cancelTriggerSensor(triggerListener, significantMotionSensor);
        } else {
            Log.alwaysWarn(tag, "Device not support SignificantMotion");
        }
    }

    @Override
    public void run() {}

    public SignificantMotionDetector(ContextWrapper contextWrapper){
        super();
        tag = "[SignificantMotion]";
        // For a null contextWrapper the inherited context is used as is, and getSystemService
        // below needs it to be non-null.
        if(contextWrapper != null){
            context = contextWrapper;
        }

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        significantMotionSensor = sensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION);

        sensorAvailable = significantMotionSensor != null;

        final SignificantMotionDetector task = this;
        triggerListener = new TriggerEventListener() {
            @Override
            public void onTrigger(TriggerEvent triggerEvent) {
                // Remember when the first trigger happened
                if (firstTimestamp == 0L && firstWallClock == 0L) {
                    firstTimestamp = triggerEvent.timestamp;
                    firstWallClock = System.currentTimeMillis();
                }
                // motionListener must be assigned before the first trigger, or this throws
                // NullPointerException.
                motionListener.onMotion();
                // The trigger sensor fires once, so request it again
                task.start();
            }
        };
    }

}
