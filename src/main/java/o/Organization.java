/*
 * Adapts a NetworkConfiguration to NetworkParameters by delegating both timeouts. It also nests a
 * Builder that holds a fresh NetworkConfiguration.Builder and two static counters.
 */
package o;

import com.assaabloy.lorvotor.api.network.NetworkConfiguration;
import com.assaabloy.lorvotor.api.network.NetworkParameters;

/**
 * Exposes a NetworkConfiguration's connection and packet timeouts through NetworkParameters, reading
 * the wrapped configuration on every call.
 */
public final class Organization implements NetworkParameters {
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
        /**
         * These counters are static, so every Builder shares them; counter starts at 1 and
         * lastCounter at 0.
         */
        public static int lastCounter;
        public static int counter = 1;
        public NetworkConfiguration.Builder builder = new NetworkConfiguration.Builder();
    }
}
