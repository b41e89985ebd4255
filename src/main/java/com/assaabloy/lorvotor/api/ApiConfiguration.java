/*
 * Collects the app's SDK settings in a Builder, whose setters each overwrite one field and return
 * the same Builder for chaining, then fixes them in final fields through build and the private
 * constructor. The accessors only return those fields; nothing is computed after construction.
 * Application id, description, environment, analytics configuration and notification app id are
 * copied as given and may be null.
 */
package com.assaabloy.lorvotor.api;

import com.assaabloy.lorvotor.api.analytics.AnalyticsConfiguration;
import com.assaabloy.lorvotor.api.hce.NfcConfiguration;
import com.assaabloy.lorvotor.api.hce.NfcParameters;
import com.assaabloy.lorvotor.api.network.NetworkConfiguration;
import com.assaabloy.lorvotor.api.network.NetworkParameters;
import com.assaabloy.mobilekeys.api.tsm.Environment;

/**
 * What the app tells the SDK about itself when it initializes the API. Event, NFC and network
 * parameters left unset take the defaults of their own builders; an environment left unset stays null, and
 * the SDK then takes the one the endpoint was set up in.
 */
public final class ApiConfiguration {
    private final String applicationId;
    private final String applicationDescription;
    private final Environment environment;
    private final EventParameters eventParameters;
    private final NfcParameters nfcParameters;
    private final NetworkParameters networkParameters;
    private final AnalyticsConfiguration analyticsConfiguration;
    private final String appIdForNotification;

    /**
     * The builder is read only here, so reassigning its fields after build leaves an existing
     * configuration unchanged; the objects it holds are shared, not copied.
     */
    private ApiConfiguration(Builder builder) {
        this.applicationId = builder.applicationId;
        this.applicationDescription = builder.applicationDescription;
        this.environment = builder.environment;
        // Null, whether never set or set explicitly to null, is swapped for what a new
        // EventConfiguration.Builder builds with nothing set; the NFC and network lines below do
        // the same with their own builders.
        this.eventParameters = builder.eventParameters != null ? builder.eventParameters
                : new EventConfiguration.Builder().build();
        this.nfcParameters = builder.nfcParameters != null ? builder.nfcParameters
                : new NfcConfiguration.Builder().build();
        this.networkParameters = builder.networkParameters != null ? builder.networkParameters
                : new NetworkConfiguration.Builder().build();
        // Unlike the three parameter sets, the analytics configuration and the notification app id
        // get no default, so their accessors return null when unset.
        this.analyticsConfiguration = builder.analyticsConfiguration;
        this.appIdForNotification = builder.appIdForNotification;
    }

    public String applicationId() {
        return applicationId;
    }

    public String applicationDescription() {
        return applicationDescription;
    }

    public Environment environment() {
        return environment;
    }

    /**
     * Never the builder's null: unset event parameters come back as the default built in the
     * constructor.
     */
    public EventParameters eventParameters() {
        return eventParameters;
    }

    public NfcParameters nfcParameters() {
        return nfcParameters;
    }

    public NetworkParameters networkParameters() {
        return networkParameters;
    }

    public AnalyticsConfiguration analyticsConfiguration() {
        return analyticsConfiguration;
    }

    public String appIdForNotification() {
        return appIdForNotification;
    }

    /**
     * Holds no defaults of its own: every field starts null, and a setter given null leaves its
     * field as if it had never been set.
     */
    public static final class Builder {
        private String applicationId;
        private String applicationDescription;
        private Environment environment;
        private EventParameters eventParameters;
        private NfcParameters nfcParameters;
        private NetworkParameters networkParameters;
        private AnalyticsConfiguration analyticsConfiguration;
        private String appIdForNotification;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setApplicationDescription(String applicationDescription) {
            this.applicationDescription = applicationDescription;
            return this;
        }

        public Builder setEnvironment(Environment environment) {
            this.environment = environment;
            return this;
        }

        public Builder setEventParameters(EventParameters eventParameters) {
            this.eventParameters = eventParameters;
            return this;
        }

        public Builder setNfcParameters(NfcParameters nfcParameters) {
            this.nfcParameters = nfcParameters;
            return this;
        }

        public Builder setNetworkParameters(NetworkParameters networkParameters) {
            this.networkParameters = networkParameters;
            return this;
        }

        public Builder setAnalyticsConfiguration(AnalyticsConfiguration analyticsConfiguration) {
            this.analyticsConfiguration = analyticsConfiguration;
            return this;
        }

        public Builder setAppIdForNotification(String appIdForNotification) {
            this.appIdForNotification = appIdForNotification;
            return this;
        }

        /**
         * Each call builds a separate configuration from the current fields, so one builder can
         * produce several, e.g. one per environment by calling setEnvironment again between
         * builds.
         */
        public ApiConfiguration build() {
            return new ApiConfiguration(this);
        }
    }
}
