/*
 * Follows the same path as the intent-service variant, but runs inside a BroadcastReceiver. It
 * decodes the geofencing event and gathers the triggering request IDs. Enter and dwell events are
 * forwarded as "enter", after the "sites_metacircle" ID is removed. Exit events are forwarded as
 * "exit". Each step is written to the restricted log. The receiving context is kept in a field
 * that is overwritten on each broadcast.
 */
package com.telmeno.models;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.telmeno.helpers.Log;
import com.telmeno.helpers.ServiceHelper;
import com.telmeno.naosdk.controllers.AndroidGeofencingService;

import java.util.ArrayList;

public class GeofenceTransitionReceiver extends BroadcastReceiver {

    /**
     * Overwritten at the start of every onReceive; the later
     * GeofenceTransitionReceiver.this.context reads refer to this same field.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        String errorMessage;

        this.context = context;
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // Logs whether an event could be decoded, before any branching.
        Log.restricted(getClass().getName(), "GeofenceTransitionReceiver >> onReceive - event: " + (geofencingEvent != null));
        if (geofencingEvent != null) {

            if (geofencingEvent.hasError()) {
                Log.restricted(getClass().getName(), "GeofenceTransitionReceiver >> transition has  error");
                // The error code is only logged; the event is then dropped.
                errorMessage = String.valueOf(geofencingEvent.getErrorCode());
                Log.restricted(getClass().getName(), "Error: " + errorMessage);
                return;
            }

            int geofenceTransition = geofencingEvent.getGeofenceTransition();

            // Logs the raw transition constant so unsupported types can be told apart.
            Log.restricted(getClass().getName(), "GeofenceTransitionReceiver >> transition: " + geofenceTransition);
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                    geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL ||
                    geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                ArrayList<String> triggeringGeofencesIdsList = new ArrayList<>();
                for (int i = 0; i < geofencingEvent.getTriggeringGeofences().size(); i++) {
                    triggeringGeofencesIdsList.add(geofencingEvent.getTriggeringGeofences().get(i).getRequestId());
                }
                // Dwell is grouped with enter, so both reach the service as "enter".
                if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {
                    // Removes the first "sites_metacircle" entry. If it was the only triggering
                    // geofence, the list is empty and nothing is forwarded; [sites_metacircle, B]
                    // forwards [B].
                    triggeringGeofencesIdsList.remove("sites_metacircle");
                    if (triggeringGeofencesIdsList.isEmpty()) {
                        return;
                    }

                    Log.restricted(getClass().getName(), ">> onEnter");
                    Intent startServiceIntent = new Intent(GeofenceTransitionReceiver.this.context, AndroidGeofencingService.class);
                    startServiceIntent.putExtra("event", "enter");
                    startServiceIntent.putExtra("geofences", triggeringGeofencesIdsList);

                    ServiceHelper.startServiceWithSdkVersion(GeofenceTransitionReceiver.this.context, startServiceIntent);
                } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {

                    Log.restricted(getClass().getName(), "GeofenceTransitionReceiver >> onExit");
                    Intent startServiceIntent = new Intent(GeofenceTransitionReceiver.this.context, AndroidGeofencingService.class);
                    startServiceIntent.putExtra("event", "exit");
                    // Exit events forward every triggering ID, including "sites_metacircle".
                    startServiceIntent.putExtra("geofences", triggeringGeofencesIdsList);

                    ServiceHelper.startServiceWithSdkVersion(GeofenceTransitionReceiver.this.context, startServiceIntent);
                }
            } else {
                Log.restricted(getClass().getName(), "GeofenceTransitionReceiver >> onHandleIntent unsupported geofence type");
            }
        } else {
            Log.restricted(getClass().getName(), "GeofenceTransitionReceiver >> onHandleIntent without event");
        }
    }
}
