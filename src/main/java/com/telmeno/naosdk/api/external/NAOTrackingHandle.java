package com.telmeno.naosdk.api.external;

import android.content.Context;

import internal.TrackingProvider;

/**
 * Only wires a TrackingProvider into the inherited provider field; all behaviour lives there.
 */
public final class NAOTrackingHandle extends NAOServiceHandle<TrackingProvider> {
    public NAOTrackingHandle(Context context, Class<?> naoServiceClass, String key, NAOTrackingListener trackingListener, NAOSensorsListener sensorsListener) {
        this.provider = new TrackingProvider(context, naoServiceClass, key, trackingListener, sensorsListener);
    }
}
