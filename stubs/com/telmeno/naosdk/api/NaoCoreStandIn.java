/*
 * Imitates the NAO service manager for tests. start() does its work only while not already
 * running: it asks the factory for each of the five sensor types and starts every proxy it gets
 * back. stop() stops those proxies but keeps them in the map, so a later start() replaces each
 * entry with a new proxy. The shared observer counts deliveries per sensor type under the
 * measurements lock and adds sensor callbacks to log. Clients sit in one map keyed by name, so
 * registering a second client under the same name replaces the first. Unregistering removes one
 * entry that holds that client. Any registered client may change the single power mode. Every
 * synchronization and the log-directory upload report failure to a listener or callback that is
 * not null. Site queries answer null, false or an empty list.
 */
package com.telmeno.naosdk.api;

import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.api.external.NAOGeofenceData;
import com.telmeno.naosdk.api.external.TALERTLEVEL;
import com.telmeno.naosdk.api.external.TPOWERMODE;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the native NAO positioning engine (libca0db0), which cannot be had here. It is
 * what INAOServiceManager.createInstance hands back under Robolectric (ShadowINAOServiceManager,
 * installed by the tests and the start runner). It is no positioning engine: start() asks the
 * platform's sensor factory for its sensors and starts them, the sensor observer keeps what the
 * sensors deliver, clients are registered by name, settings are kept, and anything that needs the
 * engine's data or its server (sites, fixes, synchronization) answers "none" or a failure.
 */
public final class NaoCoreStandIn extends INAOServiceManager {
    private static final TSENSORTYPE[] SENSORS = {
            TSENSORTYPE.WIFI, TSENSORTYPE.BLE, TSENSORTYPE.CELLINFO, TSENSORTYPE.LOCOS, TSENSORTYPE.MEMS};

    public final ISensorProxyFactory sensorFactory;
    public final String rootDir;
    public final Map<TSENSORTYPE, ISensorProxy> sensors = new EnumMap<>(TSENSORTYPE.class);
    public final Map<TSENSORTYPE, Integer> measurements = new EnumMap<>(TSENSORTYPE.class);
    public final Map<String, Object> clients = new LinkedHashMap<>();
    public final List<String> log = new ArrayList<>();
    private boolean running;
    private String rootUrl;
    private String instanceId;
    private int motionEvent;
    private int minTimeBetweenSyncs;
    private TPOWERMODE powerMode = TPOWERMODE.HIGH;

    private final ISensorObserver observer = new ISensorObserver() {
        @Override
        public void notifyOfNewData(TSENSORTYPE sensorType, byte[] data) {
            synchronized (measurements) {
                Integer count = measurements.get(sensorType);
                measurements.put(sensorType, count == null ? 1 : count + 1);
            }
        }

        @Override
        public void notifySensorCallback(int stat) {
            log.add("sensor callback " + stat);
        }
    };

    public NaoCoreStandIn(ISensorProxyFactory sensorFactory, String rootDir) {
        this.sensorFactory = sensorFactory;
        this.rootDir = rootDir;
    }

    public int getMotionEvent() {
        return motionEvent;
    }

    @Override public void start() {
        if (running) {
            return;
        }
        running = true;
        for (TSENSORTYPE type : SENSORS) {
            ISensorProxy proxy = sensorFactory == null ? null : sensorFactory.create(type, observer);
            if (proxy != null) {
                sensors.put(type, proxy);
                proxy.start();
            }
        }
    }

    @Override public void stop() {
        running = false;
        for (ISensorProxy proxy : sensors.values()) {
            proxy.stop();
        }
    }

    @Override public void stopAndDestroyServices() {
        stop();
        clients.clear();
    }

    @Override public boolean isRunning() { return running; }
    @Override public String getServiceState() { return running ? "RUNNING" : "STOPPED"; }
    @Override public String getClientServiceStatus() { return clients.keySet().toString(); }
    @Override public ISensorObserver getSensorObserver() { return observer; }
    @Override public boolean hasServiceClients(String serviceName) { return clients.containsKey(serviceName); }

    private boolean register(String name, Object client) {
        if (name == null || client == null) {
            return false;
        }
        clients.put(name, client);
        return true;
    }

    private boolean unregister(Object client) {
        return clients.values().remove(client);
    }

    @Override public boolean registerAnalyticsClient(INAOAnalyticsClient c, String n, ISensorRequestListener l) { return register(n, c); }
    @Override public boolean registerBeaconConfSynchroClient(String n, INAOBeaconConfClient c, ISensorRequestListener l) { return register(n, c); }
    @Override public boolean registerBeaconReportingClient(INAOBeaconReportingClient c, String n, ISensorRequestListener l) { return register(n, c); }
    @Override public boolean registerCoverageClient(INAOCoverageClient c, String n, ISensorRequestListener l) { return register(n, c); }
    @Override public boolean registerGeofencingClient(INAOGeofencingClient c, String n, ISensorRequestListener l) { return register(n, c); }
    @Override public boolean registerInternalClient(INAOInternalClient c, String n, ISensorRequestListener l) { return register(n, c); }
    @Override public boolean registerLocationClient(INAOLocationClient c, String n, ISensorRequestListener l) { return register(n, c); }
    @Override public boolean registerProximityClient(INAOProximityClient c, String n, ISensorRequestListener l) { return register(n, c); }
    @Override public boolean registerTrackingClient(INAOTrackingClient c, String n, ISensorRequestListener l) { return register(n, c); }
    @Override public boolean restartLocationService(INAOLocationClient c, String n, ISensorRequestListener l) { unregister(c); return register(n, c); }
    @Override public boolean unregisterAnalyticsClient(INAOAnalyticsClient c) { return unregister(c); }
    @Override public boolean unregisterBeaconConfSynchroClient(INAOBeaconConfClient c) { return unregister(c); }
    @Override public boolean unregisterBeaconReportingClient(INAOBeaconReportingClient c) { return unregister(c); }
    @Override public boolean unregisterCoverageClient(INAOCoverageClient c) { return unregister(c); }
    @Override public boolean unregisterGeofencingClient(INAOGeofencingClient c) { return unregister(c); }
    @Override public boolean unregisterInternalClient(INAOInternalClient c) { return unregister(c); }
    @Override public boolean unregisterLocationClient(INAOLocationClient c) { return unregister(c); }
    @Override public boolean unregisterProximityClient(INAOProximityClient c) { return unregister(c); }
    @Override public boolean unregisterTrackingClient(INAOTrackingClient c) { return unregister(c); }

    private boolean setPower(TPOWERMODE mode, Object client) {
        if (!clients.containsValue(client)) {
            return false;
        }
        powerMode = mode;
        return true;
    }

    @Override public boolean setAnalyticsClientPowerMode(TPOWERMODE m, INAOAnalyticsClient c) { return setPower(m, c); }
    @Override public boolean setBeaconProximityClientPowerMode(TPOWERMODE m, INAOProximityClient c) { return setPower(m, c); }
    @Override public boolean setBeaconReportingClientPowerMode(TPOWERMODE m, INAOBeaconReportingClient c) { return setPower(m, c); }
    @Override public boolean setCoverageClientPowerMode(TPOWERMODE m, INAOCoverageClient c) { return setPower(m, c); }
    @Override public boolean setGeofencingClientPowerMode(TPOWERMODE m, INAOGeofencingClient c) { return setPower(m, c); }
    @Override public boolean setLocationClientPowerMode(TPOWERMODE m, INAOLocationClient c) { return setPower(m, c); }
    @Override public boolean setTrackingClientPowerMode(TPOWERMODE m, INAOTrackingClient c) { return setPower(m, c); }
    @Override public TPOWERMODE getPowerMode() { return powerMode; }

    // No server can be reached here: every synchronization fails.
    private void noServer(INAOSyncListener listener) {
        if (listener != null) {
            listener.onSyncFailure(NAOERRORCODE.GENERIC_ERROR, "no NAO server reachable");
        }
    }

    @Override public void synchronizeData(String siteId, INAOSyncListener l) { noServer(l); }
    @Override public void synchronizeDataForSites(String password, INAOSyncListener l, ArrayList<String> siteIds) { noServer(l); }
    @Override public void synchronizeMultiSitesData(String password, INAOSyncListener l, boolean checkUpdates) { noServer(l); }
    @Override public void synchronizePdbsForSites(String password, INAOSyncListener l, ArrayList<String> siteIds) { noServer(l); }
    @Override public void uploadNAOLogDirectory(String rootURL, String apikey, ICallback callback) {
        if (callback != null) {
            callback.onFailure("no NAO server reachable");
        }
    }
    @Override public void uploadNAOLogInfo(String rootURL) { log.add("upload log info " + rootURL); }

    @Override public void setRootURL(String rootURL) { this.rootUrl = rootURL; }
    @Override public String getRootURL() { return rootUrl; }
    @Override public String getRootDir() { return rootDir; }
    @Override public void setInstanceID(String id) { this.instanceId = id; }
    @Override public String getInstanceID() { return instanceId; }
    @Override public void setMotionEvent(int ev) { this.motionEvent = ev; }
    @Override public void setMinTimeBetweenSyncs(int v) { this.minTimeBetweenSyncs = v; }
    @Override public int getMinTimeBetweenSyncs() { return minTimeBetweenSyncs; }
    @Override public void writeToLog(String arg) { log.add(arg); }
    @Override public void setSensorBypass(TSENSORTYPE type, boolean bypass) { log.add("bypass " + type + " " + bypass); }

    // Site data comes from the engine's synchronized databases, which do not exist here.
    @Override public void clearMeasurementsList() { measurements.clear(); }
    @Override public void createGPSGeofenceManager(IGPSGeofencingManager m, IOSLocationRequester r) { }
    @Override public boolean fireButtonPressedAlert(String buttonId, TALERTLEVEL level) { return false; }
    @Override public String getAppFilePath(String dir) { return null; }
    @Override public String getAppJsonString() { return null; }
    @Override public String getAppJsonStringByApikey(String apikey) { return null; }
    @Override public String getAppLocalDir(String dir) { return null; }
    @Override public ArrayList<String> getCurrentGroupCode() { return new ArrayList<>(); }
    @Override public String getCurrentSiteCode() { return null; }
    @Override public String getCurrentSiteId() { return null; }
    @Override public ArrayList<String> getCurrentZoneCode() { return new ArrayList<>(); }
    @Override public String getDatabaseVersions() { return ""; }
    @Override public NAOGeofenceData getGeofenceData(int id) { return null; }
    @Override public ArrayList<CGeofencePolygon> getGeofencePolygons(String forSiteId) { return new ArrayList<>(); }
    @Override public IOSLocationRequestListener getGeofencingOSManager() { return null; }
    @Override public LocationFix getLastKnownLocation() { return null; }
    @Override public IMeasureLogger getMeasureLogger() { return null; }
    @Override public IOSLocationRequestListener getPdbsManager() { return null; }
    @Override public ArrayList<NAOGeofenceData> getRegionsWithAlerts() { return new ArrayList<>(); }
    @Override public boolean hasTriggeredEnterCoverage() { return false; }
    @Override public boolean hasTriggeredEnterSite() { return false; }
    @Override public boolean isBeaconOnSite(String beaconMinor) { return false; }
    @Override public boolean isCurrentBeaconConfMissionInProgress() { return false; }
    @Override public boolean isEncryptionEnabled() { return false; }
    @Override public boolean isLoggingAllowed() { return false; }
    @Override public boolean isReplayRunning() { return false; }
    @Override public void resetServices() { }
    @Override public void setAutoStartStop(boolean v) { }
    @Override public void setDebugCallback(IDebugCallback cb) { }
    @Override public void setMainLoopSleepIntervalMs(int ms) { }
    @Override public void setReplayCallback(IReplayCallback cb) { }
    @Override public void sleepServices(long flags) { }
    @Override public void startReplay(String dbPath, int startHours, float timeFactor) { }
    @Override public void stopReplay() { }
    @Override public void stopServiceLog() { }
    @Override public void wakeServices() { }
}
