/*
 * Runs a location client inside the NAO core's service manager. onStart registers the inner
 * LocationClient, onStop unregisters it, restartService restarts the location service for it, and
 * applyPowerMode forwards the power mode. Locations from outside flow the other way:
 * updateLocation packs each one into an OsLocationMeasurement and pushes its bytes to the core's
 * sensor observer as LOCOS data. toLocation maps a core LocationFix to an Android Location. The
 * inner client only logs new fixes, site entries and exits, and status changes, while errors alone
 * are posted to the app's NAOLocationListener.
 */
package internal;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.INAOLocationClient;
import com.telmeno.naosdk.api.INAOServiceProvider;
import com.telmeno.naosdk.api.ISensorObserver;
import com.telmeno.naosdk.api.LocationFix;
import com.telmeno.naosdk.api.TSENSORTYPE;
import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.api.external.NAOLocationListener;
import com.telmeno.naosdk.api.external.NAOSensorsListener;
import com.telmeno.naosdk.api.external.TNAOFIXSTATUS;
import com.telmeno.naosdk.managers.NaoServiceManager;

/**
 * Links a location client to the NAO service context (as o/NaoAnalyticsServiceProvider does for
 * analytics), turns the core's fixes into Locations, and hands external locations to the core as
 * OS location measurements.
 */
public final class LocationProvider extends INAOServiceProvider {
    public LocationProvider(final Context context, final Class clazz, final String s, final NAOLocationListener listener, final NAOSensorsListener naoSensorsListener) {
        super(context, clazz, s, listener, naoSensorsListener);
    }

    @Override
    public final void applyPowerMode() {
        NaoServiceManager.getService().getNaoContext().serviceManager.setLocationClientPowerMode(this.powerMode, (INAOLocationClient) this.internalClient);
    }

    @Override
    public final Object createInternalClient() {
        return new LocationClient();
    }

    @Override
    public final boolean onStart() {
        return NaoServiceManager.getService().getNaoContext().serviceManager.registerLocationClient((INAOLocationClient) this.internalClient, this.myApiKey, this.myISensorRequestListener);
    }

    @Override
    public final void onStop() {
        NaoServiceManager.getService().getNaoContext().serviceManager.unregisterLocationClient((INAOLocationClient) this.internalClient);
    }

    @Override
    public final boolean restartService() {
        // Uses the same API key and sensor request listener as onStart, and returns the service
        // manager's result unchanged.
        return NaoServiceManager.getService().getNaoContext().serviceManager.restartLocationService((INAOLocationClient) this.internalClient, this.myApiKey, this.myISensorRequestListener);
    }

    public final String getDatabaseVersions() {
        // Answers whatever version string the service manager reports; nothing here parses it.
        return NaoServiceManager.getService().getNaoContext().serviceManager.getDatabaseVersions();
    }

    /**
     * The location reaches the core as an OS location measurement, in the bytes the OS location
     * sensor sends.
     */
    @Override
    public final void updateLocation(final Location location) {
        ISensorObserver observer = NaoServiceManager.getService().getNaoContext().serviceManager.getSensorObserver();
        // With no sensor observer yet, the location is dropped, not queued.
        if (observer != null) {
            OsLocationMeasurement data = new OsLocationMeasurement();
            data.location.set(location);
            // The received time is the location's own fix time, not the time it reached this
            // method.
            data.receivedTime = location.getTime();
            observer.notifyOfNewData(TSENSORTYPE.LOCOS, data.toBytes());
        }
    }

    /**
     * X is the longitude, Y the latitude and Z the altitude; the vertical accuracy code is 0
     * indoors, -500 on the graph and -1000 elsewhere (altitude removed); accuracies above 1000 lose
     * 1000; the heading is brought into [0, 360) and kept raw in the extras with the vertical accuracy
     * code and the current site (as NAOServicesConfig.getLastKnownLocation does).
     */
    public final Location toLocation(LocationFix fix) {
        Location location = new Location("NAOSDK");
        location.setTime(fix.getTime());
        // The elapsed-realtime stamp is the moment of conversion, while setTime above keeps the
        // fix's own time.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setLongitude(fix.getX());
        location.setLatitude(fix.getY());
        location.setAltitude(fix.getZ());
        // Example: an outdoor fix off the graph keeps -1000 and loses the altitude set just above,
        // so the altitude must be set before this check.
        float verticalAccuracy = -1000.0F;
        if (fix.getIsIndoor()) {
            verticalAccuracy = 0.0F;
        } else if (fix.getIsOnGraph()) {
            verticalAccuracy = -500.0F;
        } else {
            location.removeAltitude();
        }
        double accuracy = fix.getHrzAccuracy();
        if (accuracy > 0.0D) {
            // Example: a horizontal accuracy of 1250 becomes 250 and one of 12 stays 12; zero or a
            // negative value sets no accuracy at all.
            if (accuracy > 1000.0D) {
                location.setAccuracy((float) (accuracy - 1000.0D));
            } else {
                location.setAccuracy((float) accuracy);
            }
        }
        float direction = (float) fix.getHeading();
        // Example: -90 becomes 270, -450 becomes 270 and 400 becomes 40; a heading of 720 or more,
        // or below -720, sets no bearing.
        if (direction >= 0.0F && direction < 360.0F) {
            location.setBearing(direction);
        } else if (direction < 0.0F && direction >= -360.0F) {
            location.setBearing(direction + 360.0F);
        } else if (direction < -360.0F && direction >= -720.0F) {
            location.setBearing(direction + 720.0F);
        } else if (direction < 720.0F && direction >= 360.0F) {
            location.setBearing(direction - 360.0F);
        }
        Bundle bundle = new Bundle();
        // The raw heading is stored under this key before any wrapping, so -90 is stored as -90.
        bundle.putFloat("heading_accuracy", direction);
        location.setVerticalAccuracyMeters(verticalAccuracy);
        bundle.putFloat("vertical_accuracy", verticalAccuracy);
        // The site code is read when the fix is converted, not when the fix was taken.
        bundle.putString("site_code", NaoServiceManager.getService().getNaoContext().serviceManager.getCurrentSiteId());
        location.setExtras(bundle);
        return location;
    }

    final class LocationClient extends INAOLocationClient {
        private LocationClient() {
        }

        @Override
        public final void onNewLocation(LocationFix location) {
            Log.restricted(this.getClass().getName(), "onNewLocation " + location);
        }

        @Override
        public final void onExitSite(String siteId) {
            Log.restricted(this.getClass().getName(), "onExitSite " + siteId);
        }

        @Override
        public final void onEnterSite(String siteId) {
            Log.restricted(this.getClass().getName(), "onEnterSite " + siteId);
        }

        @Override
        public final void onStatusChanged(TNAOFIXSTATUS status) {
            Log.restricted(this.getClass().getName(), "onStatusChanged " + status);
        }

        @Override
        public final void onError(final NAOERRORCODE naoerrorcode, final String s) {
            Log.writeToLog(this.getClass().getName(), "onError code=" + naoerrorcode + " msg=" + s);
            // Errors are logged first, then posted to the handler so the app's listener is called
            // on the handler's thread rather than the core's.
            LocationProvider.this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    ((NAOLocationListener) LocationProvider.this.myExternalListener).onError(naoerrorcode, s);
                }
            });
        }
    }
}
