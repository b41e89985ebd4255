/*
 * Gathers every cell the telephony service reports into the sensor's measurement buffer, hands the
 * buffer on for delivery, and then posts the next pass while the sensor is still running. Each
 * pass is posted by CellInfoSensor.postPoll, so it runs on the sensor's looper thread.
 */
package o;

import android.Manifest;
import android.content.pm.PackageManager;
import android.telephony.CellInfo;

import androidx.core.content.ContextCompat;

import java.util.Iterator;
import java.util.List;

// Collects all visible cells and reschedules itself while the sensor is running.
final class CellInfoPoller implements Runnable {
    private CellInfoSensor sensor;

    CellInfoPoller(CellInfoSensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public final void run() {
        // Without coarse location permission it returns before the rescheduling check, so polling
        // ends until the sensor is started again.
        if (ContextCompat.checkSelfPermission(this.sensor.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        CellInfoSensor sensor = this.sensor;
        CellInfoMeasurement cellInfoHolder = sensor.cellInfoHolder;
        if (cellInfoHolder != null) {
            List<CellInfo> allCellInfo = sensor.telephonyManager.getAllCellInfo();
            if (allCellInfo != null) {
                Iterator<CellInfo> it = allCellInfo.iterator();
                while (it.hasNext()) {
                    cellInfoHolder.entries.add(new CellInfoSnapshot(it.next()));
                }
                // Delivery is attempted only when at least one cell was collected; an empty or
                // null list leaves the buffer as it was.
                if (cellInfoHolder.entries.size() > 0) {
                    CellInfoSensor.deliverCellInfo(sensor);
                }
            }
        }
        // Only state 2 reposts, so a stop that sets state 1 ends the chain after the current pass.
        if (this.sensor.sensorState == 2) {
            this.sensor.postPoll();
        }
    }
}
