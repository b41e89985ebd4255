/*
 * Builds a session object from an API configuration. The nested Builder passes each setter value
 * to an ApiConfiguration.Builder, fills in default NFC settings when none were supplied, and hands
 * the finished configuration to the package-private constructor. The constructor copies the NFC
 * settings, then rebuilds event and network settings through the EventSettingsImpl and
 * NetworkSettingsImpl builders from the configuration's event and network parameters. Alongside
 * this, most steps add small constants to static counters reduced modulo 128 and shared by all
 * instances, and several branches throw when such a value is odd or even, so results depend on
 * that shared state as well as on the arguments.
 */
package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.ApiConfiguration;
import com.assaabloy.lorvotor.api.EventConfiguration;
import com.assaabloy.lorvotor.api.network.NetworkConfiguration;

import internal.NetworkSettings;
import internal.NetworkSettingsImpl;
import internal.NfcSettings;
import internal.NfcSettingsFactory;

public final class ApiSession {
    static int item;
    static int cardImage = 1;
    /**
     * The finished configuration the session was built from; the other three fields are derived
     * from it in the constructor.
     */
    final ApiConfiguration apiConfiguration;
    final NfcSettings nfcParameters;
    /**
     * Event settings rebuilt from only the custom event value of the configuration's event
     * parameters.
     */
    private final EventSettings builder;
    /**
     * Network settings rebuilt from the configuration's connection and packet timeouts; it stays
     * null when the network builder returns no configuration.
     */
    final NetworkSettings result;

    /**
     * Collects API configuration values; default NFC parameters are used when none were set.
     */
    public static final class Builder {
        /**
         * Receives every setter value; build() turns it into the ApiConfiguration handed to
         * ApiSession.
         */
        private final ApiConfiguration.Builder apiBuilder = new ApiConfiguration.Builder();
        /**
         * updateDetailView and valueSet are static, so every Builder instance reads and writes the
         * same pair of counters; valueSet changes only in build().
         */
        private static int updateDetailView = 0;
        private static int valueSet = 1;
        /**
         * Kept alongside apiBuilder so build() can tell whether NFC settings were ever supplied.
         */
        private NfcSettings nfcParameters;

        public final Builder applicationId(String str) {
            // The branch below depends on this builder's identity hash code mixed with fixed masks
            // and multipliers, so it can go either way for different Builder instances.
            int identityHashCode = System.identityHashCode(this);
            int i = identityHashCode ^ 0x38332581;
            int i1 = identityHashCode & 0x38332581;
            int i2 = i ^ i1 | i & i1;
            int i3 = ~i2;
            int i4 = (i2 | i3) & i3;
            int i5 = ~0x132181 & i4 | ~i4 & 0x132181;
            int i6 = i4 & 0x132181;
            int i7 = (i6 ^ i5 | i6 & i5) * -502;
            int i8 = i7 & 0x2bb4fc36;
            int i9 = i8 - ~(i7 ^ 0x2bb4fc36 | i8) - 1;
            int i10 = ~identityHashCode;
            int i11 = i10 ^ 0x38332581;
            int i12 = i10 & 0x38332581;
            int i13 = i12 ^ i11 | i12 & i11;
            int i14 = ~(i13 ^ 0xb828c66c | i13 & 0xb828c66c) * -502;
            int i15 = (~i14 & i9 | ~i9 & i14) - ~((i14 & i9) << 1) - 1;
            int i16 = identityHashCode & 0x47d73993;
            int i17 = (identityHashCode | 0x47d73993) & ~i16;
            int i18 = i17 ^ i16 | i17 & i16;
            int i19 = ~i18;
            int i20 = (i18 | i19) & i19;
            int i21 = i20 & 0x38332581;
            int i22 = ((i20 | 0x38332581) & ~i21 | i21) * 502;
            int i23 = i15 & i22;
            int i24 = (i22 | i15) & ~i23;
            int i25 = i23 << 1;
            int identityHashCode2 = System.identityHashCode(this);
            int i26 = identityHashCode2 & 0xbae4889e;
            int i27 = ~i26 & (identityHashCode2 | 0xbae4889e);
            int i28 = ~(i26 ^ i27 | i26 & i27);
            int i29 = ~i28 & 0x44017461 | 0xbbfe8b9e & i28;
            int i30 = i28 & 0x44017461;
            int i31 = (i30 ^ i29 | i30 & i29) * 576;
            int i32 = ((i31 ^ 0x42971c60 | i31 & 0x42971c60) << 1) - (~i31 & 0x42971c60 | 0xbd68e39f & i31);
            int i33 = ~identityHashCode2 | 0xbae4889e;
            int i34 = i33 ^ 0x66a17cff;
            int i35 = i33 & 0x66a17cff;
            int i36 = ~(i35 ^ i34 | i35 & i34);
            int i37 = (i36 ^ 0x22a0089e | i36 & 0x22a0089e) * 576;
            int i38 = i32 & i37;
            int i39 = i38 - ~(i37 ^ i32 | i38) - 1;
            int i40 = i39 & 0x345da40;
            ApiConfiguration.Builder configurationBuilder = this.apiBuilder;
            // When this hash-derived comparison holds, the id is still stored but the method then
            // throws a NullPointerException through throw null.
            if ((i24 ^ i25) + ((i24 & i25) << 1) <= i40 - ~(i39 ^ 0x345da40 | i40) - 1) {
                configurationBuilder.setApplicationId(str);
                throw null;
            }
            configurationBuilder.setApplicationId(str);
            // -2 - ~x equals x - 1, so i41 is valueSet + 71; with the initial valueSet of 1 that
            // is 72, which is even, so the builder is returned.
            int i41 = -2 - ~(valueSet + 72);
            updateDetailView = i41 % 128;
            if (i41 % 2 != 0) {
                throw new ArithmeticException();
            }
            return this;
        }

        public final Builder applicationDescription(String str) {
            int state = valueSet;
            // Together with the next line this reduces to valueSet + 0x51 (81) modulo 128; with
            // valueSet 1 the counter becomes 82.
            int i = state ^ 0x51;
            updateDetailView = (((state & 0x51 | i) << 1) - i) % 128;
            this.apiBuilder.setApplicationDescription(str);
            int state2 = valueSet;
            int i1 = state2 & 0x6d;
            int i2 = state2 ^ 0x6d | i1;
            // i3 reduces to valueSet + 0x6d (109); with valueSet 1 it is 110, even, so no
            // exception is thrown and the builder is returned for chaining.
            int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
            updateDetailView = i3 % 128;
            if (i3 % 2 != 0) {
                throw new ArithmeticException();
            }
            return this;
        }

        public final Builder nfcParameters(NfcSettings nfcSettings) {
            int state = valueSet;
            // Reduces to valueSet + 0x21 (33): valueSet 1 gives 34; only an odd value takes the
            // throwing branch, where the settings are still forwarded before the exception.
            int i = ((state | 0x21) << 1) - (state ^ 0x21);
            updateDetailView = i % 128;
            int i1 = i % 2;
            // Stored on the builder as well as in apiBuilder, because build() checks this field
            // for null.
            this.nfcParameters = nfcSettings;
            ApiConfiguration.Builder configurationBuilder = this.apiBuilder;
            if (i1 != 0) {
                configurationBuilder.setNfcParameters(nfcSettings);
                throw new ArithmeticException();
            }
            configurationBuilder.setNfcParameters(nfcSettings);
            return this;
        }

        public final Builder appIdForNotification(String str) {
            int state = valueSet;
            int i = state & 0x5b;
            // Reduces to valueSet + 0x5b, but the next counter update overwrites it.
            updateDetailView = (i + (state ^ 0x5b | i)) % 128;
            this.apiBuilder.setAppIdForNotification(str);
            updateDetailView = (valueSet + 65) % 128;
            return this;
        }

        public final ApiSession build() {
            int i = updateDetailView;
            int i1 = i ^ 0x4d;
            // Reduces to updateDetailView + 0x4d (77) modulo 128; from the initial
            // updateDetailView of 0, valueSet becomes 77.
            valueSet = (((i & 0x4d | i1) << 1) - i1) % 128;
            // Without a caller-supplied value, default settings from NfcSettingsFactory go through
            // nfcParameters(), so they reach both this field and apiBuilder.
            if (this.nfcParameters == null) {
                nfcParameters(new NfcSettingsFactory.Builder().applyDefaults().build());
                updateDetailView = (valueSet + 19) % 128;
            }
            // The configuration is built only after the NFC default is in place, since the
            // ApiSession constructor reads nfcParameters() from it.
            ApiSession apiSession = new ApiSession(this.apiBuilder.build());
            int state = valueSet;
            int i2 = state & 0xd;
            // i3 reduces to valueSet + 13; with valueSet 77 from the step above it is 90, even, so
            // the new session is returned.
            int i3 = ((state ^ 0xd | i2) << 1) - ((state | 0xd) & ~i2);
            updateDetailView = i3 % 128;
            if (i3 % 2 != 0) {
                throw new ArithmeticException();
            }
            return apiSession;
        }
    }

    ApiSession(ApiConfiguration apiConfiguration) {
        this.apiConfiguration = apiConfiguration;
        // The cast needs the configuration's NFC parameters to be an NfcSettings instance, as the
        // Builder supplies; any other type raises ClassCastException.
        this.nfcParameters = (NfcSettings) apiConfiguration.nfcParameters();
        EventSettingsImpl.Builder eventSettingsBuilder = new EventSettingsImpl.Builder();
        Short customEventValue = apiConfiguration.eventParameters().customEventValue();
        int eventState = EventSettingsImpl.Builder.flowState;
        int i = eventState & 0x29;
        // Reduces to flowState + 0x29 (41) modulo 128 on EventSettingsImpl.Builder's shared
        // counters; for example a flowState of 3 gives 44.
        EventSettingsImpl.Builder.flowSeed = (i + (eventState ^ 0x29 | i)) % 128;
        eventSettingsBuilder.eventBuilder.setCustomEventValue(customEventValue);
        int eventSeed = EventSettingsImpl.Builder.flowSeed;
        // ~-x equals x - 1, so i1 reduces to flowSeed + 63; an odd sum aborts construction with
        // ArithmeticException before the event configuration is built.
        int i1 = ((eventSeed ^ 0x3f | eventSeed & 0x3f) << 1) - ~-(eventSeed & ~0x3f | ~eventSeed & 0x3f) - 1;
        EventSettingsImpl.Builder.flowState = i1 % 128;
        if (i1 % 2 != 0) {
            throw new ArithmeticException();
        }
        // build() runs on the inner eventBuilder and its result is cast to EventConfiguration
        // before wrapping.
        EventSettingsImpl eventSettings = new EventSettingsImpl((EventConfiguration) eventSettingsBuilder.eventBuilder.build());
        int eventSeed2 = EventSettingsImpl.Builder.flowSeed;
        int i2 = eventSeed2 & 0x17;
        int i3 = eventSeed2 ^ 0x17 | i2;
        // (i2 & i3) + (i3 | i2) equals i2 + i3, which is flowSeed + 0x17 (23).
        EventSettingsImpl.Builder.flowState = ((i2 & i3) + (i3 | i2)) % 128;
        this.builder = eventSettings;
        NetworkSettingsImpl.Builder networkSettingsBuilder = new NetworkSettingsImpl.Builder();
        int connectionTimeout = apiConfiguration.networkParameters().connectionTimeout();
        // -2 - ~x equals x - 1, so this stores flowSeed + 15 modulo 128.
        NetworkSettingsImpl.Builder.flowState = (-2
                - ~(NetworkSettingsImpl.Builder.flowSeed + 16)) % 128;
        networkSettingsBuilder.networkBuilder.setConnectionTimeout(connectionTimeout);
        int networkSeed = NetworkSettingsImpl.Builder.flowSeed;
        int i4 = networkSeed & 0x29;
        int i5 = networkSeed | 0x29;
        NetworkSettingsImpl.Builder.flowState = ((i4 & i5) + (i5 | i4)) % 128;
        int packetTimeout = apiConfiguration.networkParameters().packetTimeout();
        int networkState = NetworkSettingsImpl.Builder.flowState;
        int i6 = networkState & 0x1f;
        // Reduces to flowState + 31; an even sum throws after the packet timeout has been set, so
        // only odd sums continue.
        int i7 = ((networkState ^ 0x1f | i6) << 1)
                - ((networkState | 0x1f) & ~i6);
        NetworkSettingsImpl.Builder.flowSeed = i7 % 128;
        if (i7 % 2 == 0) {
            networkSettingsBuilder.networkBuilder.setPacketTimeout(packetTimeout);
            throw new ArithmeticException();
        }
        networkSettingsBuilder.networkBuilder.setPacketTimeout(packetTimeout);
        int networkState2 = NetworkSettingsImpl.Builder.flowState;
        int i8 = (networkState2 ^ 0x43 | networkState2 & 0x43) << 1;
        int i9 = -(networkState2 & ~0x43 | ~networkState2 & 0x43);
        // i8 + i9 is 2(state | 0x43) - (state ^ 0x43), which equals flowState + 67; an even result
        // throws a NullPointerException through throw null.
        int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
        NetworkSettingsImpl.Builder.flowSeed = i10 % 128;
        int i11 = i10 % 2;
        // Starts null so the result field stays null when the network builder yields no
        // configuration.
        NetworkSettingsImpl networkSettings = null;
        if (i11 == 0) {
            throw null;
        }
        int networkSeed2 = NetworkSettingsImpl.Builder.flowSeed;
        int i12 = networkSeed2 & 0x13;
        NetworkSettingsImpl.Builder.flowState = (i12
                + (networkSeed2 ^ 0x13 | i12)) % 128;
        NetworkConfiguration build = networkSettingsBuilder.networkBuilder.build();
        // A null configuration leaves networkSettings null; that path still throws when (flowSeed
        // + 109) modulo 128, plus 7, is even.
        if (build == null) {
            int networkSeed3 = NetworkSettingsImpl.Builder.flowSeed;
            int i13 = (NetworkSettingsImpl.Builder.flowState = ((networkSeed3
                    & 0x6d) + (networkSeed3 | 0x6d)) % 128) + 7;
            NetworkSettingsImpl.Builder.flowSeed = i13 % 128;
            if (i13 % 2 == 0) {
                throw new ArithmeticException();
            }
        } else {
            networkSettings = new NetworkSettingsImpl(build);
            int networkSeed3 = NetworkSettingsImpl.Builder.flowSeed;
            int i13 = networkSeed3 & 0x49;
            // Reduces to flowSeed + 0x49 (73) modulo 128.
            NetworkSettingsImpl.Builder.flowState = (i13
                    + (networkSeed3 ^ 0x49 | i13)) % 128;
        }
        this.result = networkSettings;
    }
}
