/*
 * Runs a beacon proximity client inside the NAO core's service manager. onStart registers the
 * inner ProximityClient with the provider's API key and sensor request listener, onStop
 * unregisters it, and applyPowerMode forwards the current power mode for it. Proximity changes and
 * beacon ranges from the core are only written to the restricted log. Only errors reach the app's
 * NAOBeaconProximityListener, posted through the inherited main handler, and locations handed to
 * updateLocation are ignored.
 */
package internal;

import android.content.Context;
import android.location.Location;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.INAOProximityClient;
import com.telmeno.naosdk.api.INAOServiceProvider;
import com.telmeno.naosdk.api.external.NAOBeaconProximityListener;
import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.api.external.NAOSensorsListener;
import com.telmeno.naosdk.api.external.TBEACONSTATE;
import com.telmeno.naosdk.managers.NaoServiceManager;

/**
 * Links a beacon proximity client to the NAO service context and relays its errors to the
 * external proximity listener on the main thread.
 */
public final class BeaconProximityProvider extends INAOServiceProvider {
    public BeaconProximityProvider(final Context context, final Class clazz, final String s, final NAOBeaconProximityListener listener, final NAOSensorsListener naoSensorsListener) {
        super(context, clazz, s, listener, naoSensorsListener);
    }

    @Override
    public final void applyPowerMode() {
        // The cast to INAOProximityClient holds only while internalClient is the ProximityClient
        // that createInternalClient builds.
        NaoServiceManager.getService().getNaoContext().serviceManager.setBeaconProximityClientPowerMode(this.powerMode, (INAOProximityClient) this.internalClient);
    }

    @Override
    public final Object createInternalClient() {
        return new ProximityClient();
    }

    @Override
    public final boolean onStart() {
        // The boolean answer is the service manager's own registration result, returned unchanged.
        return NaoServiceManager.getService().getNaoContext().serviceManager.registerProximityClient((INAOProximityClient) this.internalClient, this.myApiKey, this.myISensorRequestListener);
    }

    @Override
    public final void onStop() {
        NaoServiceManager.getService().getNaoContext().serviceManager.unregisterProximityClient((INAOProximityClient) this.internalClient);
    }

    /**
     * Left empty: unlike LocationProvider, this provider passes no external location on to the
     * core.
     */
    @Override
    public final void updateLocation(final Location location) {
    }

    /**
     * This is an inner, non-static class so its callbacks can reach the enclosing provider's
     * handler and external listener.
     */
    final class ProximityClient extends INAOProximityClient {
        private ProximityClient() {
        }

        @Override
        public final void onProximityChange(TBEACONSTATE state, String beaconId) {
            Log.restricted(this.getClass().getName(), "onProximityChange " + state + " " + beaconId);
        }

        @Override
        public final void onBeaconRange(int range, String beaconId) {
            Log.restricted(this.getClass().getName(), "onBeaconRange " + range + " " + beaconId);
        }

        @Override
        public final void onError(final NAOERRORCODE naoerrorcode, final String s) {
            Log.writeToLog(this.getClass().getName(), "onError code=" + naoerrorcode + " msg=" + s);
            // The listener call is posted rather than made here, so the app's callback runs on the
            // handler's thread instead of the thread the core reported the error from.
            BeaconProximityProvider.this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    ((NAOBeaconProximityListener) BeaconProximityProvider.this.myExternalListener).onError(naoerrorcode, s);
                }
            });
        }
    }
}
