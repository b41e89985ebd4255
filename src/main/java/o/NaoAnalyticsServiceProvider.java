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

/**
 * Links an analytics client to the NAO service context and relays its errors to the external
 * analytics listener.
 */
public final class NaoAnalyticsServiceProvider extends INAOServiceProvider
{
    public NaoAnalyticsServiceProvider(final Context context, final Class clazz, final String s, final NAOAnalyticsListener naoAnalyticsListener, final NAOSensorsListener naoSensorsListener) {
        super(context, clazz, s, naoAnalyticsListener, naoSensorsListener);
    }
    
    @Override
    public final void registerServiceInfoCallback() {
        NaoServiceManager.getService().getNaoContext().setIconSize.setAnalyticsClientPowerMode(this.Ed25519KeyFormat, (INAOAnalyticsClient)this.setIconSize);
    }
    
    @Override
    public final Object setMaxEms() {
        return new AnalyticsClient();
    }
    
    /**
     * Returns the result of registering with the API key and sensor request listener.
     */
    @Override
    public final boolean Ed25519KeyFormat() {
        return NaoServiceManager.getService().getNaoContext().setIconSize.registerAnalyticsClient((INAOAnalyticsClient)this.setIconSize, this.myApiKey, this.myISensorRequestListener);
    }
    
    @Override
    public final void setIconSize() {
        NaoServiceManager.getService().getNaoContext().setIconSize.unregisterAnalyticsClient((INAOAnalyticsClient)this.setIconSize);
    }
    
    /**
     * Location updates are ignored by this provider.
     */
    @Override
    public final void LT_(final Location location) {
    }
    
    final class AnalyticsClient extends INAOAnalyticsClient
    {
        private AnalyticsClient() {
        }

        @Override
        public final void onError(final NAOERRORCODE naoerrorcode, final String s) {
            // The log line is written on the calling thread. The listener is called later through
            // mainHandler.
            Log.writeToLog(this.getClass().getName(), "onError code=" + naoerrorcode + " msg=" + s);
            NaoAnalyticsServiceProvider.this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    ((NAOAnalyticsListener)NaoAnalyticsServiceProvider.this.myExternalListener).onError(naoerrorcode, s);
                }
            });
        }
    }
}
