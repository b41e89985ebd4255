/*
 * Watches mobile data state and, when data stays disconnected after having been connected, may
 * switch Wi-Fi off and ask the WifiSensor to reset. A reset is armed (resetPending) each time data
 * leaves DATA_DISCONNECTED. It is fired or dropped on a later DATA_DISCONNECTED callback that
 * comes at least 6 s after data last dropped. The sensor's lastMeasurementTime is read to skip the
 * reset while scans are still being delivered.
 */
package o;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.telmeno.helpers.Log;

final class DataConnectionListener extends PhoneStateListener {
	private WifiSensor sensor;
	/**
	 * Time of the latest move into DATA_DISCONNECTED; starting at 0 with lastState already
	 * disconnected means early callbacks see a huge dt, but nothing happens because resetPending
	 * is still false.
	 */
	private long timeStamp = 0L;
	private int lastState = TelephonyManager.DATA_DISCONNECTED;
	private boolean resetPending = false;

	DataConnectionListener(WifiSensor sensor) {
		super();
		this.sensor = sensor;
	}

	@Override
	public final void onDataConnectionStateChanged(int state) {

		String msg = "UNKNOWN";
		switch (state) {
			case TelephonyManager.DATA_CONNECTED: msg = "DATA_CONNECTED"; break;
			case TelephonyManager.DATA_CONNECTING: msg = "DATA_CONNECTING"; break;
			case TelephonyManager.DATA_DISCONNECTED: msg = "DATA_DISCONNECTED"; break;
			case TelephonyManager.DATA_SUSPENDED: msg = "DATA_SUSPENDED"; break;
		}
		Log.restricted(getClass().getName(), "Telephony Data state --> " + msg);
	
		// Example: data leaves disconnected (arms reset), drops at t=0 (timeStamp=0), and another
		// disconnected callback arrives at t=7000; dt=7000>6000, so if no measurement came in the
		// last 6 s, Wi-Fi is turned off and the sensor reset.
		if (state == TelephonyManager.DATA_DISCONNECTED) {
			if (lastState != TelephonyManager.DATA_DISCONNECTED) {
				// Transition from some other state to a disconnected state
				timeStamp = System.currentTimeMillis();
			} else {
				// Still being disconnected from any network
				// resetPending flag prevents from scheduling frequent sensor.reset()
				long dt = System.currentTimeMillis() - timeStamp;
				if (dt > 6000L) {
					if (resetPending) {
						long now = System.currentTimeMillis();
						dt = now - sensor.lastMeasurementTime;
						if (dt > 6000L) {
							try {
								if (sensor.wifiManager.isWifiEnabled()) {
									sensor.wifiManager.setWifiEnabled(false);
									// Gives the radio a short pause after being disabled, before
									// reset() posts its own work.
									Thread.sleep(500);
								}
							} catch (SecurityException e) {
								Log.alwaysError(sensor.getClass().getName(),
											   "SecurityException : " + e.toString());
							} catch (InterruptedException e) {
								// Nothing to do
							} catch (Exception e) {
								Log.alwaysError(sensor.getClass().getName(),
											   "Exception : " + e.toString());    
							}
							Log.restricted(sensor.getClass().getName(),
								  "dataConnectivitySuggestsReset!");
							sensor.reset();
						}
						// Cleared even when the measurement check skipped the reset, so only one
						// attempt is made per disconnection until data leaves the disconnected
						// state again.
						resetPending = false;
					}
				}
			}
		} else {
        	if (lastState == TelephonyManager.DATA_DISCONNECTED) {
        		// Transition from disconnected to some other state
        		resetPending = true;
        	}
        }
        // Updated after the checks above, since they compare the new state with the previous one.
        lastState = state;
	}
}
