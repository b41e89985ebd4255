/*
 * Connects an analytics client to the shared service manager reached through NaoServiceManager.
 * createInternalClient supplies an AnalyticsClient; onStart registers it with the API key and
 * sensor request listener, onStop unregisters it, and applyPowerMode passes the current power mode
 * for it. Each of these casts internalClient, so they rely on it holding the object
 * createInternalClient returned. Errors reported to that client are logged and then handed to the
 * external NAOAnalyticsListener.
 */
package o;

import android.content.Context;
import android.location.Location;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.INAOAnalyticsClient;
import com.telmeno.naosdk.api.INAOServiceProvider;
import com.telmeno.naosdk.api.external.NAOAnalyticsListener;
import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.api.external.NAOSensorsListener;
import com.telmeno.naosdk.managers.NaoServiceManager;

public final class NaoAnalyticsServiceProvider extends INAOServiceProvider
{
    public NaoAnalyticsServiceProvider(final Context context, final Class clazz, final String s, final NAOAnalyticsListener naoAnalyticsListener, final NAOSensorsListener naoSensorsListener) {
        super(context, clazz, s, naoAnalyticsListener, naoSensorsListener);
    }
    
    @Override
    public final void applyPowerMode() {
        NaoServiceManager.getService().getNaoContext().serviceManager.setAnalyticsClientPowerMode(this.powerMode, (INAOAnalyticsClient)this.internalClient);
    }
    
    @Override
    public final Object createInternalClient() {
        return new AnalyticsClient();
    }
    
    @Override
    public final boolean onStart() {
        // The manager's registration result is returned unchanged as the start outcome.
        return NaoServiceManager.getService().getNaoContext().serviceManager.registerAnalyticsClient((INAOAnalyticsClient)this.internalClient, this.myApiKey, this.myISensorRequestListener);
    }
    
    @Override
    public final void onStop() {
        NaoServiceManager.getService().getNaoContext().serviceManager.unregisterAnalyticsClient((INAOAnalyticsClient)this.internalClient);
    }
    
    /**
     * Location updates are ignored by this provider.
     */
    @Override
    public final void updateLocation(final Location location) {
    }
    
    final class AnalyticsClient extends INAOAnalyticsClient
    {
        private AnalyticsClient() {
        }

        @Override
        public final void onError(final NAOERRORCODE naoerrorcode, final String s) {
            Log.writeToLog(this.getClass().getName(), "onError code=" + naoerrorcode + " msg=" + s);
            // Posting through mainHandler delivers the listener callback on that handler's thread
            // rather than on the one that reported the error.
            NaoAnalyticsServiceProvider.this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    ((NAOAnalyticsListener)NaoAnalyticsServiceProvider.this.myExternalListener).onError(naoerrorcode, s);
                }
            });
        }
    }
}
