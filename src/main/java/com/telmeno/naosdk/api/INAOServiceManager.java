/*
 * Declares the Java side of a service manager whose work is done in native code. The abstract
 * class lists the instance operations, and the static native createInstance builds an instance
 * from the platform helpers and root directory it is given. The nested CppProxy implements every
 * abstract method the same way: it asserts it has not been destroyed, then calls a private native
 * twin, passing its stored nativeRef followed by the caller's arguments in the same order. Besides
 * that handle, the proxy keeps one piece of shared state, an atomic destroyed flag; destroy sets
 * it once so the native release runs at most one time, whether destroy is called directly or from
 * finalize. The static native helpers at the end of the declarations work on strings, keys, paths
 * and files and need no instance.
 */
package com.telmeno.naosdk.api;

import com.telmeno.naosdk.api.external.NAOGeofenceData;
import com.telmeno.naosdk.api.external.NAORegionGroup;
import com.telmeno.naosdk.api.external.NaoAlert;
import com.telmeno.naosdk.api.external.TALERTLEVEL;
import com.telmeno.naosdk.api.external.TPOWERMODE;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Callers use this abstract type. The instance methods have no Java bodies here and are
 * implemented by the nested CppProxy over a native handle. The static native methods belong to the
 * class itself, so they can be called before any instance has been created.
 */
public abstract class INAOServiceManager {
    /**
     * Builds a manager from nine arguments: eight platform helpers and a root directory path. The
     * method is static and native, so no Java code here checks any argument for null or validity
     * before the call. Its result is used through the abstract methods below.
     */
    public static native INAOServiceManager createInstance(ISensorProxyFactory sensorProxyFactory, IPlatformThreadFactory platformThreadFactory, ISynchroBroker synchroBroker, IMqttBroker mqttBroker, IHttpHelper httpHelper, IPrefHelper prefHelper, IConnectivityHelper connectivityHelper, DeviceInfo deviceInfo, String rootDir);

    /**
     * Takes no arguments and returns nothing; CppProxy forwards it to native_clearMeasurementsList
     * with only the handle.
     */
    public abstract void clearMeasurementsList();

    /**
     * Both callback references go unchanged through CppProxy to native_createGPSGeofenceManager,
     * and Java makes no null check on either. The requester type taken here and the
     * IOSLocationRequestListener type returned by getGeofencingOSManager and getPdbsManager are
     * separate interfaces.
     */
    public abstract void createGPSGeofenceManager(IGPSGeofencingManager iGPSGeofencingManager, IOSLocationRequester iOSLocationRequester);

    /**
     * Returns the boolean that native code reports. The button id string and the TALERTLEVEL value
     * are passed through exactly as received.
     */
    public abstract boolean fireButtonPressedAlert(String buttonId, TALERTLEVEL talertlevel);

    /**
     * Takes an apikey directory string, as getAppLocalDir does, and returns a path string produced
     * natively, with no Java-side handling of null or empty input.
     */
    public abstract String getAppFilePath(String apikeyDirectory);

    /**
     * The instance form of the app JSON lookup takes no key. getAppJsonStringByApikey narrows it
     * to one apikey, and the static getAppJsonStringFromRootPath and getAppJsonStringFromPath read
     * it without an instance.
     */
    public abstract String getAppJsonString();

    public abstract String getAppJsonStringByApikey(String apikey);

    public abstract String getAppLocalDir(String apikeyDirectory);

    /**
     * Returns a status string. getServiceState returns a separate string, and the two are read
     * through different native methods.
     */
    public abstract String getClientServiceStatus();

    /**
     * The return type is a list even though the name is singular, so callers must handle zero, one
     * or several codes. getCurrentZoneCode follows the same pattern.
     */
    public abstract ArrayList<String> getCurrentGroupCode();

    /**
     * getCurrentSiteCode and getCurrentSiteId are separate native reads, each returning a single
     * string rather than a list.
     */
    public abstract String getCurrentSiteCode();

    public abstract String getCurrentSiteId();

    public abstract ArrayList<String> getCurrentZoneCode();

    public abstract String getDatabaseVersions();

    /**
     * Looks up data by an int id. No range check is made in Java, so a negative or unknown id
     * reaches native code unchanged.
     */
    public abstract NAOGeofenceData getGeofenceData(int id);

    /**
     * Takes a site id string and returns a list of CGeofencePolygon for it; the string is passed
     * through as given.
     */
    public abstract ArrayList<CGeofencePolygon> getGeofencePolygons(String forSiteId);

    /**
     * Shares its return type with getPdbsManager; the two are read through separate native
     * methods.
     */
    public abstract IOSLocationRequestListener getGeofencingOSManager();

    public abstract String getInstanceID();

    /**
     * Returns a LocationFix, the same type that the static getGeofenceGPS and getPdbsMetaCircle
     * accept as input.
     */
    public abstract LocationFix getLastKnownLocation();

    public abstract IMeasureLogger getMeasureLogger();

    /**
     * Getter paired with setMinTimeBetweenSyncs. Both move a plain int across the native boundary
     * with no range check in Java.
     */
    public abstract int getMinTimeBetweenSyncs();

    public abstract IOSLocationRequestListener getPdbsManager();

    public abstract TPOWERMODE getPowerMode();

    public abstract ArrayList<NAOGeofenceData> getRegionsWithAlerts();

    public abstract String getRootDir();

    public abstract String getRootURL();

    public abstract ISensorObserver getSensorObserver();

    public abstract String getServiceState();

    /**
     * Takes a service name string and returns the boolean from native_hasServiceClients; the name
     * is not checked in Java.
     */
    public abstract boolean hasServiceClients(String serviceName);

    public abstract boolean hasTriggeredEnterCoverage();

    public abstract boolean hasTriggeredEnterSite();

    /**
     * Takes the beacon identifier as a String, not a number, and passes it through unchanged.
     */
    public abstract boolean isBeaconOnSite(String beaconMinor);

    public abstract boolean isCurrentBeaconConfMissionInProgress();

    public abstract boolean isEncryptionEnabled();

    public abstract boolean isLoggingAllowed();

    public abstract boolean isReplayRunning();

    public abstract boolean isRunning();

    /**
     * Nine register methods follow, one for each client interface: analytics, beacon conf synchro,
     * beacon reporting, coverage, geofencing, internal, location, proximity and tracking. Each has
     * an unregister counterpart that takes only the client, and each returns the boolean produced
     * natively.
     */
    public abstract boolean registerAnalyticsClient(INAOAnalyticsClient iNAOAnalyticsClient, String clientName, ISensorRequestListener iSensorRequestListener);

    /**
     * Unlike the other eight register methods, this one takes clientName before the client.
     * CppProxy keeps that order when it calls native_registerBeaconConfSynchroClient.
     */
    public abstract boolean registerBeaconConfSynchroClient(String clientName, INAOBeaconConfClient iNAOBeaconConfClient, ISensorRequestListener iSensorRequestListener);

    public abstract boolean registerBeaconReportingClient(INAOBeaconReportingClient iNAOBeaconReportingClient, String clientName, ISensorRequestListener iSensorRequestListener);

    public abstract boolean registerCoverageClient(INAOCoverageClient iNAOCoverageClient, String clientName, ISensorRequestListener iSensorRequestListener);

    public abstract boolean registerGeofencingClient(INAOGeofencingClient iNAOGeofencingClient, String clientName, ISensorRequestListener iSensorRequestListener);

    public abstract boolean registerInternalClient(INAOInternalClient iNAOInternalClient, String clientName, ISensorRequestListener iSensorRequestListener);

    public abstract boolean registerLocationClient(INAOLocationClient iNAOLocationClient, String clientName, ISensorRequestListener iSensorRequestListener);

    public abstract boolean registerProximityClient(INAOProximityClient iNAOProximityClient, String clientName, ISensorRequestListener iSensorRequestListener);

    /**
     * Registration takes three arguments, but unregisterTrackingClient takes only the client
     * object, so the name and listener are not repeated when unregistering.
     */
    public abstract boolean registerTrackingClient(INAOTrackingClient iNAOTrackingClient, String clientName, ISensorRequestListener iSensorRequestListener);

    /**
     * Takes no arguments and returns nothing; the reset is carried out entirely in native code.
     */
    public abstract void resetServices();

    /**
     * Takes the same three arguments in the same order as registerLocationClient and returns a
     * boolean in the same way.
     */
    public abstract boolean restartLocationService(INAOLocationClient iNAOLocationClient, String clientName, ISensorRequestListener iSensorRequestListener);

    /**
     * Seven client kinds have a power mode setter; beacon conf synchro and internal clients have
     * none. Each setter takes the TPOWERMODE value first and the client second, the reverse of the
     * register methods, where the client comes first.
     */
    public abstract boolean setAnalyticsClientPowerMode(TPOWERMODE tpowermode, INAOAnalyticsClient iNAOAnalyticsClient);

    /**
     * Takes a single boolean flag that passes straight through CppProxy to native code.
     */
    public abstract void setAutoStartStop(boolean newSetting);

    /**
     * The name says beacon proximity, but the parameter is the same INAOProximityClient type used
     * by registerProximityClient.
     */
    public abstract boolean setBeaconProximityClientPowerMode(TPOWERMODE tpowermode, INAOProximityClient iNAOProximityClient);

    public abstract boolean setBeaconReportingClientPowerMode(TPOWERMODE tpowermode, INAOBeaconReportingClient iNAOBeaconReportingClient);

    public abstract boolean setCoverageClientPowerMode(TPOWERMODE tpowermode, INAOCoverageClient iNAOCoverageClient);

    /**
     * Stores a debug callback through native code; a null argument is not rejected in Java.
     */
    public abstract void setDebugCallback(IDebugCallback iDebugCallback);

    public abstract boolean setGeofencingClientPowerMode(TPOWERMODE tpowermode, INAOGeofencingClient iNAOGeofencingClient);

    /**
     * Setter for the string that getInstanceID returns through a separate native read.
     */
    public abstract void setInstanceID(String instanceID);

    public abstract boolean setLocationClientPowerMode(TPOWERMODE tpowermode, INAOLocationClient iNAOLocationClient);

    /**
     * Takes an int with no range check in Java, so zero or negative values reach native code as
     * given.
     */
    public abstract void setMainLoopSleepIntervalMs(int intervalMs);

    public abstract void setMinTimeBetweenSyncs(int minTimeBetweenSyncs);

    /**
     * Takes a raw int event code that CppProxy passes on without translation.
     */
    public abstract void setMotionEvent(int ev);

    public abstract void setReplayCallback(IReplayCallback iReplayCallback);

    public abstract void setRootURL(String rootURL);

    /**
     * Takes a TSENSORTYPE and a boolean flag, and forwards both in that order.
     */
    public abstract void setSensorBypass(TSENSORTYPE tsensortype, boolean bypassFlag);

    public abstract boolean setTrackingClientPowerMode(TPOWERMODE tpowermode, INAOTrackingClient iNAOTrackingClient);

    /**
     * Takes a long flag argument, while wakeServices takes none. The value is passed to native
     * code bit for bit.
     */
    public abstract void sleepServices(long serviceFlag);

    /**
     * start, stop and stopAndDestroyServices each take no arguments and return nothing, and Java
     * tracks no running state for them; isRunning reads that state through native code.
     */
    public abstract void start();

    /**
     * Starts a replay from a database path with an int start-hours value and a float time factor.
     * isReplayRunning, stopReplay and setReplayCallback are the matching query, stop and callback
     * calls.
     */
    public abstract void startReplay(String dbPath, int startHours, float timeFactor);

    public abstract void stop();

    public abstract void stopAndDestroyServices();

    public abstract void stopReplay();

    public abstract void stopServiceLog();

    /**
     * Four synchronize variants all report through an INAOSyncListener. The single-site form takes
     * a site id, and the other three take a password. The two forms that accept site-id lists
     * receive the caller's ArrayList reference, which Java does not copy.
     */
    public abstract void synchronizeData(String siteId, INAOSyncListener iNAOSyncListener);

    public abstract void synchronizeDataForSites(String password, INAOSyncListener iNAOSyncListener, ArrayList<String> siteIds);

    /**
     * Takes a password, a listener and a checkUpdates boolean instead of a list of sites.
     */
    public abstract void synchronizeMultiSitesData(String password, INAOSyncListener iNAOSyncListener, boolean checkUpdates);

    /**
     * Has the same parameter list as synchronizeDataForSites, and CppProxy forwards the arguments
     * in the same order.
     */
    public abstract void synchronizePdbsForSites(String password, INAOSyncListener iNAOSyncListener, ArrayList<String> siteIds);

    /**
     * Each unregister method returns the boolean produced natively and takes only the client
     * object given at registration.
     */
    public abstract boolean unregisterAnalyticsClient(INAOAnalyticsClient iNAOAnalyticsClient);

    public abstract boolean unregisterBeaconConfSynchroClient(INAOBeaconConfClient iNAOBeaconConfClient);

    public abstract boolean unregisterBeaconReportingClient(INAOBeaconReportingClient iNAOBeaconReportingClient);

    public abstract boolean unregisterCoverageClient(INAOCoverageClient iNAOCoverageClient);

    public abstract boolean unregisterGeofencingClient(INAOGeofencingClient iNAOGeofencingClient);

    public abstract boolean unregisterInternalClient(INAOInternalClient iNAOInternalClient);

    public abstract boolean unregisterLocationClient(INAOLocationClient iNAOLocationClient);

    public abstract boolean unregisterProximityClient(INAOProximityClient iNAOProximityClient);

    public abstract boolean unregisterTrackingClient(INAOTrackingClient iNAOTrackingClient);

    /**
     * Takes a root URL, an apikey and an ICallback; uploadNAOLogInfo takes only a root URL and has
     * no callback.
     */
    public abstract void uploadNAOLogDirectory(String rootURL, String apikey, ICallback iCallback);

    public abstract void uploadNAOLogInfo(String rootURL);

    public abstract void wakeServices();

    /**
     * Passes a single string to native_writeToLog; stopServiceLog is a separate call with no
     * arguments.
     */
    public abstract void writeToLog(String arg);

    /**
     * The encryption helpers are static, so they run without a manager instance. The WithApikey
     * forms add an apikey argument to the data string.
     */
    public static native String encrypt(String dataString);

    public static native String decrypt(String dataString);

    public static native String encryptWithApikey(String dataString, String apikey);

    public static native String decryptWithApikey(String dataString, String apikey);

    /**
     * Takes the same two arguments as decryptWithApikey and returns a String.
     */
    public static native String decryptJsonMsgpackWithApikey(String dataString, String apikey);

    /**
     * getUuidList and getUuidMap take the same apikey and password pair but return an ArrayList
     * and a UuidMap respectively.
     */
    public static native ArrayList<String> getUuidList(String apikey, String password);

    /**
     * Returns a list of GeofenceOS from an apikey, a site code and a LocationFix.
     * getPdbsMetaCircle has the same result type but takes a directory in place of the apikey.
     */
    public static native ArrayList<GeofenceOS> getGeofenceGPS(String apikey, String siteCode, LocationFix locationFix);

    public static native UuidMap getUuidMap(String apikey, String password);

    /**
     * Static counterpart of getAppJsonStringByApikey that takes an explicit root directory instead
     * of using an instance's state.
     */
    public static native String getAppJsonStringFromRootPath(String rootDirectory, String apikey);

    public static native String getAppJsonStringFromPath(String apikeyDirectory);

    public static native ArrayList<GeofenceOS> getPdbsMetaCircle(String sitesSupDir, String siteCode, LocationFix locationFix);

    /**
     * Static and argument-free, so it can be read before createInstance. It is separate from the
     * instance getRootURL.
     */
    public static native String getDefaultRootURL();

    public static native String getAPIKeyRelDirectory(String apikey);

    /**
     * Returns a String from native code; needsToCopyAssets takes such a version string as its
     * first argument.
     */
    public static native String getSoftwareVersion();

    /**
     * Compares a current version string and two hash-file path strings, and returns the boolean
     * decided natively.
     */
    public static native boolean needsToCopyAssets(String currentSoftwareVersion, String currentSoftwareVersionHashFile, String destSoftwareVersionHashFile);

    /**
     * Both parse helpers take an apikey and a file path and return lists; they are static and
     * touch no manager state.
     */
    public static native ArrayList<NaoAlert> parseAlertsFromFile(String apikey, String filePath);

    public static native ArrayList<NAORegionGroup> parseRegionGroupsFromFile(String apikey, String filePath);

    /**
     * Package-private final subclass that holds a native handle. Its constructor is private, so no
     * other Java class can construct one directly. Each public method is a two-step wrapper that
     * asserts the proxy is live and then calls its private native twin with nativeRef first.
     */
    static final class CppProxy extends INAOServiceManager {
        /**
         * Starts false and is set to true only in destroy. AtomicBoolean lets an explicit destroy
         * and the finalizer thread race without freeing the handle twice.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Handle to the native object. It is set once in the constructor, is never zero, and is
         * passed as the first argument to every private native method, including nativeDestroy.
         */
        private final long nativeRef;

        /**
         * Called only from destroy, under the flag, so each proxy hands its handle to this method
         * at most once.
         */
        private native void nativeDestroy(long nativeRef);

        /**
         * Each private native method mirrors one public method with nativeRef prepended. The rest
         * of its parameter list matches the abstract declaration in type and order.
         */
        private native void native_clearMeasurementsList(long nativeRef);

        private native void native_createGPSGeofenceManager(long nativeRef, IGPSGeofencingManager iGPSGeofencingManager, IOSLocationRequester iOSLocationRequester);

        private native boolean native_fireButtonPressedAlert(long nativeRef, String buttonId, TALERTLEVEL talertlevel);

        private native String native_getAppFilePath(long nativeRef, String apikeyDirectory);

        private native String native_getAppJsonString(long nativeRef);

        private native String native_getAppJsonStringByApikey(long nativeRef, String apikey);

        private native String native_getAppLocalDir(long nativeRef, String apikeyDirectory);

        private native String native_getClientServiceStatus(long nativeRef);

        private native ArrayList<String> native_getCurrentGroupCode(long nativeRef);

        private native String native_getCurrentSiteCode(long nativeRef);

        private native String native_getCurrentSiteId(long nativeRef);

        private native ArrayList<String> native_getCurrentZoneCode(long nativeRef);

        private native String native_getDatabaseVersions(long nativeRef);

        private native NAOGeofenceData native_getGeofenceData(long nativeRef, int id);

        private native ArrayList<CGeofencePolygon> native_getGeofencePolygons(long nativeRef, String forSiteId);

        private native IOSLocationRequestListener native_getGeofencingOSManager(long nativeRef);

        private native String native_getInstanceID(long nativeRef);

        private native LocationFix native_getLastKnownLocation(long nativeRef);

        private native IMeasureLogger native_getMeasureLogger(long nativeRef);

        private native int native_getMinTimeBetweenSyncs(long nativeRef);

        private native IOSLocationRequestListener native_getPdbsManager(long nativeRef);

        private native TPOWERMODE native_getPowerMode(long nativeRef);

        private native ArrayList<NAOGeofenceData> native_getRegionsWithAlerts(long nativeRef);

        private native String native_getRootDir(long nativeRef);

        private native String native_getRootURL(long nativeRef);

        private native ISensorObserver native_getSensorObserver(long nativeRef);

        private native String native_getServiceState(long nativeRef);

        private native boolean native_hasServiceClients(long nativeRef, String serviceName);

        private native boolean native_hasTriggeredEnterCoverage(long nativeRef);

        private native boolean native_hasTriggeredEnterSite(long nativeRef);

        private native boolean native_isBeaconOnSite(long nativeRef, String beaconMinor);

        private native boolean native_isCurrentBeaconConfMissionInProgress(long nativeRef);

        private native boolean native_isEncryptionEnabled(long nativeRef);

        private native boolean native_isLoggingAllowed(long nativeRef);

        private native boolean native_isReplayRunning(long nativeRef);

        private native boolean native_isRunning(long nativeRef);

        /**
         * Register twins keep the public argument order exactly, including the clientName-first
         * order of native_registerBeaconConfSynchroClient two methods below.
         */
        private native boolean native_registerAnalyticsClient(long nativeRef, INAOAnalyticsClient iNAOAnalyticsClient, String clientName, ISensorRequestListener iSensorRequestListener);

        private native boolean native_registerBeaconConfSynchroClient(long nativeRef, String clientName, INAOBeaconConfClient iNAOBeaconConfClient, ISensorRequestListener iSensorRequestListener);

        private native boolean native_registerBeaconReportingClient(long nativeRef, INAOBeaconReportingClient iNAOBeaconReportingClient, String clientName, ISensorRequestListener iSensorRequestListener);

        private native boolean native_registerCoverageClient(long nativeRef, INAOCoverageClient iNAOCoverageClient, String clientName, ISensorRequestListener iSensorRequestListener);

        private native boolean native_registerGeofencingClient(long nativeRef, INAOGeofencingClient iNAOGeofencingClient, String clientName, ISensorRequestListener iSensorRequestListener);

        private native boolean native_registerInternalClient(long nativeRef, INAOInternalClient iNAOInternalClient, String clientName, ISensorRequestListener iSensorRequestListener);

        private native boolean native_registerLocationClient(long nativeRef, INAOLocationClient iNAOLocationClient, String clientName, ISensorRequestListener iSensorRequestListener);

        private native boolean native_registerProximityClient(long nativeRef, INAOProximityClient iNAOProximityClient, String clientName, ISensorRequestListener iSensorRequestListener);

        private native boolean native_registerTrackingClient(long nativeRef, INAOTrackingClient iNAOTrackingClient, String clientName, ISensorRequestListener iSensorRequestListener);

        private native void native_resetServices(long nativeRef);

        private native boolean native_restartLocationService(long nativeRef, INAOLocationClient iNAOLocationClient, String clientName, ISensorRequestListener iSensorRequestListener);

        /**
         * Power mode twins take nativeRef, then the TPOWERMODE, then the client, mirroring the
         * public setters.
         */
        private native boolean native_setAnalyticsClientPowerMode(long nativeRef, TPOWERMODE tpowermode, INAOAnalyticsClient iNAOAnalyticsClient);

        private native void native_setAutoStartStop(long nativeRef, boolean newSetting);

        private native boolean native_setBeaconProximityClientPowerMode(long nativeRef, TPOWERMODE tpowermode, INAOProximityClient iNAOProximityClient);

        private native boolean native_setBeaconReportingClientPowerMode(long nativeRef, TPOWERMODE tpowermode, INAOBeaconReportingClient iNAOBeaconReportingClient);

        private native boolean native_setCoverageClientPowerMode(long nativeRef, TPOWERMODE tpowermode, INAOCoverageClient iNAOCoverageClient);

        private native void native_setDebugCallback(long nativeRef, IDebugCallback iDebugCallback);

        private native boolean native_setGeofencingClientPowerMode(long nativeRef, TPOWERMODE tpowermode, INAOGeofencingClient iNAOGeofencingClient);

        private native void native_setInstanceID(long nativeRef, String instanceID);

        private native boolean native_setLocationClientPowerMode(long nativeRef, TPOWERMODE tpowermode, INAOLocationClient iNAOLocationClient);

        private native void native_setMainLoopSleepIntervalMs(long nativeRef, int intervalMs);

        private native void native_setMinTimeBetweenSyncs(long nativeRef, int minTimeBetweenSyncs);

        private native void native_setMotionEvent(long nativeRef, int ev);

        private native void native_setReplayCallback(long nativeRef, IReplayCallback iReplayCallback);

        private native void native_setRootURL(long nativeRef, String rootURL);

        private native void native_setSensorBypass(long nativeRef, TSENSORTYPE tsensortype, boolean bypassFlag);

        private native boolean native_setTrackingClientPowerMode(long nativeRef, TPOWERMODE tpowermode, INAOTrackingClient iNAOTrackingClient);

        private native void native_sleepServices(long nativeRef, long serviceFlag);

        private native void native_start(long nativeRef);

        private native void native_startReplay(long nativeRef, String dbPath, int startHours, float timeFactor);

        private native void native_stop(long nativeRef);

        private native void native_stopAndDestroyServices(long nativeRef);

        private native void native_stopReplay(long nativeRef);

        private native void native_stopServiceLog(long nativeRef);

        private native void native_synchronizeData(long nativeRef, String siteId, INAOSyncListener iNAOSyncListener);

        /**
         * Receives the caller's siteIds list reference directly from the wrapper.
         */
        private native void native_synchronizeDataForSites(long nativeRef, String password, INAOSyncListener iNAOSyncListener, ArrayList<String> siteIds);

        private native void native_synchronizeMultiSitesData(long nativeRef, String password, INAOSyncListener iNAOSyncListener, boolean checkUpdates);

        private native void native_synchronizePdbsForSites(long nativeRef, String password, INAOSyncListener iNAOSyncListener, ArrayList<String> siteIds);

        private native boolean native_unregisterAnalyticsClient(long nativeRef, INAOAnalyticsClient iNAOAnalyticsClient);

        private native boolean native_unregisterBeaconConfSynchroClient(long nativeRef, INAOBeaconConfClient iNAOBeaconConfClient);

        private native boolean native_unregisterBeaconReportingClient(long nativeRef, INAOBeaconReportingClient iNAOBeaconReportingClient);

        private native boolean native_unregisterCoverageClient(long nativeRef, INAOCoverageClient iNAOCoverageClient);

        private native boolean native_unregisterGeofencingClient(long nativeRef, INAOGeofencingClient iNAOGeofencingClient);

        private native boolean native_unregisterInternalClient(long nativeRef, INAOInternalClient iNAOInternalClient);

        private native boolean native_unregisterLocationClient(long nativeRef, INAOLocationClient iNAOLocationClient);

        private native boolean native_unregisterProximityClient(long nativeRef, INAOProximityClient iNAOProximityClient);

        private native boolean native_unregisterTrackingClient(long nativeRef, INAOTrackingClient iNAOTrackingClient);

        private native void native_uploadNAOLogDirectory(long nativeRef, String rootURL, String apikey, ICallback iCallback);

        private native void native_uploadNAOLogInfo(long nativeRef, String rootURL);

        private native void native_wakeServices(long nativeRef);

        private native void native_writeToLog(long nativeRef, String arg);

        /**
         * The assert guards against use after destroy, but it runs only when the JVM has
         * assertions enabled. With them off, the call goes straight to the native method with the
         * stored handle.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean isRunning() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_isRunning(this.nativeRef);
        }

        /**
         * Forwards with only the handle; the Java side keeps no record of whether start has been
         * called.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void start() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_start(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void stop() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_stop(this.nativeRef);
        }

        /**
         * Like stop, this uses the handle and leaves the destroyed flag untouched; only destroy
         * sets that flag.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void stopAndDestroyServices() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_stopAndDestroyServices(this.nativeRef);
        }

        /**
         * Arguments reach native_registerTrackingClient unchanged and in the same order, and the
         * native boolean is returned as is.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean registerTrackingClient(INAOTrackingClient client, String clientName, ISensorRequestListener listener) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_registerTrackingClient(this.nativeRef, client, clientName, listener);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean unregisterTrackingClient(INAOTrackingClient client) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_unregisterTrackingClient(this.nativeRef, client);
        }

        /**
         * The parameter names here differ from the abstract declaration, which Java allows;
         * position and type alone tie them to the native call.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean setTrackingClientPowerMode(TPOWERMODE power, INAOTrackingClient rclient) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_setTrackingClientPowerMode(this.nativeRef, power, rclient);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean registerProximityClient(INAOProximityClient client, String clientName, ISensorRequestListener listener) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_registerProximityClient(this.nativeRef, client, clientName, listener);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean unregisterProximityClient(INAOProximityClient client) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_unregisterProximityClient(this.nativeRef, client);
        }

        /**
         * Passes the mode first and the proximity client second, the same order as the abstract
         * setter.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean setBeaconProximityClientPowerMode(TPOWERMODE power, INAOProximityClient client) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_setBeaconProximityClientPowerMode(this.nativeRef, power, client);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean registerLocationClient(INAOLocationClient client, String clientName, ISensorRequestListener listener) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_registerLocationClient(this.nativeRef, client, clientName, listener);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean unregisterLocationClient(INAOLocationClient client) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_unregisterLocationClient(this.nativeRef, client);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean setLocationClientPowerMode(TPOWERMODE power, INAOLocationClient client) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_setLocationClientPowerMode(this.nativeRef, power, client);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean registerGeofencingClient(INAOGeofencingClient client, String clientName, ISensorRequestListener listener) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_registerGeofencingClient(this.nativeRef, client, clientName, listener);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean unregisterGeofencingClient(INAOGeofencingClient client) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_unregisterGeofencingClient(this.nativeRef, client);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean setGeofencingClientPowerMode(TPOWERMODE power, INAOGeofencingClient rclient) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_setGeofencingClientPowerMode(this.nativeRef, power, rclient);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean registerCoverageClient(INAOCoverageClient client, String clientName, ISensorRequestListener listener) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_registerCoverageClient(this.nativeRef, client, clientName, listener);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean unregisterCoverageClient(INAOCoverageClient client) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_unregisterCoverageClient(this.nativeRef, client);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean setCoverageClientPowerMode(TPOWERMODE power, INAOCoverageClient rclient) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_setCoverageClientPowerMode(this.nativeRef, power, rclient);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean registerBeaconReportingClient(INAOBeaconReportingClient client, String clientName, ISensorRequestListener listener) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_registerBeaconReportingClient(this.nativeRef, client, clientName, listener);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean unregisterBeaconReportingClient(INAOBeaconReportingClient client) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_unregisterBeaconReportingClient(this.nativeRef, client);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean setBeaconReportingClientPowerMode(TPOWERMODE power, INAOBeaconReportingClient rclient) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_setBeaconReportingClientPowerMode(this.nativeRef, power, rclient);
        }

        /**
         * Keeps clientName as the first argument after the handle, matching this method's unusual
         * public signature.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean registerBeaconConfSynchroClient(String clientName, INAOBeaconConfClient client, ISensorRequestListener listener) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_registerBeaconConfSynchroClient(this.nativeRef, clientName, client, listener);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean unregisterBeaconConfSynchroClient(INAOBeaconConfClient client) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_unregisterBeaconConfSynchroClient(this.nativeRef, client);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean registerAnalyticsClient(INAOAnalyticsClient client, String clientName, ISensorRequestListener listener) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_registerAnalyticsClient(this.nativeRef, client, clientName, listener);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean unregisterAnalyticsClient(INAOAnalyticsClient client) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_unregisterAnalyticsClient(this.nativeRef, client);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean setAnalyticsClientPowerMode(TPOWERMODE power, INAOAnalyticsClient rclient) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_setAnalyticsClientPowerMode(this.nativeRef, power, rclient);
        }

        /**
         * Forwards the password, listener and checkUpdates flag unchanged; the wrapper itself does
         * not wait for the listener.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void synchronizeMultiSitesData(String password, INAOSyncListener listener, boolean checkUpdates) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_synchronizeMultiSitesData(this.nativeRef, password, listener, checkUpdates);
        }

        /**
         * The siteIds reference passes straight to native code, so if the caller changes the list
         * afterwards, the change is in the same object the native call received.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void synchronizeDataForSites(String password, INAOSyncListener listener, ArrayList<String> siteIds) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_synchronizeDataForSites(this.nativeRef, password, listener, siteIds);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void synchronizePdbsForSites(String password, INAOSyncListener listener, ArrayList<String> siteIds) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_synchronizePdbsForSites(this.nativeRef, password, listener, siteIds);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void synchronizeData(String siteId, INAOSyncListener listener) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_synchronizeData(this.nativeRef, siteId, listener);
        }

        /**
         * Passes the long flag unchanged; the values it accepts are decided by native code.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void sleepServices(long serviceFlag) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_sleepServices(this.nativeRef, serviceFlag);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void wakeServices() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_wakeServices(this.nativeRef);
        }

        /**
         * Forwards the string with no formatting or null check in Java.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void writeToLog(String arg) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_writeToLog(this.nativeRef, arg);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void stopServiceLog() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_stopServiceLog(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void setDebugCallback(IDebugCallback callback) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setDebugCallback(this.nativeRef, callback);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void uploadNAOLogInfo(String rootURL) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_uploadNAOLogInfo(this.nativeRef, rootURL);
        }

        /**
         * The callback reference goes to native code along with the URL and apikey strings,
         * unchanged.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void uploadNAOLogDirectory(String rootURL, String apikey, ICallback callback) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_uploadNAOLogDirectory(this.nativeRef, rootURL, apikey, callback);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void setReplayCallback(IReplayCallback callback) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setReplayCallback(this.nativeRef, callback);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean isReplayRunning() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_isReplayRunning(this.nativeRef);
        }

        /**
         * dbPath, startHours and timeFactor pass through unchanged; Java does no range check on
         * the hours or the factor.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void startReplay(String dbPath, int startHours, float timeFactor) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_startReplay(this.nativeRef, dbPath, startHours, timeFactor);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void stopReplay() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_stopReplay(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void resetServices() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_resetServices(this.nativeRef);
        }

        /**
         * Has the same argument list and return path as registerLocationClient, but calls a
         * separate native method.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean restartLocationService(INAOLocationClient client, String clientName, ISensorRequestListener listener) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_restartLocationService(this.nativeRef, client, clientName, listener);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public IOSLocationRequestListener getPdbsManager() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getPdbsManager(this.nativeRef);
        }

        /**
         * Forwards the sensor type and bypass flag in declaration order.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void setSensorBypass(TSENSORTYPE sensorType, boolean bypassFlag) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setSensorBypass(this.nativeRef, sensorType, bypassFlag);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean hasTriggeredEnterSite() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_hasTriggeredEnterSite(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean hasTriggeredEnterCoverage() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_hasTriggeredEnterCoverage(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean isBeaconOnSite(String beaconMinor) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_isBeaconOnSite(this.nativeRef, beaconMinor);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public String getAppJsonString() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getAppJsonString(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public String getAppJsonStringByApikey(String apikey) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getAppJsonStringByApikey(this.nativeRef, apikey);
        }

        /**
         * The int id goes to native code with no range check in Java.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public NAOGeofenceData getGeofenceData(int id) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getGeofenceData(this.nativeRef, id);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public String getCurrentSiteCode() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getCurrentSiteCode(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public String getCurrentSiteId() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getCurrentSiteId(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public ArrayList<String> getCurrentZoneCode() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getCurrentZoneCode(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public ArrayList<String> getCurrentGroupCode() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getCurrentGroupCode(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public ArrayList<NAOGeofenceData> getRegionsWithAlerts() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getRegionsWithAlerts(this.nativeRef);
        }

        /**
         * The site id string passes through unchanged, and the returned list comes straight from
         * native code.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public ArrayList<CGeofencePolygon> getGeofencePolygons(String forSiteId) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getGeofencePolygons(this.nativeRef, forSiteId);
        }

        /**
         * Both references pass to native code unchanged; Java makes no null check on either.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void createGPSGeofenceManager(IGPSGeofencingManager geofencingManager, IOSLocationRequester locationRequester) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_createGPSGeofenceManager(this.nativeRef, geofencingManager, locationRequester);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public TPOWERMODE getPowerMode() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getPowerMode(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public String getClientServiceStatus() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getClientServiceStatus(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public String getServiceState() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getServiceState(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public ISensorObserver getSensorObserver() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getSensorObserver(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean isCurrentBeaconConfMissionInProgress() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_isCurrentBeaconConfMissionInProgress(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public LocationFix getLastKnownLocation() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getLastKnownLocation(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public IOSLocationRequestListener getGeofencingOSManager() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getGeofencingOSManager(this.nativeRef);
        }

        /**
         * The raw int event code passes through untranslated.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void setMotionEvent(int ev) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setMotionEvent(this.nativeRef, ev);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public String getAppLocalDir(String apikeyDirectory) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getAppLocalDir(this.nativeRef, apikeyDirectory);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public String getAppFilePath(String apikeyDirectory) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getAppFilePath(this.nativeRef, apikeyDirectory);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public IMeasureLogger getMeasureLogger() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getMeasureLogger(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public String getInstanceID() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getInstanceID(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void setInstanceID(String instanceID) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setInstanceID(this.nativeRef, instanceID);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean isEncryptionEnabled() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_isEncryptionEnabled(this.nativeRef);
        }

        /**
         * Zero or negative intervals are not rejected here and reach native code as given.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void setMainLoopSleepIntervalMs(int intervalMs) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setMainLoopSleepIntervalMs(this.nativeRef, intervalMs);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void setRootURL(String rootURL) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setRootURL(this.nativeRef, rootURL);
        }

        /**
         * The int passes through unchanged; the matching getter reads it back through a separate
         * native call.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void setMinTimeBetweenSyncs(int minTimeBetweenSyncs) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setMinTimeBetweenSyncs(this.nativeRef, minTimeBetweenSyncs);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public int getMinTimeBetweenSyncs() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getMinTimeBetweenSyncs(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void setAutoStartStop(boolean newSetting) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setAutoStartStop(this.nativeRef, newSetting);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean isLoggingAllowed() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_isLoggingAllowed(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public String getRootURL() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getRootURL(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public String getRootDir() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getRootDir(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public String getDatabaseVersions() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getDatabaseVersions(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public void clearMeasurementsList() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_clearMeasurementsList(this.nativeRef);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean registerInternalClient(INAOInternalClient rclient, String clientName, ISensorRequestListener listener) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_registerInternalClient(this.nativeRef, rclient, clientName, listener);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean unregisterInternalClient(INAOInternalClient rclient) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_unregisterInternalClient(this.nativeRef, rclient);
        }

        /**
         * Forwards the button id and TALERTLEVEL, and returns the native boolean result.
         */
        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean fireButtonPressedAlert(String buttonId, TALERTLEVEL level) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_fireButtonPressedAlert(this.nativeRef, buttonId, level);
        }

        @Override // com.telmeno.naosdk.api.INAOServiceManager
        public boolean hasServiceClients(String serviceName) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_hasServiceClients(this.nativeRef, serviceName);
        }

        /**
         * Rejects a zero handle with a RuntimeException before any field is assigned, so every
         * proxy that exists holds a non-zero nativeRef. For example, new CppProxy(0) throws, while
         * new CppProxy(42) stores 42.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        /**
         * getAndSet(true) returns the previous value atomically. The first call sees false and
         * frees the native object; any later call, explicit or from finalize, sees true and does
         * nothing. After this, each wrapper's assert fails when assertions are enabled.
         */
        public void destroy() {
            boolean wasDestroyed = this.destroyed.getAndSet(true);
            if (!wasDestroyed) {
                nativeDestroy(this.nativeRef);
            }
        }

        /**
         * Runs destroy when the garbage collector finalizes the proxy, so a proxy that was never
         * destroyed explicitly can still release its native object. The flag prevents a second
         * release if destroy already ran, and super.finalize is then called as Object's
         * finalization step.
         */
        @Override // java.lang.Object
        protected void finalize() throws Throwable {
            destroy();
            super.finalize();
        }
    }
}
