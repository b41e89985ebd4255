/*
 * Bridges ReaderVisibilityEvent posts to one ReaderVisibilityListener: registerReceiver stores the
 * listener and subscribes to that event class, onEvent maps each kind to onReaderAppeared,
 * onReaderUpdated or onReaderDisappeared with the event's reader, and unregisterReceiver
 * unsubscribes and then clears the listener.
 */
package com.assaabloy.lorvotor.api.ble;

import android.content.Context;

import com.assaabloy.lorvotor.api.EventReceiver;
import com.assaabloy.mobilekeys.api.internal.events.EventBus;

/**
 * Passes the reader visibility events the SDK posts on its event bus to one listener, on the main thread.
 */
public class ReaderVisibilityCallback implements EventReceiver {
    private final Context context;
    private ReaderVisibilityListener listener;

    public ReaderVisibilityCallback(Context context) {
        this.context = context;
    }

    public void registerReceiver(ReaderVisibilityListener listener) {
        this.listener = listener;
        EventBus.getInstance(context);
        EventBus.register(this, ReaderVisibilityEvent.class);
    }

    public void unregisterReceiver() {
        EventBus.unregister(this, ReaderVisibilityEvent.class);
        listener = null;
    }

    @Override
    public void onEvent(Object event) {
        // Reads the field once into a local so that an unregister on another thread cannot null it
        // after the check.
        ReaderVisibilityListener current = listener;
        // Objects of other classes, and events that arrive after unregistering, are ignored.
        if (current == null || !(event instanceof ReaderVisibilityEvent)) {
            return;
        }
        ReaderVisibilityEvent visibility = (ReaderVisibilityEvent) event;
        switch (visibility.kind()) {
            case APPEARED:
                current.onReaderAppeared(visibility.reader());
                break;
            case UPDATED:
                current.onReaderUpdated(visibility.reader());
                break;
            case DISAPPEARED:
                current.onReaderDisappeared(visibility.reader());
                break;
        }
    }
}
