package com.telmeno.naosdk.api.external;

import android.content.Context;

import internal.GeofencingProvider;

/**
 * Handle for GeofencingService
*/
public final class NAOGeofencingHandle extends NAOServiceHandle<GeofencingProvider> {

    /**
     * *
     * Object constructor creating the geofencing provider
     *
     * @param context          Android application Context
     * @param mainClass        Class handed to the provider
     * @param Apikey           API key
     * @param responder        Geofencing listener
     * @param motionless       Sensors listener
    */
    public NAOGeofencingHandle(Context context, Class mainClass, String Apikey, NAOGeofencingListener responder, NAOSensorsListener motionless) {
        provider = new GeofencingProvider(context, mainClass, Apikey, responder, motionless);
    }

    /**
     * *
     * Find the geofence by region id
     *
     * @param regionId Id of the geofence
    */
    public final NAOGeofenceData getGeofenceData(int regionId) {
        // Runs on the calling thread, not on the shared executor. The cast holds because the
        // constructor always sets a GeofencingProvider.
        return ((GeofencingProvider) provider).findGeofence(regionId);
    }
}
