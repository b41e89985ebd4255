package internal;

// The Origo layer's network reader timeouts: the SDK's NetworkConfiguration behind the SDK's NetworkParameters
// type, with the builder OrigoApiConfiguration fills (its step counters are read and written by that caller).

import com.assaabloy.lorvotor.api.network.NetworkConfiguration;
import com.assaabloy.lorvotor.api.network.NetworkParameters;

public final class NetworkParametersImpl implements NetworkParameters {
    private final NetworkConfiguration configuration;

    public NetworkParametersImpl(NetworkConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public int connectionTimeout() {
        return configuration.connectionTimeout();
    }

    @Override
    public int packetTimeout() {
        return configuration.packetTimeout();
    }

    public static final class Builder {
        public static int flowState;
        public static int flowStep = 1;
        public final NetworkConfiguration.Builder delegate = new NetworkConfiguration.Builder();
    }
}
