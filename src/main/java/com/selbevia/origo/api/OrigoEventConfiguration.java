package com.selbevia.origo.api;

/**
 * The event settings of the Origo API: the custom value the SDK adds to its events.
 */
public interface OrigoEventConfiguration {
    Short customEventValue();
}
