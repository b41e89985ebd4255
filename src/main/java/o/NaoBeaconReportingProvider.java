/*
 * Adapts the NAO service provider base class to a client that only reports beacons. The
 * constructor passes the listeners to the base class. createInternalClient supplies a
 * ReportingClient, and onStart and onStop register and unregister internalClient with the service
 * manager. applyPowerMode only writes a log line and updateLocation does nothing. Errors reported
 * to the client are logged, then passed on to the external listener through the main handler.
 */
package o;

import android.content.Context;
import android.location.Location;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.INAOBeaconReportingClient;
import com.telmeno.naosdk.api.INAOServiceProvider;
import com.telmeno.naosdk.api.external.NAOBeaconReportingListener;
import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.api.external.NAOSensorsListener;
import com.telmeno.naosdk.managers.NaoServiceManager;

final public class NaoBeaconReportingProvider extends INAOServiceProvider
{
	public NaoBeaconReportingProvider(final Context context, final Class class1, final String s, final NAOBeaconReportingListener naoBeaconReportingListener, final NAOSensorsListener naoSensorsListener) {
		super(context, class1, s, naoBeaconReportingListener, naoSensorsListener);
	}

	@Override
	public final void applyPowerMode() {
		Log.restricted(this.getClass().getName(), "set Power Mode has no effect for Beacon Reporting client");
	}

	@Override
	public final Object createInternalClient() {
		return new ReportingClient();
	}

	@Override
	public final boolean onStart() {
		// Registers the object held in internalClient, cast to INAOBeaconReportingClient, together
		// with the API key and sensor listener. Returns the service's result.
		return NaoServiceManager.getService().getNaoContext().serviceManager.registerBeaconReportingClient((INAOBeaconReportingClient) this.internalClient, myApiKey, this.myISensorRequestListener);
	}

	@Override
	public final void onStop() {
		NaoServiceManager.getService().getNaoContext().serviceManager.unregisterBeaconReportingClient((INAOBeaconReportingClient) this.internalClient);
	}

	@Override
	public final void updateLocation(final Location location) {
		// This is a No-Op on Beacon Reporting only client.
	}

    final class ReportingClient extends INAOBeaconReportingClient
	{
		private ReportingClient() {}

		@Override
		public final void onError(final NAOERRORCODE naoerrorcode, final String s) {
			Log.writeToLog(this.getClass().getName(), "onError code=" + naoerrorcode + " msg=" + s);
			// Posting to mainHandler runs the listener callback on that handler's thread instead
			// of the caller's. The cast requires myExternalListener to hold a
			// NAOBeaconReportingListener.
			NaoBeaconReportingProvider.this.mainHandler.post(new Runnable() {
                public final void run() {
                    ((NAOBeaconReportingListener)NaoBeaconReportingProvider.this.myExternalListener).onError(naoerrorcode, s);
                }
            });
		}
	}
}
