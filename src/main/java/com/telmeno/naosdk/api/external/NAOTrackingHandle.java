package com.telmeno.naosdk.api.external;

import android.content.Context;

import internal.TrackingClient;

/**
 * Only wires a TrackingClient into the inherited client field; all behaviour lives there.
 */
public final class NAOTrackingHandle extends NAOServiceHandle<TrackingClient> {
    public NAOTrackingHandle(Context context, Class<?> naoServiceClass, String key, NAOTrackingListener trackingListener, NAOSensorsListener sensorsListener) {
        this.provider = new TrackingClient(context, naoServiceClass, key, trackingListener, sensorsListener);
    }
}
