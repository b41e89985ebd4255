/*
 * Runs a geofencing client inside the NAO core's service manager. onStart registers the inner
 * GeofencingClient with the provider's API key and sensor request listener, onStop unregisters it,
 * and applyPowerMode forwards the power mode for it. Fired alerts and errors are posted through
 * the inherited main handler to the app's NAOGeofencingListener, while geofence status changes are
 * only logged. findGeofence looks up a region's data in the same service manager, and external
 * locations are ignored.
 */
package internal;

import android.content.Context;
import android.location.Location;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.INAOGeofencingClient;
import com.telmeno.naosdk.api.INAOServiceProvider;
import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.api.external.NAOGeofenceData;
import com.telmeno.naosdk.api.external.NAOGeofencingListener;
import com.telmeno.naosdk.api.external.NAOSensorsListener;
import com.telmeno.naosdk.api.external.NaoAlert;
import com.telmeno.naosdk.api.external.TALERTRULE;
import com.telmeno.naosdk.managers.NaoServiceManager;

/**
 * Links a geofencing client to the NAO service context and relays its alerts and errors to the
 * external geofencing listener on the main thread.
 */
public final class GeofencingProvider extends INAOServiceProvider {
    public GeofencingProvider(final Context context, final Class clazz, final String s, final NAOGeofencingListener listener, final NAOSensorsListener naoSensorsListener) {
        super(context, clazz, s, listener, naoSensorsListener);
    }

    @Override
    public final void applyPowerMode() {
        // The same cast rule applies as in onStart and onStop: internalClient must be the
        // GeofencingClient that createInternalClient makes.
        NaoServiceManager.getService().getNaoContext().serviceManager.setGeofencingClientPowerMode(this.powerMode, (INAOGeofencingClient) this.internalClient);
    }

    @Override
    public final Object createInternalClient() {
        return new GeofencingClient();
    }

    @Override
    public final boolean onStart() {
        return NaoServiceManager.getService().getNaoContext().serviceManager.registerGeofencingClient((INAOGeofencingClient) this.internalClient, this.myApiKey, this.myISensorRequestListener);
    }

    @Override
    public final void onStop() {
        NaoServiceManager.getService().getNaoContext().serviceManager.unregisterGeofencingClient((INAOGeofencingClient) this.internalClient);
    }

    @Override
    public final void updateLocation(final Location location) {
    }

    /**
     * The region id goes straight to the service manager, so what comes back for an unknown id is
     * decided there.
     */
    public final NAOGeofenceData findGeofence(int regionId) {
        return NaoServiceManager.getService().getNaoContext().serviceManager.getGeofenceData(regionId);
    }

    final class GeofencingClient extends INAOGeofencingClient {
        private GeofencingClient() {
        }

        /**
         * Status changes stay in the restricted log; the app hears only of alerts and errors.
         */
        @Override
        public final void onGeofenceStatusChange(TALERTRULE rule, int status, String alertText) {
            Log.restricted(this.getClass().getName(), "onGeofenceStatusChange " + rule + " " + status + " " + alertText);
        }

        @Override
        public final void onFireNaoAlert(final NaoAlert alert, TALERTRULE rule) {
            // Only the alert is handed on and the rule that fired it is dropped. The alert object
            // is posted as is, so the listener sees the same instance the core passed.
            GeofencingProvider.this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    ((NAOGeofencingListener) GeofencingProvider.this.myExternalListener).onFireNaoAlert(alert);
                }
            });
        }

        @Override
        public final void onError(final NAOERRORCODE naoerrorcode, final String s) {
            Log.writeToLog(this.getClass().getName(), "onError code=" + naoerrorcode + " msg=" + s);
            GeofencingProvider.this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    ((NAOGeofencingListener) GeofencingProvider.this.myExternalListener).onError(naoerrorcode, s);
                }
            });
        }
    }
}
