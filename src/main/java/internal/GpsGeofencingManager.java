package internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.telmeno.naosdk.api.GeofenceOS;
import com.telmeno.helpers.PrefHelper;
import com.telmeno.naosdk.api.IGPSGeofencingManager;
import com.telmeno.naosdk.api.external.NAOWakeUpRegistrationListener;
import com.telmeno.naosdk.api.external.TNAOWAKEUP_REGISTER_STATUS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GPS geofence manager handed to the NAO core (NaoContext.createGPSGeofenceManager): registers
 * each group's geofences with the OS, replacing the group's earlier ones; transitions go to
 * com.telmeno.models.GeofenceTransitionReceiver. The on-site wake-up setup (NAOServicesConfig)
 * monitors its geofence groups through it and is told the outcome through its listener.
 */
public final class GpsGeofencingManager extends IGPSGeofencingManager {
    public final Context context;
    public final String tag = getClass().getSimpleName();
    public NAOWakeUpRegistrationListener listener;
    private final GeofencingClient client;
    private final Map<String, List<String>> idsByGroup = new HashMap<>();

    public GpsGeofencingManager(Context context) {
        this.context = context.getApplicationContext();
        this.client = LocationServices.getGeofencingClient(this.context);
    }

    @Override
    public synchronized void registerGPSGeofences(ArrayList<GeofenceOS> geofences, String groupProvider) {
        List<String> previous = idsByGroup.remove(groupProvider);
        if (previous != null && !previous.isEmpty()) {
            client.removeGeofences(previous);
        }
        if (geofences == null || geofences.isEmpty()) {
            return;
        }
        List<Geofence> fences = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (GeofenceOS geofence : geofences) {
            ids.add(geofence.getCode());
            fences.add(new Geofence.Builder()
                    .setRequestId(geofence.getCode())
                    .setCircularRegion(geofence.getLat(), geofence.getLon(), geofence.getRadius())
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build());
        }
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofences(fences)
                .build();
        Intent intent = new Intent().setClassName(context, "com.telmeno.models.GeofenceTransitionReceiver");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        try {
            client.addGeofences(request, pendingIntent);
            idsByGroup.put(groupProvider, ids);
        } catch (SecurityException e) {
            // Without the location permission no OS geofence is registered.
        }
    }

    /**
     * Registers the group's geofences and remembers the group (pref named after it), so a later
     * provider change can register it again.
     */
    public final void monitorGeofences(List geofences, String groupProvider) {
        setGeofences(geofences, groupProvider);
    }

    /** A null or empty list removes the group's geofences and forgets the group. */
    public final void setGeofences(List geofences, String groupProvider) {
        boolean empty = geofences == null || geofences.isEmpty();
        boolean failed;
        synchronized (this) {
            registerGPSGeofences(empty ? null : new ArrayList<GeofenceOS>((List<GeofenceOS>) geofences), groupProvider);
            failed = !empty && !idsByGroup.containsKey(groupProvider);
        }
        PrefHelper.put(context, groupProvider, empty ? "" : groupProvider);
        if (listener != null) {
            listener.onStatusChanged(empty || failed ? TNAOWAKEUP_REGISTER_STATUS.REGISTER_ERROR : TNAOWAKEUP_REGISTER_STATUS.REGISTERED_GEOFENCES_EVENTS,
                    empty ? "No GPS geofences to monitor" : failed ? "GPS geofences not registered: location permission missing" : geofences.size() + " GPS geofences monitored");
        }
    }
}
