package internal;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.IOSLocationRequestListener;
import com.telmeno.naosdk.api.LocationFix;
import com.telmeno.naosdk.api.external.NAOWakeUpRegistrationListener;
import com.telmeno.naosdk.api.external.TNAOWAKEUP_REGISTER_STATUS;
import com.telmeno.naosdk.managers.NaoContext;

import java.util.List;

/**
 * When a key has too many geofences to monitor them all, the on-site wake-up setup asks for the
 * device location first: this callback then reads the key's geofences around that location and
 * monitors them (group "geofences_provider"), or reports the failure.
 */
public final class GpsGeofenceLocationCallback extends IOSLocationRequestListener {
    private final GpsGeofencingManager geofenceManager;
    private final List list;
    private final String key;

    public GpsGeofenceLocationCallback(GpsGeofencingManager geofenceManager, List list, String key) {
        this.geofenceManager = geofenceManager;
        this.list = list;
        this.key = key;
    }

    @Override
    public void onLocationResponse(LocationFix location, String errorMessage) {
        NAOWakeUpRegistrationListener listener = geofenceManager.listener;
        if (location == null) {
            Log.alwaysWarn(geofenceManager.tag, "No location for GPS geofences: " + errorMessage);
            if (listener != null) {
                listener.onStatusChanged(TNAOWAKEUP_REGISTER_STATUS.REGISTER_ERROR, errorMessage);
            }
            return;
        }
        try {
            list.addAll(NaoContext.getGeofenceGPS(geofenceManager.context.getExternalFilesDir(".nao").getAbsolutePath(), key, location));
            geofenceManager.monitorGeofences(list, "geofences_provider");
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.alwaysWarn(geofenceManager.tag, e.toString());
            if (listener != null) {
                listener.onStatusChanged(TNAOWAKEUP_REGISTER_STATUS.REGISTER_ERROR, e.toString());
            }
        }
    }
}
