package com.assaabloy.mobilekeys.api.internal;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.nfc.cardemulation.HostApduService;

import com.assaabloy.lorvotor.api.LorvoTorApi;
import com.assaabloy.lorvotor.api.ReaderConnectionController;
import com.assaabloy.lorvotor.api.ble.BleSupportHelper;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.lorvotor.api.ble.ScanConfiguration;
import com.assaabloy.lorvotor.api.hce.NfcParameters;
import com.assaabloy.lorvotor.api.network.NetworkParameters;
import com.assaabloy.mobilekeys.api.ble.session.BleModeController;
import com.assaabloy.mobilekeys.api.internal.events.EventBus;
import com.assaabloy.mobilekeys.api.internal.looper.LooperExecutor;
import com.assaabloy.mobilekeys.api.internal.reader.NetworkReaderControllerImpl;
import com.assaabloy.mobilekeys.api.network.NetworkReaderController;

import java.util.ArrayList;
import java.util.List;

/**
 * How the phone reaches readers: the BLE scan with the app's scan configuration and opening triggers,
 * host card emulation through the app's HCE service, and readers reached over the network.
 */
public class ReaderConnectionControllerImpl implements ReaderConnectionController {
    private final Context context;
    private final ScanConfiguration scanConfiguration;
    private final NfcParameters nfcParameters;
    private final NetworkParameters networkParameters;
    private boolean scanning;
    private NetworkReaderController networkReaderController;
    private BleModeController bleModeController;

    public ReaderConnectionControllerImpl(Context context, ScanConfiguration scanConfiguration,
                                          NfcParameters nfcParameters, NetworkParameters networkParameters) {
        this.context = context;
        this.scanConfiguration = scanConfiguration;
        this.nfcParameters = nfcParameters;
        this.networkParameters = networkParameters;
    }

    @Override
    public synchronized boolean isScanning() {
        return scanning;
    }

    /**
     * @return the readers seen by the BLE scan; none while nothing scans
     */
    @Override
    public synchronized List<Reader> listReaders() {
        return bleModeController != null ? bleModeController.listReaders() : new ArrayList<Reader>();
    }

    /**
     * Starts the scan when the device has BLE switched on and the app holds the permissions of the
     * configured Bluetooth mode; otherwise nothing starts.
     */
    @Override
    public synchronized void startScanning() {
        if (scanning || !BleSupportHelper.isBleEnabled(context)
                || !BleSupportHelper.hasBlePermission(context, scanConfiguration.bluetoothMode())) {
            return;
        }
        scanning = true;
        bleModeController = new BleModeController(context, scanConfiguration,
                (LooperExecutor) LooperExecutor.create(BleModeController.class.getSimpleName()),
                LorvoTorApi.getInstance().getLorvoTor());
        bleModeController.start();
        bleModeController.activateMode(scanConfiguration.bluetoothMode(), true);
    }

    @Override
    public synchronized void startForegroundScanning(Notification notification) {
        startScanning();
    }

    @Override
    public synchronized void stopScanning() {
        scanning = false;
        if (bleModeController != null) {
            BleModeController.Companion.stopAll(bleModeController, scanConfiguration.bluetoothMode(), true, null);
            bleModeController = null;
        }
    }

    /**
     * Turns on the app's host card emulation services (those answering the HCE action in its own
     * package), so that NFC readers reach the device.
     */
    @Override
    public void enableHce() {
        setHceEnabledState(PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    /** Turns the app's host card emulation services off again. */
    @Override
    public void disableHce() {
        setHceEnabledState(PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    private void setHceEnabledState(int state) {
        PackageManager packageManager = context.getPackageManager();
        Intent hceIntent = new Intent(HostApduService.SERVICE_INTERFACE).setPackage(context.getPackageName());
        for (ResolveInfo info : packageManager.queryIntentServices(hceIntent,
                PackageManager.GET_META_DATA | PackageManager.MATCH_DISABLED_COMPONENTS)) {
            packageManager.setComponentEnabledSetting(
                    new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name),
                    state, PackageManager.DONT_KILL_APP);
        }
    }

    @Override
    public ScanConfiguration getScanConfiguration() {
        return scanConfiguration;
    }

    @Override
    public NfcParameters getNfcParameters() {
        return nfcParameters;
    }

    /**
     * The controller of readers reached over the network, made on first use with the network parameters;
     * it posts its connection events on the SDK's event bus.
     */
    public synchronized NetworkReaderController networkReaderController() {
        if (networkReaderController == null) {
            networkReaderController = new NetworkReaderControllerImpl(networkParameters, EventBus.getInstance(context));
        }
        return networkReaderController;
    }
}
