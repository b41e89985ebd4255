package internal;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.IOSLocationRequestListener;
import com.telmeno.naosdk.api.LocationFix;
import com.telmeno.naosdk.api.external.NAOWakeUpRegistrationListener;
import com.telmeno.naosdk.api.external.TNAOWAKEUP_REGISTER_STATUS;
import com.telmeno.naosdk.managers.NaoContext;

import java.util.List;

/**
 * When a key's positioning databases are too many to monitor them all, the geofence
 * re-registration asks for the device location first: this callback then reads the key's
 * database meta circles around that location and monitors them (group "pdb_provider"), or reports
 * the failure.
 */
public final class GeofenceSetupPdbCallback extends IOSLocationRequestListener {
    private final GpsGeofencingManager geofenceSetup;
    private final List list;
    private final String key;

    public GeofenceSetupPdbCallback(GpsGeofencingManager geofenceSetup, List list, String key) {
        this.geofenceSetup = geofenceSetup;
        this.list = list;
        this.key = key;
    }

    @Override
    public void onLocationResponse(LocationFix location, String errorMessage) {
        NAOWakeUpRegistrationListener listener = geofenceSetup.listener;
        if (location == null) {
            Log.alwaysWarn(geofenceSetup.tag, "No location for PDB geofences: " + errorMessage);
            if (listener != null) {
                listener.onStatusChanged(TNAOWAKEUP_REGISTER_STATUS.REGISTER_ERROR, errorMessage);
            }
            return;
        }
        try {
            list.addAll(NaoContext.getPdbsMetaCircle(geofenceSetup.context.getExternalFilesDir(".nao").getAbsolutePath(), key, location));
            geofenceSetup.monitorGeofences(list, "pdb_provider");
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.alwaysWarn(geofenceSetup.tag, e.toString());
            if (listener != null) {
                listener.onStatusChanged(TNAOWAKEUP_REGISTER_STATUS.REGISTER_ERROR, e.toString());
            }
        }
    }
}
