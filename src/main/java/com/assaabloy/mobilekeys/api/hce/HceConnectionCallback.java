/*
 * Connects the SDK's event bus to one HceConnectionListener. registerReceiver stores the listener
 * and subscribes this object to HceConnectionEvent; onEvent turns each event's type into the
 * matching listener call; unregisterReceiver unsubscribes it and drops the listener.
 */
package com.assaabloy.mobilekeys.api.hce;

import android.content.Context;

import com.assaabloy.lorvotor.api.EventReceiver;
import com.assaabloy.mobilekeys.api.internal.events.EventBus;

/**
 * Passes the HCE connection events the SDK posts on its event bus to one listener.
 */
public class HceConnectionCallback implements EventReceiver {
    private final Context context;
    private HceConnectionListener listener;

    public HceConnectionCallback(Context context) {
        this.context = context;
    }

    public void registerReceiver(HceConnectionListener listener) {
        this.listener = listener;
        EventBus.getInstance(context);
        EventBus.register(this, HceConnectionEvent.class);
    }

    public void unregisterReceiver() {
        EventBus.unregister(this, HceConnectionEvent.class);
        listener = null;
    }

    @Override
    public void onEvent(Object event) {
        // The field is read once into a local, so an unregisterReceiver that clears it between the
        // null check and the listener call cannot null it midway.
        HceConnectionListener current = listener;
        if (current == null || !(event instanceof HceConnectionEvent)) {
            return;
        }
        HceConnectionEvent connection = (HceConnectionEvent) event;
        // A type matching none of the three cases calls nothing.
        switch (connection.getEventType()) {
            case OPENED:
                current.onHceSessionOpened();
                break;
            case CLOSED:
                current.onHceSessionClosed(connection.getReason());
                break;
            case INFO:
                current.onHceSessionInfo(connection.getInfoType());
                break;
        }
    }
}
