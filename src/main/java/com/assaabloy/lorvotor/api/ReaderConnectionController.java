package com.assaabloy.lorvotor.api;

import android.app.Notification;

import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.lorvotor.api.ble.ScanConfiguration;
import com.assaabloy.lorvotor.api.hce.NfcParameters;

import java.util.List;

/**
 * Controls how the phone reaches readers: BLE scanning and NFC (host card emulation).
 */
public interface ReaderConnectionController {
    boolean isScanning();

    List<Reader> listReaders();

    void startScanning();

    /**
     * Scans from a foreground service that shows the given notification.
     */
    void startForegroundScanning(Notification notification);

    void stopScanning();

    void enableHce();

    void disableHce();

    ScanConfiguration getScanConfiguration();

    NfcParameters getNfcParameters();
}
