package com.assaabloy.lorvotor.api.network;

/**
 * Timeouts, in milliseconds, of the connections to network readers.
 */
public interface NetworkParameters {
    int connectionTimeout();

    int packetTimeout();
}
