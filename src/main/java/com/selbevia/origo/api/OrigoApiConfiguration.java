/*
 * Turns an SDK ApiConfiguration into the session's settings. The constructor keeps the
 * configuration and its NFC parameters. It rebuilds the event settings around the configuration's
 * custom event value, and rebuilds the network parameters from its connection and packet timeouts.
 * The nested Builder forwards each setter to an SDK ApiConfiguration.Builder, supplies default NFC
 * parameters in build() when none were set, and passes the built configuration to the constructor.
 * Both classes advance static step counters modulo 128 on each call, and the parity of each step
 * selects the branch that follows it.
 */
package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.ApiConfiguration;
import com.assaabloy.lorvotor.api.EventConfiguration;
import com.assaabloy.lorvotor.api.network.NetworkConfiguration;

import com.assaabloy.lorvotor.api.hce.NfcConfiguration;
import com.assaabloy.lorvotor.api.network.NetworkParameters;

import internal.NetworkParametersImpl;
import internal.NfcConfigurationImpl;

/**
 * <p>
 * The API provides a session to all functions. This class will contain all the identification
 * information and needed resources to set up communications.
 * </p>
 * <p>
 * To create a session, one must use the {@link Builder}, that will help you to set up all the
 * available configurations.
 * </p>
 */
public final class OrigoApiConfiguration {

    static int stateA;
    static int stateB = 1;
    /**
     * Network parameters rebuilt from the configuration's timeouts; it stays null on the path
     * where the SDK network builder's build() returns null.
     */
    final NetworkParameters networkConfiguration;
    /**
     * Event settings rebuilt in the constructor, carrying the configuration's custom event value.
     */
    private final OrigoEventConfiguration nfcSession;
    final ApiConfiguration apiConfiguration;
    final NfcConfigurationImpl nfcConfiguration;

    /**
     * Called from the Builder. Links the given configuration to the created session.
     *
     * @param configuration
     *         configuration uses by the session
     */
    OrigoApiConfiguration(final ApiConfiguration configuration) {
        this.apiConfiguration = configuration;

        // The cast requires the configuration's NFC parameters to be an NfcConfigurationImpl; any
        // other type throws ClassCastException here and the session is not created.
        nfcConfiguration = (NfcConfigurationImpl) configuration.nfcParameters();

        // Only the custom event value is copied from the source event parameters into a new
        // builder, and OrigoEventConfigurationImpl wraps that builder's result.
        final OrigoEventConfigurationImpl.BuilderHolder eventBuilder = new OrigoEventConfigurationImpl.BuilderHolder();
        final Short customEventValue = configuration.eventParameters().customEventValue();
        int eventStep = 2 % 128;
        int eventParity = 2 % 2;
        eventBuilder.builder.setCustomEventValue(customEventValue);
        nfcSession = new OrigoEventConfigurationImpl((EventConfiguration) eventBuilder.builder.build());
        int eventNext = 82 % 128;

        final NetworkParametersImpl.Builder networkBuilder =
                new NetworkParametersImpl.Builder();
        final int connectionTimeout = configuration.networkParameters().connectionTimeout();
        int current = NetworkParametersImpl.Builder.flowState;
        // (current & 0x4a) + (current | 0x4a) equals current + 0x4a, so step is flowState + 73;
        // its remainder mod 128 becomes flowStep and its parity picks the branch. With flowState
        // 0, step is 73, odd, and the timeout is set on the path below.
        int step = (current & 0x4a) + (current | 0x4a) - 1;
        NetworkParametersImpl.Builder.flowStep = step % 128;
        if (step % 2 == 0) {
            networkBuilder.delegate.setConnectionTimeout(connectionTimeout);
            throw new ArithmeticException();
        }
        networkBuilder.delegate.setConnectionTimeout(connectionTimeout);
        current = NetworkParametersImpl.Builder.flowStep;
        int shared = current & 0x49;
        int difference = (current | 0x49) & ~shared;
        int carry = shared << 1;
        // difference is current ^ 0x49 and carry is twice the shared bits; XOR plus shifted AND
        // adds them, giving current + 73. Continuing the example, flowStep 73 gives 146, stored as
        // 18, even, so this check passes.
        step = (difference ^ carry) + ((difference & carry) << 1);
        NetworkParametersImpl.Builder.flowState = step % 128;
        if (step % 2 != 0) {
            throw new ArithmeticException();
        }
        final int packetTimeout = configuration.networkParameters().packetTimeout();
        current = NetworkParametersImpl.Builder.flowStep;
        // Reads flowStep again, not the flowState just stored; step is flowStep + 85, since XOR
        // plus doubled AND equals the sum.
        step = (current ^ 0x55) + ((current & 0x55) << 1);
        NetworkParametersImpl.Builder.flowState = step % 128;
        if (step % 2 != 0) {
            networkBuilder.delegate.setPacketTimeout(packetTimeout);
            throw new ArithmeticException();
        }
        networkBuilder.delegate.setPacketTimeout(packetTimeout);
        current = NetworkParametersImpl.Builder.flowStep;
        int doubled = (current | 0x49) << 1;
        int negated = -(current & ~0x49 | ~current & 0x49);
        // doubled is 2(current | 0x49) and negated is -(current ^ 0x49); doubled OR minus XOR adds
        // them, which comes to current + 73.
        step = ((doubled | negated) << 1) - (negated ^ doubled);
        NetworkParametersImpl.Builder.flowState = step % 128;
        int parity = step % 2;
        // Set only on the branch where the SDK network builder returns a configuration.
        NetworkParametersImpl network = null;
        if (parity != 0) {
            throw null;
        }
        current = NetworkParametersImpl.Builder.flowState;
        NetworkParametersImpl.Builder.flowStep = ((current & 0x63) + (current | 0x63)) % 128;
        final NetworkConfiguration networkConfig =
                networkBuilder.delegate.build();
        if (networkConfig == null) {
            current = NetworkParametersImpl.Builder.flowStep;
            int combined = current | 0x43;
            int shifted = combined << 1;
            int masked = -(~(current & 0x43) & combined);
            step = ((shifted | masked) << 1) - (masked ^ shifted);
            NetworkParametersImpl.Builder.flowState = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
        } else {
            network = new NetworkParametersImpl(networkConfig);
            current = NetworkParametersImpl.Builder.flowState;
            int sharedBits = current & 5;
            // (current ^ 5 | current & 5) is current | 5; twice that minus current ^ 5 gives
            // current + 5.
            step = ((current ^ 5 | sharedBits) << 1) - ((current | 5) & ~sharedBits);
            NetworkParametersImpl.Builder.flowStep = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
        }

        this.networkConfiguration = network;
    }

    /**
     * Builder to help setup the creation of the {@link OrigoApiConfiguration}.
     */
    public static final class Builder {
        /**
         * Every setter forwards here; build() passes its result to the OrigoApiConfiguration
         * constructor.
         */
        private final ApiConfiguration.Builder builder = new ApiConfiguration.Builder();
        /**
         * Shared by all Builder instances, starting at 0 and 1, so calls on one builder change the
         * steps another sees.
         */
        private static int builderState = 0;
        private static int builderStateB = 1;
        /**
         * Remembered so that build() can tell whether default NFC parameters are still needed.
         */
        private NfcConfigurationImpl nfcParameters;

        public Builder() {
        }

        /**
         * {@link ApiConfiguration.Builder#setApplicationId(String)}.
         */
        public final Builder applicationId(final String applicationId) {
            int state = builderState;
            int toggled = state & ~0x69 | ~state & 0x69;
            int carry = (state & 0x69) << 1;
            // toggled plus carry is state + 0x69, so builderStateB becomes (builderState + 105)
            // mod 128; from 0 that is 105.
            builderStateB = (((toggled | carry) << 1) - (carry ^ toggled)) % 128;
            builder.setApplicationId(applicationId);
            int next = builderState + 18;
            // ~next + 2 * next is next - 1, so step is builderState + 17; with builderState 0 it
            // is 17, odd, and the builder is returned.
            int step = ~next + (next << 1);
            builderStateB = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return this;
        }

        /**
         * {@link ApiConfiguration.Builder#setApplicationDescription(String)}.
         */
        public final Builder applicationDescription(final String applicationDescription) {
            int state = builderStateB;
            builderState = ((state & 0x5c) + (state | 0x5c) - 1) % 128;
            builder.setApplicationDescription(applicationDescription);
            int current = builderState;
            int toggled = current ^ 3;
            int carry = (current & 3) << 1;
            int step = (toggled & carry) + (carry | toggled);
            builderStateB = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return this;
        }

        /**
         * {@link ApiConfiguration.Builder#setNfcParameters}.
         */
        public final Builder nfcParameters(final NfcConfigurationImpl nfcParameters) {
            // Both branches store and forward the parameters; step is builderState + 13.
            int step = builderState + 13;
            builderStateB = step % 128;
            if (step % 2 == 0) {
                this.nfcParameters = nfcParameters;
                builder.setNfcParameters(nfcParameters);
                throw null;
            }
            this.nfcParameters = nfcParameters;
            builder.setNfcParameters(nfcParameters);
            return this;
        }

        /**
         * {@link ApiConfiguration.Builder#setAppIdForNotification(String)}.
         */
        public final Builder appIdForNotification(final String appIdForNotification) {
            int state = builderStateB;
            builderState = (((state | 0x2e) << 1) - (state ^ 0x2e) - 1) % 128;
            builder.setAppIdForNotification(appIdForNotification);
            builderState = (builderStateB + 69) % 128;
            return this;
        }

        /**
         * Builds a new instance of {@link OrigoApiConfiguration}.
         *
         * @return new instance of {@link OrigoApiConfiguration}
         */
        public final OrigoApiConfiguration build() {
            int state = builderStateB;
            int shared = state & 0x6b;
            // shared plus (state ^ 0x6b | shared) is state + 107; if builderStateB is still 1,
            // that gives 108, even, and the build goes on.
            int step = shared + (state ^ 0x6b | shared);
            builderState = step % 128;
            if (step % 2 != 0) {
                throw new ArithmeticException();
            }
            // The defaults go through nfcParameters so that both the field and the SDK builder
            // receive them.
            if (nfcParameters == null) {
                // No NFC parameters were set, so the default ones are used
                nfcParameters(new NfcConfigurationImpl(new NfcConfiguration.Builder().build()));
                int current = builderStateB;
                int common = current & 0xb;
                // ~-x is x - 1, so next works out to current + 11.
                int next = ((current ^ 0xb | common) << 1) - ~-((current | 0xb) & ~common) - 1;
                builderState = next % 128;
                int parity = next % 2;
            }
            // The constructor reads the NFC, event and network parameters back from the built SDK
            // configuration.
            final OrigoApiConfiguration session = new OrigoApiConfiguration(builder.build());
            state = builderStateB;
            // step is builderStateB + 49.
            step = (state & 0x31) + (state | 0x31);
            builderState = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return session;
        }
    }
}
