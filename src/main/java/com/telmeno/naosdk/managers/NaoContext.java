/*
 * Builds the platform-side collaborators (sensor factory, HTTP helper, MQTT broker, preference
 * accessor, connectivity helper, device info, GPS geofencing and fused location requester) and
 * hands them to an INAOServiceManager, whose operations it then exposes. The static rootUrl and
 * proxySettings are read in the constructor, so a value must be set before a NaoContext is built
 * to reach that instance's manager. The static helpers delegate straight to INAOServiceManager and
 * need no instance. shutdown stops the manager's services, then the sensors, then the
 * NaoServiceManager service.
 */
package com.telmeno.naosdk.managers;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Vibrator;

import com.telmeno.helpers.HttpHelper;
import com.telmeno.helpers.Log;
import com.telmeno.helpers.PrefHelper;
import com.telmeno.naosdk.api.DeviceInfo;
import com.telmeno.naosdk.api.GeofenceOS;
import com.telmeno.naosdk.api.IDebugCallback;
import com.telmeno.naosdk.api.INAOServiceManager;
import com.telmeno.naosdk.api.LocationFix;
import com.telmeno.naosdk.api.LoggerNaoLocationListener;
import com.telmeno.naosdk.api.UuidMap;
import com.telmeno.naosdk.api.external.NAOSyncListener;
import com.telmeno.naosdk.api.external.TALERTLEVEL;
import com.telmeno.naosdk.api.external.TPOWERMODE;

import java.util.ArrayList;

import internal.SyncListenerBridge;
import o.PlatformThreadFactory;
import location.SensorFactory;
import internal.DeviceInfoHelper;
import o.WifiBluetoothHelper;
import o.MqttBrokerImpl;
import core.FusedLocationRequester;
import internal.GpsGeofencingManager;
import internal.HttpSynchroBroker;

public class NaoContext {

	public INAOServiceManager serviceManager;

	public static String rootUrl;

	public static boolean advancedBLESensorControlEnabled, allowInsecureConnections;

	/**
	 * Records whether debug lines were already on when START arrived, so that STOP turns them off
	 * only if START was what turned them on.
	 */
	private boolean
			debugLinesWereEnabled = false;
	public static boolean
			loggingEnabled = false;

	private final int timeoutMs = 1000;

	public static boolean
	 		debugEnabled = false;

	static {
		// A missing library is logged rather than rethrown, so loading this class still succeeds.
		try {
			System.loadLibrary("ca0db0");
		} catch (UnsatisfiedLinkError ex) {
			Log.alwaysError("NaoContext", "naojni : library not found! -- "+ex.toString());
		}
	}

	private SensorFactory sensorsManager;

	private final HttpHelper httpHelper;

	private final MqttBrokerImpl mqttBroker;

	/**
	 * Only the constructor reads this field. setProxy changes the HTTP helper of one instance and
	 * leaves it as it is.
	 */
	public static ProxySettings proxySettings;

	private Service service;

	private final ContextWrapper contextWrapper;

	/**
	 * service is assigned only after the other constructor returns. getContext() returns the
	 * context given to the other constructor, so it is set when built from a plain ContextWrapper.
	 */
	public NaoContext(Service context) {
		// The cast selects the ContextWrapper constructor, since a Service is itself a
		// ContextWrapper.
		this((ContextWrapper) context);
		this.service = context;
	}

	/**
	 * Holds the proxy host, port and credentials. Its fields are package-private and are read in
	 * the constructor when proxySettings is not null.
	 */
	public static final class ProxySettings {
		String host;
		int port;
		String user;
		String password;


		public ProxySettings(String host, int port, String user, String password) {
			this.host = host;
			this.port = port;
			this.user = user;
			this.password = password;
		}
	}

	public NaoContext(ContextWrapper context) {

		this.contextWrapper = context;

		sensorsManager = new SensorFactory(context);

		httpHelper = new HttpHelper(context, true);

		mqttBroker = new MqttBrokerImpl();

		// The broker is initialized with the context before it is handed to the service manager
		// below.
		mqttBroker.init(context);

		String external;
		// getExternalFilesDir can return null, and getAbsolutePath then throws. Any exception here
		// leaves external as an empty string, which is still passed to the service manager.
		try {
			external = context.getExternalFilesDir(".nao").getAbsolutePath();
		} catch(Exception ex) {
			external = "";
			Log.alwaysWarn(this.getClass().getName(), "NaoContext.<init> : Attempt to invoke method  context.getExternalFilesDir(Constants.NAO_ROOT_DIRECTORY).getAbsolutePath()");
		}

		DeviceInfo deviceInfo = DeviceInfoHelper.getDeviceInfo(context);

		Log.logDebugLine(context, "[CTXT] "+ deviceInfo.getDeviceName()+ deviceInfo.getDeviceIMEI()+" | "+deviceInfo.getOsVersion() + " | "+context.getApplicationContext().getPackageName());

		// Each collaborator is built at this point and passed in. The external directory path goes
		// in last.
		serviceManager = INAOServiceManager.createInstance(sensorsManager,
				new PlatformThreadFactory(),
				new HttpSynchroBroker(httpHelper),
				mqttBroker,
				httpHelper.new HttpRequester(),
				new PrefHelper().new PrefsAccessor(context),
				new WifiBluetoothHelper().new ConnectivityHelperImpl(context),
				deviceInfo, external);

        // Carries a root URL stored earlier, through the static field or setRootURL on another
        // instance, onto this new manager.
        if (rootUrl != null)
            serviceManager.setRootURL(rootUrl);
		if (proxySettings != null)
			httpHelper.setHttpProxy(proxySettings.host, proxySettings.port, proxySettings.user, proxySettings.password, true);

		// Captured so the anonymous callback can reach getContext when a command arrives later.
		final NaoContext naoContext = this;
		// Debug commands look like "COMMAND_..."; each one is acknowledged by a vibration.
		final IDebugCallback debugCallback = new IDebugCallback() {
			@Override
			public void onDebugCallback(String commandId) {

				final Vibrator vibrator = (Vibrator) naoContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
				// Only the text before the first underscore picks the case, so "STOP_1" gives
				// "STOP". A command with no underscore is matched whole, and a prefix that matches
				// no case does nothing.
				switch (commandId.split("_")[0]) {
					case "MARKER":
						vibrator.vibrate(500);
						break;

					case "STOP":
						// Trace: with lines off, START saves false and turns them on, then STOP
						// sees false and turns them off. If lines were on before START, STOP
						// leaves them on.
						if (!debugLinesWereEnabled)
							Log.setLogDebugLines(false);
						vibrator.vibrate(1000);

						break;

					case "START":
						debugLinesWereEnabled = Log.isLogDebugLines();
						Log.setLogDebugLines(true);
						vibrator.vibrate(2000);
						break;
				}
			}
		};
		serviceManager.setDebugCallback(debugCallback);


		GpsGeofencingManager geofencingManager = new GpsGeofencingManager(context);
		FusedLocationRequester locationRequester = new FusedLocationRequester(context);
		serviceManager.createGPSGeofenceManager(geofencingManager, locationRequester);

	}

	/**
	 * Sets the factory's public listener field, replacing any listener set before, so only one is
	 * held at a time.
	 */
	public void registerLoggerListener(LoggerNaoLocationListener loggerNaoLocationListener) {
		sensorsManager.listener = loggerNaoLocationListener;
	}

	/**
	 * Each overload wraps the listener in a SyncListenerBridge bound to this context. This one
	 * syncs for the user with no site list.
	 */
	public void synchronizeData(String userName, NAOSyncListener listener) {
		SyncListenerBridge bridge = new SyncListenerBridge(getContext(), listener);
		serviceManager.synchronizeData(userName, bridge);
	}
	/**
	 * Limits the sync to the given sites through synchronizeDataForSites.
	 */
	public void synchronizeData(String userName, NAOSyncListener listener, ArrayList<String> sites) {
		SyncListenerBridge bridge = new SyncListenerBridge(getContext(), listener);
		serviceManager.synchronizeDataForSites(userName, bridge, sites);
	}
	
	/**
	 * Sends the encryption flag to synchronizeMultiSitesData.
	 */
	public void synchronizeData(String userName, NAOSyncListener listener,Boolean isEncrypted) {
		SyncListenerBridge bridge = new SyncListenerBridge(getContext(), listener);
		serviceManager.synchronizeMultiSitesData(userName, bridge,isEncrypted);
	}

	/**
	 * Writes to the local log at warn level, then sends the joined text to the manager. For
	 * example, ("BLE", "lost") becomes "BLE : lost".
	 */
	public void writeToLog(String subject, String message) {
		Log.alwaysWarn(subject, message);
		serviceManager.writeToLog(subject + " : " + message);
	}

	public void shutdown() {
		serviceManager.stopAndDestroyServices();
		sensorsManager.stopAll();
		NaoServiceManager.stopService();
	}

	/**
	 * Also stores the URL in the static field, so NaoContext instances built later get it in their
	 * constructor.
	 */
	public void setRootURL(String rootUrl) {
		NaoContext.rootUrl = rootUrl;
		serviceManager.setRootURL(rootUrl);
	}

	/**
	 * Only this instance's HTTP helper changes, and proxySettings stays as it was, so instances
	 * built later don't get this proxy.
	 */
	public void setProxy(String serverUrl, int port, String username, String pwd) {
		httpHelper.setHttpProxy(serverUrl, port, username, pwd, true);
	}

	public SensorFactory getSensorsManager() {
		return sensorsManager;
	}

	public static UuidMap getUuidMap(String userText, String macAddress) {
		return INAOServiceManager.getUuidMap(userText, macAddress);
	}

	public static ArrayList<String> getUuidList(String rootURL, String macAddress) {
		return INAOServiceManager.getUuidList(rootURL, macAddress);
	}

	public static String getSoftwareVersion() {
		return INAOServiceManager.getSoftwareVersion();
	}

	/**
	 * Null and empty both fall back to the default reported by INAOServiceManager.
	 */
	public static String getRootURL() {
		if (rootUrl == null || rootUrl.isEmpty()) {
			return INAOServiceManager.getDefaultRootURL();
		}

		return rootUrl;
	}

	public static ArrayList<GeofenceOS> getPdbsMetaCircle(String deviceAddress, String rootURL, LocationFix naoLocation) {
		return INAOServiceManager.getPdbsMetaCircle(deviceAddress, rootURL, naoLocation);
	}

	public static ArrayList<GeofenceOS> getGeofenceGPS(String deviceAddress, String servicesExternalStorageFolder, LocationFix naoLocation) {
		return INAOServiceManager.getGeofenceGPS(deviceAddress, servicesExternalStorageFolder, naoLocation);
	}

	public static String encrypt(String path) {
		return INAOServiceManager.encrypt(path);
	}

	public static String decrypt(String fileName) {
		return INAOServiceManager.decrypt(fileName);
	}

	@Override
	protected void finalize() {
	}

	public TPOWERMODE getPowerMode() {
		return serviceManager.getPowerMode();
	}

	/**
	 * Returns the wrapper given to the ContextWrapper constructor. For the Service constructor,
	 * that is the same Service.
	 */
	public ContextWrapper getContext() {
		return contextWrapper;
	}

	public boolean fireButtonPressedAlert(String alertTitle, TALERTLEVEL alertLevel) {
		return serviceManager.fireButtonPressedAlert(alertTitle, alertLevel);
	}
}
