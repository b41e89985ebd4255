package o;

import com.assaabloy.mobilekeys.api.network.NetworkConfiguration;

/**
 * Exposes a NetworkConfiguration's connection and packet timeouts through NetworkTimeouts, reading
 * the wrapped configuration on every call.
 */
public final class Organization implements NetworkTimeouts {
    private final NetworkConfiguration configuration;

    public Organization(NetworkConfiguration networkConfiguration) {
        configuration = networkConfiguration;
    }

    @Override
    public final int connectionTimeout() {
        return this.configuration.connectionTimeout();
    }

    @Override
    public final int packetTimeout() {
        return this.configuration.packetTimeout();
    }

    public static final class Builder {
        public static int lastCounter;
        public static int counter = 1;
        public NetworkConfiguration.Builder builder = new NetworkConfiguration.Builder();
    }
}
