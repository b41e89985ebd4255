/*
 * Reports and switches Wi-Fi and network state through Android system services. The static methods
 * either query the active network or toggle Wi-Fi and wait for the change. ConnectivityHelperImpl
 * exposes them through IConnectivityHelper using a stored application context.
 */
package o;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.IConnectivityHelper;

public class WifiBluetoothHelper {
	
	private static final String TAG = "a";
	
	/**
	 * As a non-static inner class, each instance needs an enclosing WifiBluetoothHelper.
	 */
	public final class ConnectivityHelperImpl extends IConnectivityHelper {
		public Context appContext;

		public ConnectivityHelperImpl(Context applicationContext) {
			// Keeps the application context instead of the given one, so the helper does not hold
			// an activity or service context.
			appContext = applicationContext.getApplicationContext();
		}

		@Override
		public boolean turnWifiOFF() {
			return turnWifiOff(appContext);
		}

		@Override
		public boolean turnWiFiON() {
			return turnWifiOn(appContext);
		}
		
		@Override
		public boolean isWifiON() {
			WifiManager wifiManager = (WifiManager)appContext.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled()){
				return true;
			}
			return false;
		}

		@Override
		public boolean isOnline() {
			return isNetworkAvailable(appContext);
		}

		@Override
		public boolean turnBleOff() {
			return false;
		}

		@Override
		public boolean turnBleON() {
			return false;
		}

		@Override
		public boolean isBleON() {
			// Only STATE_ON counts as on, so an adapter that is still turning on or off reports
			// false.
			return ((BluetoothManager) appContext.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE))
					.getAdapter().getState() == BluetoothAdapter.STATE_ON;
		}
	}
	
	public static boolean isWifiConnected(Context context) {
	    final ConnectivityManager manager = (ConnectivityManager)context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
	    final NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
	    // Requires an active network that is connected, not merely connecting, and of Wi-Fi type;
	    // with no active network the result is false.
	    return activeNetwork != null &&
	    		   activeNetwork.isConnected() && 
	               activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
	}
	
	public static boolean isMobileConnected(Context context) {
	    final ConnectivityManager manager = (ConnectivityManager)context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
	    final NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
	    return activeNetwork != null &&
	    		   activeNetwork.isConnected() && 
	               activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
	}
	
	public static boolean turnWifiOff(Context context){
		boolean res = false;
		// Locks on the class, so on and off requests do not interleave their waits.
		synchronized (WifiBluetoothHelper.class) {
	        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	        if (null == wifiManager) {
	        	Log.alwaysError(TAG, "Cannot get WiFi manager");
	        	return false;
	        }
	            	
	        wifiManager.setWifiEnabled(false);

	        // Polls up to 40 times at 250 ms intervals, about 10 seconds in all, until Wi-Fi
	        // reports disabled.
	        for(int i = 0; i < 10*4 && wifiManager.isWifiEnabled() ; ++i) {
	            try {
	                Thread.sleep(250);
	            } catch (InterruptedException e) {
	                e.printStackTrace();
	                // Restores the interrupt flag and stops waiting; the result still reflects the
	                // state at that moment.
	                Thread.currentThread().interrupt();
	                break;
	            }
	        }
	        // Re-reads the state, so a request the system ignored shows up here as false.
	        res = !wifiManager.isWifiEnabled();
	    }
		return res;
	}
	
	public static boolean turnWifiOn(Context context) {
		boolean res = false;
		synchronized (WifiBluetoothHelper.class) {
			WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			if (null == wifiManager) {
	        	Log.alwaysError(TAG, "Cannot get WiFi manager");
	        	return false;
	        }
			
			wifiManager.setWifiEnabled(true);

	        // Uses the same 40 polls of 250 ms as turnWifiOff, this time waiting for Wi-Fi to
	        // report enabled.
	        for(int i = 0; i < 10*4 && !wifiManager.isWifiEnabled() ; ++i) {
	            try {
	                Thread.sleep(250);
	            } catch (InterruptedException e) {
	                e.printStackTrace();
	                Thread.currentThread().interrupt();
	                break;
	            }
	        }
	        res = wifiManager.isWifiEnabled(); 
		  }
		return res ? true : false;	
	}	
	
	public static boolean isNetworkAvailable(Context context) {  
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE));  
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();  
        // Unlike isWifiConnected, this counts a network that is still connecting as available,
        // whatever its type.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();  
}  
}
