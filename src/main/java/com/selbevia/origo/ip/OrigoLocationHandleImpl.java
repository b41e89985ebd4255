package com.selbevia.origo.ip;

// The Origo layer's location session over the positioning SDK: its NAO location handle registers the
// session's client with the positioning engine (served by app.NaoManager) under the API key the positioning
// SDK keeps, and the tracking's foreground service (core.ForegroundTrackingService) carries it.

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.telmeno.helpers.PrefHelper;
import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.api.external.NAOLocationHandle;
import com.telmeno.naosdk.api.external.NAOLocationListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.NaoManager;
import core.ForegroundTrackingService;
import core.OrigoForegroundService;

public final class OrigoLocationHandleImpl implements OrigoLocationHandle, NAOLocationListener {
    private final Context context;
    private final List<OrigoLocationListener> listeners = new CopyOnWriteArrayList<>();
    private NAOLocationHandle naoHandle;
    private volatile boolean active;

    public OrigoLocationHandleImpl(Context context) {
        this.context = context;
    }

    @Override
    public void addListener(OrigoLocationListener listener) {
        listeners.add(listener);
    }

    /** The foreground service runs: the session starts. */
    @Override
    public void initialize() {
        start();
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /** Stops the engine's location client and keeps the session. */
    @Override
    public synchronized void pause() {
        if (naoHandle != null) {
            naoHandle.stop();
        }
    }

    @Override
    public synchronized void release() {
        stop();
        naoHandle = null;
        listeners.clear();
    }

    /** Starts the engine's location client again. */
    @Override
    public synchronized void resume() {
        if (naoHandle != null) {
            naoHandle.start();
        }
    }

    @Override
    public synchronized void start() {
        if (naoHandle == null) {
            naoHandle = new NAOLocationHandle(context, NaoManager.class,
                    PrefHelper.getSecure(context, PrefHelper.PREF_APP_KEY, ""), this, null);
        }
        active = naoHandle.start();
    }

    /** Starts the tracking's foreground service with the notification it shows; it then initializes the session. */
    @Override
    public void startForeground(Notification notification) {
        ContextCompat.startForegroundService(context, new Intent(context, ForegroundTrackingService.class)
                .putExtra(OrigoForegroundService.notificationExtra(), notification));
    }

    @Override
    public synchronized void stop() {
        if (naoHandle != null) {
            naoHandle.stop();
        }
        active = false;
        OrigoForegroundService.stopTracking(context);
    }

    /** The engine could not run the session's client. */
    @Override
    public void onError(NAOERRORCODE errorCode, String message) {
        active = false;
    }
}
