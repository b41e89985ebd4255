package com.telmeno.naosdk.fota;

/**
 * Options for configuring Bluetooth communication
 */
public final class BLESettings {

    /**
     * Keys for reading each setting from stored preferences; all share the "[beaconconf]" prefix.
     * This class never reads them itself, and each has a matching default constant below.
     */
    public static final String READ_WRITE_TIMEOUT_PREF_KEY = "[beaconconf]rw_timeout";
    public static final String CONNECTION_PREF_KEY = "[beaconconf]connection_timeout";
    public static final String SERVICES_TIMEOUT_PREF_KEY = "[beaconconf]services_timeout";
    public static final String MAX_CONNECTIONS_TRIES_PREF_KEY = "[beaconconf]max_conn_tries";
    public static final String AUTO_CONNECT_PREF_KEY = "[beaconconf]auto_connect";
    public static final String OPS_MAINTHREAD_PREF_KEY = "[beaconconf]ops_mainthread";
    public static final String NB_SIMULTANEOUS_CONNECTIONS_PREF_KEY = "[beaconconf]nb_simultaneous_connections";
    public static final String STOP_SCAN_ON_CONNECTION_PREF_KEY = "[beaconconf]stop_scan_on_connection";
    public static final String TTW_AFTER_CONN_PREF_KEY = "[beaconconf]ttw_after_conn";
    public static final String TTW_AFTER_AUTH_PREF_KEY = "[beaconconf]ttw_after_auth";
    public static final String TTW_BETWEEN_ACTIONS_PREF_KEY = "[beaconconf]ttw_between_actions";
    public static final String TTW_AFTER_GATT_CONNECTION_ERROR_PREF_KEY = "[beaconconf]ttw_after_gatt_connection_error";
    public static final String CONNECTION_RSSI_THRESHOLD_PREF_KEY = "[beaconconf]connection_rssi_threshold";

    /**
     * Defaults for the keys above. Durations are in milliseconds: 2000 is 2 s for a read or write,
     * 35000 is 35 s for a connection, and 8000 is 8 s for service discovery.
     */
    public static final int READ_WRITE_TIMEOUT_DEFAULT = 2000;
    public static final int CONNECTION_DEFAULT = 35000;
    public static final int SERVICES_TIMEOUT_DEFAULT = 8000;
    public static final int MAX_CONNECTIONS_TRIES_DEFAULT = 10;
    public static final boolean AUTO_CONNECT_DEFAULT = false;
    public static final boolean OPS_MAINTHREAD_DEFAULT = false;
    public static final int NB_SIMULTANEOUS_CONNECTIONS_DEFAULT = 4;
    public static final boolean STOP_SCAN_ON_CONNECTION_DEFAULT = false;
    public static final int TTW_AFTER_CONN_DEFAULT = 2000; // 2s
    public static final int TTW_AFTER_AUTH_DEFAULT = 500; // 500ms
    public static final int TTW_BETWEEN_ACTIONS_DEFAULT = 50; // 50ms
    /**
     * 30000 ms is 30 s, far longer than the other waits applied after connection, authentication
     * or between actions.
     */
    public static final int TTW_AFTER_GATT_CONNECTION_ERROR_DEFAULT = 30000; // 30s
    /**
     * RSSI values are negative; with -80, a beacon heard at -85 dBm is below the threshold and one
     * at -70 dBm is above it.
     */
    public static final int CONNECTION_RSSI_THRESHOLD_DEFAULT = -80; // dBm

    /**
     * Package-private and final: code in this package reads them directly, and no value can change
     * after construction.
     */
    final int readWriteTimeOut;
    final int connectionTimeOut;
    final int servicesDiscoveringTimeOut;
    final int maxConnectionsTries;
    final boolean isAutoConnect;
    final boolean isExecutedOnMainThread;
    final int maxSimultaneousConnections;
    final boolean stopScanOnConnection;
    /**
     * The four timeToWait fields are pauses in milliseconds, matching the TTW keys and defaults
     * one to one.
     */
    final int timeToWaitAfterConn;
    final int timeToWaitAfterAuth;
    final int timeToWaitBetweenActions;
    final int timeToWaitAfterGattConnectionError;
    final int connectionRssiThreshold;

    /**
     * Maximal disconnection/connection tries allowed to Gatt operations in case of failure
     *
     * @return the maximal number of tries
     */
    public final int getMaxConnectionsTries() {
        return maxConnectionsTries;
    }

    /**
     * This flag defines if Gatt operations will be run on the application main/UI thread.
     *
     * @return <i>true</i> if operations will be run in the main thread
     */
    public final boolean getIsExecutedOnMainThread() {
        return isExecutedOnMainThread;
    }

    /**
     * This flag defines if connections to a beacon are auto-connected
     *
     * @return <i>true</i> if the connection will be auto-connected
     */
    public final boolean getIsAutoConnect() {
        return isAutoConnect;
    }

    /**
     * Maximal duration in ms during which a connection is opened
     *
     * @return the duration in milliseconds
     */
    public final int getConnectionTimeOut() {
        return connectionTimeOut;
    }

    /**
     * Minimum RSSI in dBm required before connecting to a beacon device
     *
     * @return the RSSI in dBm
     */
    public final int getConnectionRssiThreshold() {
        // Compared as a negative dBm value, so a larger number such as -60 demands a stronger
        // signal than -80.
        return connectionRssiThreshold;
    }

    /**
     * Maximal number of connections opened simultaneously
     *
     * @return the maximal number of simultaneous connections
     */
    public final int getMaxSimultaneousConnections() {
        return maxSimultaneousConnections;
    }

    /**
     * This flag defines if scanning for Beacons is stopped when a connection is opened
     *
     * @return <i>true</i> if the scan is stopped during connection operations
     */
    public final boolean getStopScanOnConnection() {
        return stopScanOnConnection;
    }

    /**
     * Maximal duration in ms during which services are being discovered
     *
     * @return the duration in milliseconds
     */
    public final int getServicesDiscoveringTimeOut() {
        return servicesDiscoveringTimeOut;
    }

    /**
     * Maximal duration in ms during which a read or write operation is tried.
     *
     * @return the duration in milliseconds
     */
    public final int getReadWriteTimeOut() {
        return readWriteTimeOut;
    }

    /**
     * Time to wait after connection and before the next action
     *
     * @return the duration in milliseconds
     */
    public final int getTimeToWaitAfterConn() {
        return timeToWaitAfterConn;
    }

    /**
     * Time to wait after authentication and before the next action
     *
     * @return the duration in milliseconds
     */
    public final int getTimeToWaitAfterAuth() {
        return timeToWaitAfterAuth;
    }

    /**
     * Time to wait between actions
     *
     * @return the duration in milliseconds
     */
    public final int getTimeToWaitBetweenActions() {
        return timeToWaitBetweenActions;
    }

    /**
     * Time to wait after a GATT connection error
     *
     * @return the duration in milliseconds
     */
    public final int getTimeToWaitAfterGattConnectionError() {
        return timeToWaitAfterGattConnectionError;
    }

    /**
     * Takes every setting by position and stores it without range or sign checks. Ten of the
     * thirteen parameters are int, so swapping two of them still compiles; keep the order matching
     * the field list and toString.
     */
    public BLESettings(int readWriteTimeOut,
                                     int connectionTimeOut,
                                     int servicesDiscoveringTimeOut,
                                     int maxConnectionsTries,
                                     boolean isAutoConnect,
                                     boolean isExecutedOnMainThread,
                                     int maxSimultaneousConnections,
                                     boolean stopScanOnConnection,
                                     int timeToWaitAfterConn,
                                     int timeToWaitAfterAuth,
                                     int timeToWaitBetweenActions,
                                     int timeToWaitAfterGattConnectionError,
                                     int connectionRssiThreshold) {
        this.readWriteTimeOut = readWriteTimeOut;
        this.connectionTimeOut = connectionTimeOut;
        this.servicesDiscoveringTimeOut = servicesDiscoveringTimeOut;
        this.maxConnectionsTries = maxConnectionsTries;
        this.isAutoConnect = isAutoConnect;
        this.isExecutedOnMainThread = isExecutedOnMainThread;
        this.maxSimultaneousConnections = maxSimultaneousConnections;
        this.stopScanOnConnection = stopScanOnConnection;
        this.timeToWaitAfterConn = timeToWaitAfterConn;
        this.timeToWaitAfterAuth = timeToWaitAfterAuth;
        this.timeToWaitBetweenActions = timeToWaitBetweenActions;
        this.timeToWaitAfterGattConnectionError = timeToWaitAfterGattConnectionError;
        this.connectionRssiThreshold = connectionRssiThreshold;
    }

    /**
     * Lists every field in declaration order; add new settings here too so logged output stays
     * complete.
     */
    @Override
    public final String toString() {
        return "BLESettings{" +
                "readWriteTimeOut=" + readWriteTimeOut +
                "," + "connectionTimeOut=" + connectionTimeOut +
                "," + "servicesDiscoveringTimeOut=" + servicesDiscoveringTimeOut +
                "," + "maxConnectionsTries=" + maxConnectionsTries +
                "," + "isAutoConnect=" + isAutoConnect +
                "," + "isExecutedOnMainThread=" + isExecutedOnMainThread +
                "," + "maxSimultaneousConnections=" + maxSimultaneousConnections +
                "," + "stopScanOnConnection=" + stopScanOnConnection +
                "," + "timeToWaitAfterConn=" + timeToWaitAfterConn +
                "," + "timeToWaitAfterAuth=" + timeToWaitAfterAuth +
                "," + "timeToWaitBetweenActions=" + timeToWaitBetweenActions +
                "," + "timeToWaitAfterGattConnectionError=" + timeToWaitAfterGattConnectionError +
                "," + "connectionRssiThreshold=" + connectionRssiThreshold +
        "}";
    }
}
