/*
 * Each start registers this provider's internal client with the service manager of the running NAO
 * service's context, passing the API key and sensor request listener, and each stop unregisters
 * it. Power mode changes go to that same manager for the same client. The client logs every error,
 * then hands it on through the main handler. Location updates are ignored.
 */
package internal;

import android.content.Context;
import android.location.Location;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.INAOServiceProvider;
import com.telmeno.naosdk.api.INAOTrackingClient;
import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.api.external.NAOSensorsListener;
import com.telmeno.naosdk.api.external.NAOTrackingListener;
import com.telmeno.naosdk.managers.NaoServiceManager;

/**
 * Links a tracking client to the NAO service context and relays its errors to the external
 * tracking listener on the main thread.
 */
public final class TrackingProvider extends INAOServiceProvider {
    public TrackingProvider(final Context context, final Class clazz, final String s, final NAOTrackingListener listener, final NAOSensorsListener naoSensorsListener) {
        super(context, clazz, s, listener, naoSensorsListener);
    }

    @Override
    public final void applyPowerMode() {
        // The cast holds while internalClient is a Client, the type createInternalClient returns.
        NaoServiceManager.getService().getNaoContext().serviceManager.setTrackingClientPowerMode(this.powerMode, (INAOTrackingClient) this.internalClient);
    }

    @Override
    public final Object createInternalClient() {
        return new Client();
    }

    @Override
    public final boolean onStart() {
        // The manager's registration result becomes the start result.
        return NaoServiceManager.getService().getNaoContext().serviceManager.registerTrackingClient((INAOTrackingClient) this.internalClient, this.myApiKey, this.myISensorRequestListener);
    }

    @Override
    public final void onStop() {
        NaoServiceManager.getService().getNaoContext().serviceManager.unregisterTrackingClient((INAOTrackingClient) this.internalClient);
    }

    /**
     * Left empty, so locations given here never reach the tracking client.
     */
    @Override
    public final void updateLocation(final Location location) {
    }

    final class Client extends INAOTrackingClient {
        private Client() {
        }

        @Override
        public final void onDeliveryCompleted() {
            Log.restricted(this.getClass().getName(), "onDeliveryCompleted");
        }

        @Override
        public final void onError(final NAOERRORCODE naoerrorcode, final String s) {
            Log.writeToLog(this.getClass().getName(), "onError code=" + naoerrorcode + " msg=" + s);
            // The error code and message are captured as final parameters, so the posted call sees
            // the same values later on the handler's thread.
            TrackingProvider.this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    ((NAOTrackingListener) TrackingProvider.this.myExternalListener).onError(naoerrorcode, s);
                }
            });
        }
    }
}
