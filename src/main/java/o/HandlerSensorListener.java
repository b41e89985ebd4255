/*
 * Turns sensor-request callbacks into calls on a NAOSensorsListener. Each call is delivered by
 * posting a Runnable to the given Handler, so the listener runs on that handler's thread. BLE and
 * Wi-Fi requests first use the stored context to check whether any OS location provider is
 * enabled. If none is, they also raise the location request. The activated and calibrated
 * callbacks do nothing. The listener is checked for null before posting and again inside each
 * posted task.
 */
package o;

import android.content.ContextWrapper;
import android.os.Handler;

import com.telmeno.naosdk.api.ISensorRequestListener;
import com.telmeno.naosdk.api.external.NAOSensorsListener;

import app.ble.BleSensor;
import internal.OsLocationSensor;

public class HandlerSensorListener extends ISensorRequestListener {
    private ContextWrapper context;
    private NAOSensorsListener listener;
    private Handler handler;

    public HandlerSensorListener(Handler handler, NAOSensorsListener listener, ContextWrapper context) {
        this.handler = handler;
        this.listener = listener;
        this.context = context;
    }

    public void onBleActivated() {
    }

    /**
     * The error code is final so the posted task can still forward it when it runs later.
     */
    public void onBleError(final int errorCode) {
        if (this.listener != null) {
            this.handler.post(new Runnable() {
                public final void run() {
                    if (HandlerSensorListener.this.listener != null) {
                        HandlerSensorListener.this.listener.onBleError(errorCode);
                    }
                }
            });
        }
    }

    public void onCompassCalibrated() {
    }

    public void onLocationActivated() {
    }

    public void onRequestedBle(String message) {
        // Location is requested first, so with location off the listener gets requiresLocationOn
        // before requiresBLEOn, both posted to the same handler in that order.
        if (!OsLocationSensor.isAnyProviderEnabled(this.context)) {
            this.onRequestedLocation(message);
        }

        // When BLE is available no BLE prompt is posted, though a location prompt may already be
        // queued.
        if (BleSensor.isBleAvailable(this.context)) {
            return;
        }

        if (this.listener != null) {
            this.handler.post(new Runnable() {
                public final void run() {
                    if (HandlerSensorListener.this.listener != null) {
                        HandlerSensorListener.this.listener.requiresBLEOn();
                    }
                }
            });
        }
    }

    public void onRequestedCompassCalibration(String message) {
        if (this.listener != null) {
            this.handler.post(new Runnable() {
                public final void run() {
                    if (HandlerSensorListener.this.listener != null) {
                        HandlerSensorListener.this.listener.requiresCompassCalibration();
                    }
                }
            });
        }
    }

    public void onRequestedLocation(String message) {
        if (this.listener != null) {
            this.handler.post(new Runnable() {
                public final void run() {
                    if (HandlerSensorListener.this.listener != null) {
                        HandlerSensorListener.this.listener.requiresLocationOn();
                    }
                }
            });
        }
    }

    public void onRequestedWifi(String message) {
        // Unlike onRequestedBle, no availability check follows, so requiresWifiOn is posted on
        // every call while a listener is set.
        if (!OsLocationSensor.isAnyProviderEnabled(this.context)) {
            this.onRequestedLocation(message);
        }

        if (this.listener != null) {
            this.handler.post(new Runnable() {
                public final void run() {
                    if (HandlerSensorListener.this.listener != null) {
                        HandlerSensorListener.this.listener.requiresWifiOn();
                    }
                }
            });
        }
    }

    public void onWifiActivated() {
    }
}
