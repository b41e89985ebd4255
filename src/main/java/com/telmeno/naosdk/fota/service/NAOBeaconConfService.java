/*
 * Bound Android service that owns a BeaconConfClient and exposes its mission and beacon
 * configuration operations through BeaconConfigBinder. Callers bind, register a client with one of
 * the two registration methods, and only then use the other methods, which forward to that client.
 * The adapter handed to the client posts its callbacks to the main-thread Handler created in
 * onCreate, and from there to the observers added through the binder. Mission start, stop and
 * download run on new threads, while the other forwarding calls run on the caller's thread.
 */
package com.telmeno.naosdk.fota.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.ICrashLogHelper;
import com.telmeno.naosdk.api.external.NAOSensorsListener;
import com.telmeno.naosdk.fota.BLESettings;
import com.telmeno.naosdk.fota.Beacon;
import com.telmeno.naosdk.fota.BeaconConfMission;
import com.telmeno.naosdk.fota.BeaconConfiguration;
import com.telmeno.naosdk.fota.BeaconState;
import com.telmeno.naosdk.fota.BluespotVersion;
import com.telmeno.naosdk.fota.IBeaconConfListener;
import com.telmeno.naosdk.fota.MissionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import internal.ActivityUIHelper;
import o.DfuServiceRegistry;

public class NAOBeaconConfService extends Service {

    /**
     * Log tag, for example "[GATT]NAOBeaconConfService" for this class; a subclass gets its own
     * simple name.
     */
    final String TAG = "[GATT]" + getClass().getSimpleName();

    private BeaconConfClient client;

    /**
     * Observers added and removed through the binder; tasks read this list on the main thread when
     * they run, and duplicates are kept.
     */
    ArrayList<BeaconConfServiceListener> listeners;
    private boolean clientActive = false;

    /**
     * Both this and mainHandler are assigned in onCreate, so they stay null between construction
     * and that call.
     */
    Context appContext;
    Handler mainHandler;

    /**
     * Every method ignores its arguments, so the client gets a crash-log helper that records
     * nothing.
     */
    private ICrashLogHelper crashLogHelper = new ICrashLogHelper() {
        @Override
        public void setInt(String key, int value) {

        }

        @Override
        public void setFloat(String key, float value) {

        }

        @Override
        public void setBool(String key, boolean value) {

        }

        @Override
        public void setString(String key, String value) {

        }

        @Override
        public void setUserIdentifier(String identifier) {

        }

        @Override
        public void log(String msg) {

        }
    };

    public NAOBeaconConfService() {
        listeners = new ArrayList<>();
        // Built here, before onCreate, keeping a reference to this service so it can reach
        // mainHandler later.
        nativeConfListener = new BeaconConfListenerAdapter(this);
    }

    private final IBinder mBinder = new BeaconConfigBinder();

    /**
     * Runs on the caller's thread; client is null until a registration method has run.
     */
    public void synchronizeConfiguration(Beacon beacon, BeaconConfiguration beaconConfiguration, BLESettings settings, boolean refreshComManager){
        client.synchroConfiguration(beacon, beaconConfiguration, settings, refreshComManager);
    }

    public void synchronizeConfiguration(ArrayList<Beacon> beacon, BeaconConfiguration beaconConfiguration, BLESettings settings, boolean refreshComManager){
        client.synchroConfiguration(beacon, beaconConfiguration, settings, refreshComManager);

    }

    private final IBeaconConfListener nativeConfListener;

    /**
     * Replaces any earlier client and publishes the new one to DfuServiceRegistry so DfuStartTask
     * can report a failed start to it.
     */
    public void resgisterNativeClient(Activity activity, String customerId, String appId, int beaconVersionExpected, String beaconConfVersionExpected, NAOSensorsListener listen) {
        client = new BeaconConfClient(this, beaconVersionExpected, beaconConfVersionExpected, appId, new ActivityUIHelper(activity), crashLogHelper, nativeConfListener);
        client.registerClient(customerId, listen);
        DfuServiceRegistry.getInstance().beaconConfClient = client;
    }

    public void stopMission(){
        // Each call starts a new thread and returns at once, so two quick calls may reach the
        // client in either order.
        new Thread(new Runnable() {
            public void run() {
                client.stopMission();
            }
        }).start();
    }

    public void startMission(int missionId, boolean resume){
        new Thread(new Runnable() {
            public void run() {
                client.startMission(missionId, resume);
            }
        }).start();
    }

    public void setBLESettings(BLESettings settings){
         client.setBleSettings(settings);
    }

    public void sendReports(){
        client.sendMissionReports();
    }

    /**
     * Unlike resgisterNativeClient, passes no UI helper and leaves DfuServiceRegistry's client as
     * it is.
     */
    public void resgisterNativeClientWithoutDfu(String customerId, String appId, int beaconVersionExpected, String beaconConfVersionExpected, NAOSensorsListener listen) {
        client = new BeaconConfClient(this, beaconVersionExpected, beaconConfVersionExpected, appId, null, crashLogHelper, nativeConfListener);
        client.registerClient(customerId, listen);
    }

    @Override
    public void onDestroy() {
        if(client != null) {
            client.unregisterClient();
            // Clears the registry's client only if it is still this service's client, so a client
            // set by another instance stays in place.
            if (DfuServiceRegistry.getInstance().beaconConfClient == client) {
                DfuServiceRegistry.getInstance().beaconConfClient = null;
            }
            clientActive = false;
        }
        Log.alwaysWarn(TAG, "Service stopped");
    }

    @Override
    public void onCreate() {
        super.onCreate();
         appContext = getApplicationContext();
         // Handler on the main looper; every callback task from the adapter is posted here.
         mainHandler = new Handler(getApplicationContext().getMainLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public boolean isClientInitialized(){
        return client != null;
    }

    public MissionState getMissionState(int missionId){
        return client.getMissionState(missionId);
    }

    public BeaconConfiguration getConfigurationFromBeacon(int missionId, int beaconId){
        // The client takes the beacon id first, so the two ids are passed in the reverse of this
        // method's order.
        return client.getBeaconConf(beaconId,missionId);
    }

    public List<Beacon> getBeaconsFromMission(int missionId){
        return client.getBeaconsFromMission(missionId);
    }

    public BeaconState getBeaconState(int missionId, int beaconId){
        return client.getBeaconState(missionId,beaconId);
    }

    public BLESettings getBLESettings(){
        return client.getBleSettings();
    }

    public void downloadMissions(){
        new Thread(new Runnable() {
            public void run() {
                client.downloadMissions();
            }
        }).start();
    }

    public class BeaconConfigBinder extends Binder {

        public NAOBeaconConfService getService() {
            return NAOBeaconConfService.this;
        }

        /**
         * ArrayList add keeps duplicates, so a listener added twice is notified twice; each remove
         * call drops one occurrence.
         */
        public void addObserver(BeaconConfServiceListener listener){
            listeners.add(listener);
        }

        public void removerObserver(BeaconConfServiceListener listener){
            listeners.remove(listener);
        }
    }



    /**
     * Observer of beacon configuration events, notified on the main thread.
     */
    public interface BeaconConfServiceListener {
        void onMissionsFound(List<BeaconConfMission> missions);
        void onMissionStateChanged(int id, MissionState state);
        void onMissionChanges(int missionId, HashMap<String, String> changes);
        void onBeaconsSeen(int count);
        void onBeaconVersion(int beaconId, BluespotVersion version);
        void onBeaconStateChanged(int beaconId, BeaconState state);
        void onBeaconRssiChanged(int beaconId, int rssi);
        void onBeaconFlashLost(int beaconId);
        /**
         * The three ints after the id arrive in the order percent, speed, remaining, as the
         * adapter received them.
         */
        void onBeaconDfuProgress(int id, int percent, int speed, int remaining);
    }
}
