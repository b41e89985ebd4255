/*
 * Adapts an EventConfiguration to the ServiceInfoCallback interface: customEventValue reads the
 * wrapped configuration's value, and each call advances two static counters that all instances
 * share.
 */
package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.EventConfiguration;

public final class ConfigurationWrapper implements ServiceInfoCallback {
    private static int seed = 1;
    private static int tempState = 0;
    private final EventConfiguration configuration;

    @Override
    public final Short customEventValue() {
        // On a first call seed is 1, so next is 84 and the forwarding branch runs; since (a & 57)
        // + (a | 57) equals a + 57, sum becomes 141 and seed 13.
        int next = seed + 83;
        tempState = next % 128;
        if (next % 2 == 0) {
            Short customEventValue = configuration.customEventValue();
            int state = tempState;
            int sum = (state & 57) + (state | 57);
            seed = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return customEventValue;
        }
        configuration.customEventValue();
        throw new ArithmeticException();
    }

    public static final class BuilderHolder {
        static int unusedCount = 0;
        static int holderCount = 1;
        EventConfiguration.Builder builder = new EventConfiguration.Builder();
    }

    ConfigurationWrapper(EventConfiguration eventConfiguration) {
        this.configuration = eventConfiguration;
    }
}
