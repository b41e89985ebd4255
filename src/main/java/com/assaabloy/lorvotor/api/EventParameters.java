package com.assaabloy.lorvotor.api;

/**
 * Parameters of the events the SDK reports: an optional custom value sent with each event.
 */
public interface EventParameters {
    /**
     * @return the custom event value, or null when none is set
     */
    Short customEventValue();
}
