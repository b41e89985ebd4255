package location;

import android.content.ContextWrapper;
import android.hardware.Sensor;

import com.telmeno.naosdk.api.ISensorObserver;
import com.telmeno.naosdk.api.TSENSORTYPE;

/**
 * The magnetometer proxy (MEMS_MAGNETO): built beside the MEMS sensor, whose observer takes its
 * readings until the core gives it an observer of its own.
 */
public final class MagnetoSensor extends MemsSensor {
    private final MemsSensor memsSensor;

    public MagnetoSensor(ContextWrapper context, MemsSensor memsSensor) {
        super(context, null, Sensor.TYPE_MAGNETIC_FIELD, TSENSORTYPE.MEMS_MAGNETO);
        this.memsSensor = memsSensor;
    }

    @Override
    protected ISensorObserver target() {
        if (observer != null) {
            return observer;
        }
        return memsSensor == null ? null : memsSensor.observer;
    }
}
