/*
 * Holds the two network reader timeouts, set on the Builder and frozen by build(); callers read
 * them through the NetworkParameters getters.
 */
package com.assaabloy.lorvotor.api.network;

/**
 * Network reader timeouts as set through its Builder; a timeout left unset is 0.
 */
public final class NetworkConfiguration implements NetworkParameters {
    private final int connectionTimeout;
    private final int packetTimeout;

    /**
     * Takes the values directly, so the built object keeps the numbers the builder held when
     * build() ran.
     */
    private NetworkConfiguration(int connectionTimeout, int packetTimeout) {
        this.connectionTimeout = connectionTimeout;
        this.packetTimeout = packetTimeout;
    }

    @Override
    public int connectionTimeout() {
        return connectionTimeout;
    }

    @Override
    public int packetTimeout() {
        return packetTimeout;
    }

    public static final class Builder {
        private int connectionTimeout;
        private int packetTimeout;

        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setPacketTimeout(int packetTimeout) {
            this.packetTimeout = packetTimeout;
            return this;
        }

        /**
         * If neither setter was called, both timeouts are 0. Values are stored without any range
         * check.
         */
        public NetworkConfiguration build() {
            return new NetworkConfiguration(connectionTimeout, packetTimeout);
        }
    }
}
