/*
 * Client facade for beacon configuration: it holds the site, cloud and helper settings from its
 * constructor and forwards all mission, sync and DFU calls to an IBeaconConfService. Call
 * setBeaconConfGattListener before setBeaconConfService, because only setBeaconConfService hands
 * the current GattManager, listener, token and site id to the service. Every delegating method
 * dereferences beaconConfService, so the service must be set before any of them runs.
 * registerClient wraps the sensors listener in a HandlerSensorListener tied to the main-looper
 * Handler and registers this client with the running service manager.
 */
package com.telmeno.naosdk.fota.service;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;

import com.telmeno.naosdk.api.ICrashLogHelper;
import com.telmeno.naosdk.api.INAOBeaconConfClient;
import com.telmeno.naosdk.api.IUIHelper;
import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.api.external.NAOSensorsListener;
import com.telmeno.naosdk.fota.BLESettings;
import com.telmeno.naosdk.fota.Beacon;
import com.telmeno.naosdk.fota.BeaconConfiguration;
import com.telmeno.naosdk.fota.BeaconState;
import com.telmeno.naosdk.fota.IBeaconConfListener;
import com.telmeno.naosdk.fota.IBeaconConfService;
import com.telmeno.naosdk.fota.MissionState;
import com.telmeno.naosdk.gatt.GattManager;
import com.telmeno.naosdk.gatt.INAOGattListener;
import com.telmeno.naosdk.managers.NaoServiceManager;

import java.util.ArrayList;
import java.util.List;

import o.HandlerSensorListener;

/**
 * Usage, create an instance of this class then set the gatt interface set the service
 * then register the client
 */
public class BeaconConfClient extends INAOBeaconConfClient {
    /**
     * The Handler is bound to the main looper of the application context, so sensor callbacks are
     * posted on the main thread; cloudURL is stored only for getCloudURL and is not passed to the
     * service.
     */
    public BeaconConfClient(Context context, int siteID, String cloudURL, String cloudToken,
                            IUIHelper uiHelper, ICrashLogHelper crashLogHelper, IBeaconConfListener beaconConfListener) {
        this.context = new ContextWrapper(context);
        this.siteId = siteID;
        this.cloudToken = cloudToken;
        this.cloudUrl = cloudURL;
        this.uiHelper = uiHelper;
        this.crashLogHelper = crashLogHelper;
        this.beaconConfListener = beaconConfListener;
        this.handler = new Handler(this.context.getApplicationContext().getMainLooper());
    }

    @Override
    public void onError(NAOERRORCODE i, String s) {

    }

    public void sendMissionReports(){

            beaconConfService.sendMissionsReports();
    }


    @Override
    public void setBeaconConfGattListener(INAOGattListener gattListener) {
        // Replaces any earlier GattManager, but a service already set still holds the old one
        // until setBeaconConfService is called again.
        gattManager = new GattManager(context, gattListener);
    }

    @Override
    public void setBeaconConfService(IBeaconConfService service) {
        // The service is stored first so the four pushes below reach it; listener, GATT manager,
        // token and site id are read from the fields at this moment.
        this.beaconConfService = service;
        beaconConfService.setBeaconConfListener(beaconConfListener);
        beaconConfService.setGattInterface(gattManager);
        beaconConfService.setCloudToken(cloudToken);
        beaconConfService.setSiteID(siteId);
    }

    public void registerClient(String clientName, NAOSensorsListener sensorsListener) {
        // A new callback is built on each call, even when no service is running and registration
        // is skipped.
        sensorsCallback = new HandlerSensorListener(handler, sensorsListener, context);
        // When no service is running, registration is skipped without any error or signal to the
        // caller.
        if (NaoServiceManager.getService() != null)
            NaoServiceManager.getService().getNaoContext().serviceManager.registerBeaconConfSynchroClient(clientName, this, sensorsCallback);
    }

    public void unregisterClient() {
        NaoServiceManager.getService().getNaoContext().serviceManager.unregisterBeaconConfSynchroClient(this);
    }

    @Override
    public IUIHelper getUIHelper() {
        return uiHelper;
    }

    @Override
    public ICrashLogHelper getCrashLogHelper() {
        return crashLogHelper;
    }

    @Override
    public String getCloudURL() {
        return cloudUrl;
    }








    /**
     * DFU events are passed to the service unchanged, keyed by the device address.
     */
    public void onDfuProgress(String deviceAddress, int dfuPercentage, int currentPart, int partsTotal){
        beaconConfService.onDfuProgress(deviceAddress, dfuPercentage, currentPart, partsTotal);
    }

    public void onDfuError(String deviceAddress) {
        beaconConfService.onDfuError(deviceAddress);
    }

    public void onDfuComplete(String deviceAddress) {
        beaconConfService.onDfuComplete(deviceAddress);
    }

    /**
     * Two overloads of the same call: this one syncs a whole list, the next one a single beacon,
     * both with the same configuration, settings and renewToken flag.
     */
    public void synchroConfiguration(ArrayList<Beacon> beaconList, BeaconConfiguration configuration, BLESettings bleSettings, boolean renewToken){
        beaconConfService.synchronizeBeaconListWithConf(beaconList, configuration, bleSettings, renewToken);
    }

    public void synchroConfiguration(Beacon beacon, BeaconConfiguration configuration, BLESettings bleSettings, boolean renewToken){
        beaconConfService.synchronizeBeaconWithConf(beacon, configuration, bleSettings, renewToken);
    }


    public void setBleSettings(BLESettings bleSettings){
        beaconConfService.setBLESettings(bleSettings);
    }

    public void startMission(int missionID, boolean resetState){
        beaconConfService.startMission(missionID, resetState);
    }

    public void stopMission(){
        beaconConfService.stopMission();
    }


    public MissionState getMissionState(int missionID){
        return beaconConfService.getMissionState(missionID);
    }

    /**
     * Returns the service's ArrayList typed as List; it is neither copied nor wrapped.
     */
    public List<Beacon> getBeaconsFromMission(int missionID){
        return beaconConfService.getBeaconsFromMission(missionID);
    }

    public BeaconState getBeaconState(int missionID, int beaconIndex){
        return beaconConfService.getBeaconState(missionID,beaconIndex);
    }

    public BLESettings getBleSettings(){
        return beaconConfService.getBLESettings();
    }

    public void downloadMissions(){
        beaconConfService.downloadMissions();
    }

    public BeaconConfiguration getBeaconConf(int missionID, int beaconIndex){
        return beaconConfService.getBeaconConfToSynchronize(missionID,beaconIndex);
    }







    /**
     * Wraps the context passed to the constructor; it is also handed to GattManager and
     * HandlerSensorListener.
     */
    private ContextWrapper context;


    private IUIHelper uiHelper;
    private ICrashLogHelper crashLogHelper;
    /**
     * Null until setBeaconConfService runs; every delegating method reads it without a null check.
     */
    private IBeaconConfService beaconConfService;
    private IBeaconConfListener beaconConfListener;
    private GattManager gattManager;
    private HandlerSensorListener sensorsCallback;
    private Handler handler;
    private int siteId;
    private String cloudToken;
    private String cloudUrl;
}
