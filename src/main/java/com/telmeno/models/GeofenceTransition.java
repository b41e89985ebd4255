/*
 * Runs on the IntentService worker thread. It decodes a Play Services geofencing event from the
 * incoming intent and collects the request IDs of the geofences that triggered it. It forwards
 * those IDs to AndroidGeofencingService as an "enter" or "exit" event. Dwell transitions are
 * treated as enter. Error events, unsupported transition types and intents with no event are only
 * logged.
 */
package com.telmeno.models;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.telmeno.helpers.Log;
import com.telmeno.helpers.ServiceHelper;
import com.telmeno.naosdk.controllers.AndroidGeofencingService;

import java.util.ArrayList;

public class GeofenceTransition extends IntentService {

    /**
     * Set from the application context on every intent and used to build the service intent.
     */
    private Context context;

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.writeToLog(getClass().getName(), "GeofenceTransition >> onHandleIntent");
        context = getApplicationContext();
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        String errorMessage;

        // Null when the intent carries no geofencing data.
        if (geofencingEvent != null) {
            if (geofencingEvent.hasError()) {
                // The error code is turned into text only for logging; the event is then dropped.
                errorMessage = String.valueOf(geofencingEvent.getErrorCode());
                Log.alwaysError(getClass().getName(), "Error: " + errorMessage);
                return;
            }

            int geofenceTransition = geofencingEvent.getGeofenceTransition();
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                    geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL ||
                    geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                ArrayList<String> triggeringGeofencesIdsList = new ArrayList<>();
                // Keeps the order of the triggering geofences in the ID list.
                for (int i = 0; i < geofencingEvent.getTriggeringGeofences().size(); i++) {
                    triggeringGeofencesIdsList.add(geofencingEvent.getTriggeringGeofences().get(i).getRequestId());
                }
                if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {
                    // Drops the "sites_metacircle" ID on enter or dwell. For example,
                    // [sites_metacircle, A] forwards [A], while [sites_metacircle] alone returns
                    // without starting the service. Exit events keep the ID.
                    triggeringGeofencesIdsList.remove("sites_metacircle");
                    if (triggeringGeofencesIdsList.isEmpty()) {
                        return;
                    }
                    Log.alwaysWarn(getClass().getName(), "GeofenceTransition >> onEnter");
                    Intent startServiceIntent = new Intent(context, AndroidGeofencingService.class);
                    startServiceIntent.putExtra("event", "enter");
                    // The ArrayList is stored through the Serializable overload of putExtra.
                    startServiceIntent.putExtra("geofences", triggeringGeofencesIdsList);
                    ServiceHelper.startServiceWithSdkVersion(context, startServiceIntent);
                } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                    Log.alwaysWarn(getClass().getName(), "GeofenceTransition >> onExit");
                    Intent startServiceIntent = new Intent(context, AndroidGeofencingService.class);
                    startServiceIntent.putExtra("event", "exit");
                    startServiceIntent.putExtra("geofences", triggeringGeofencesIdsList);
                    ServiceHelper.startServiceWithSdkVersion(context, startServiceIntent);
                }
            } else {
                Log.writeToLog(getClass().getName(), "GeofenceTransition >> onHandleIntent unsupported geofence type");
            }
        } else {
            Log.writeToLog(getClass().getName(), "GeofenceTransition >> onHandleIntent without event");
        }
    }

    /**
     * IntentService uses this name for its worker thread; the no-argument constructor lets the
     * system create the service.
     */
    public GeofenceTransition() {
        super("ReceiveGeofenceTransitionIntentService");
    }
}
