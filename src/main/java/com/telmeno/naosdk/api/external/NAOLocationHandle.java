package com.telmeno.naosdk.api.external;

import android.content.Context;
import android.location.Location;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.LocationFix;
import com.telmeno.naosdk.managers.NaoServiceManager;

import internal.LocationProvider;
import o.NaoUtils;

/**
 * Handle for LocationService
*/
public final class NAOLocationHandle extends NAOServiceHandle<LocationProvider> {

    /**
     * Object constructor creating the location provider
     *
     * @param context        Android application Context
     * @param mainClass      Class handed to the provider
     * @param Apikey         API key
     * @param responder      Location listener
     * @param motionless     Sensors listener
    */
    public NAOLocationHandle(Context context, Class mainClass, String Apikey, NAOLocationListener responder, NAOSensorsListener motionless) {

        provider = new LocationProvider(context, mainClass, Apikey, responder, motionless);

    }

    /**
     * *
     * Return the last known location
    */
    public final Location getLastKnownLocation() {
        // Runs on the caller's thread rather than through the executor.
        LocationProvider locationProvider = (LocationProvider) provider;
        if (NaoServiceManager.getService() != null && NaoServiceManager.getService().getNaoContext() != null) {
            LocationFix locationFix = NaoServiceManager.getService().getNaoContext().serviceManager.getLastKnownLocation();
            // Both flags false with time, x, y, z, heading and accuracy all zero counts as no fix,
            // and null is returned. Speed is not compared.
            if (locationFix == null || (!locationFix.getIsIndoor() && !locationFix.getIsOnGraph() &&
                    locationFix.getX() == 0 && locationFix.getY() == 0 && locationFix.getZ() == 0 &&
                    locationFix.getTime() == 0 && locationFix.getHeading() == 0 && locationFix.getHrzAccuracy() == 0)) {
                return null;
            } else {
                return locationProvider.toLocation(locationFix);
            }
        } else {
            // Also null before the service or any NaoContext exists.
            return null;
        }
    }

    /**
     * *
     * Set the external location
     *
     * @param location external location to set
    */
    public final void setExternaLocation(Location location) {
        // A null location is ignored. Provider exceptions are logged and swallowed, so the caller
        // never sees an error.
        if (location != null) {
            try {
                ((LocationProvider) provider).setExternalLocation(location);
            } catch (Exception ex) {
                Log.alwaysWarn(NAOLocationHandle.class.getName(), "setExternaLocation, error: " + ex.getMessage());
            }
        }
    }

    /**
     * *
     * Restart the nao service
    */
    public final boolean restart() {

        Log.alwaysWarn(NAOLocationHandle.class.getName(), this.getClass().getName() + " restarting");

        // Captured so the Runnable can reach this handle's provider.
        NAOLocationHandle handle = this;

        // making sure to sync on the same thread.
        executor.execute(new Runnable() {

            @Override
            public void run() {

                // If the context cannot be built, the listener hears about it through notifyError
                // and the restart is skipped.
                if (!NaoUtils.waitForNaoService()) {
                    handle.provider.notifyError(NAOERRORCODE.GENERIC_ERROR, "Can't instantiate NaoContext");
                    return;
                }

                ((LocationProvider) handle.provider).restartService();
            }
        });
        // True only means the restart was queued. It runs later on the shared executor.
        return true;
    }


    /**
     * Get the database version.
    */
    public final String getDatabaseVersions() {
        // Runs directly on the caller's thread.
        LocationProvider locationProvider = (LocationProvider) provider;
        return locationProvider.getDatabaseVersions();
    }
}
