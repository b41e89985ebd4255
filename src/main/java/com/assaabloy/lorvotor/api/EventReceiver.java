package com.assaabloy.lorvotor.api;

/**
 * Receives the events the SDK posts for the event classes it registered for.
 */
public interface EventReceiver {
    void onEvent(Object event);
}
