/*
 * Bridges ReaderConnectionEvent posts to one ReaderConnectionListener: registerReceiver stores the
 * listener and subscribes this receiver to that event class, onEvent calls the listener method
 * that matches the event's kind with the fields that kind carries, and unregisterReceiver undoes
 * both steps.
 */
package com.assaabloy.lorvotor.api.ble;

import android.content.Context;

import com.assaabloy.lorvotor.api.EventReceiver;
import com.assaabloy.mobilekeys.api.internal.events.EventBus;

/**
 * Passes the reader connection events the SDK posts on its event bus to one listener, on the main thread.
 */
public class ReaderConnectionCallback implements EventReceiver {
    private final Context context;
    private ReaderConnectionListener listener;

    public ReaderConnectionCallback(Context context) {
        this.context = context;
    }

    /**
     * Replaces any listener set earlier, and stores it before subscribing so an event delivered
     * right after registration finds it.
     */
    public void registerReceiver(ReaderConnectionListener listener) {
        this.listener = listener;
        EventBus.getInstance(context);
        EventBus.register(this, ReaderConnectionEvent.class);
    }

    /**
     * Unsubscribes before clearing the listener; an event that still arrives in between meets the
     * null check in onEvent and is dropped.
     */
    public void unregisterReceiver() {
        EventBus.unregister(this, ReaderConnectionEvent.class);
        listener = null;
    }

    @Override
    public void onEvent(Object event) {
        // Reads the field once so that an unregisterReceiver on another thread cannot null it
        // between the check and the call.
        ReaderConnectionListener current = listener;
        if (current == null || !(event instanceof ReaderConnectionEvent)) {
            return;
        }
        ReaderConnectionEvent connection = (ReaderConnectionEvent) event;
        // Each case passes only the fields its factory sets: a closed connection has a result but
        // no type, and a failed one has a type and a status.
        switch (connection.kind()) {
            case OPENED:
                current.onReaderConnectionOpened(connection.reader(), connection.openingType());
                break;
            case CLOSED:
                current.onReaderConnectionClosed(connection.reader(), connection.openingResult());
                break;
            case FAILED:
                current.onReaderConnectionFailed(connection.reader(), connection.openingType(),
                        connection.openingStatus());
                break;
        }
    }
}
