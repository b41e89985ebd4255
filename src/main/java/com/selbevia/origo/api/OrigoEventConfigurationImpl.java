/*
 * Wraps an EventConfiguration behind the OrigoEventConfiguration interface and forwards
 * customEventValue to it. BuilderHolder holds one newly created EventConfiguration.Builder for
 * each instance.
 */
package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.EventConfiguration;

/**
 * Event configuration backed by an {@link EventConfiguration}.
 */
public final class OrigoEventConfigurationImpl implements OrigoEventConfiguration {
    /**
     * Wrapped {@link EventConfiguration}.
     */
    private final EventConfiguration configuration;

    /**
     * Only code in this package can call this constructor. It stores the argument as given without
     * a null check, so a null configuration fails only when customEventValue is called.
     */
    OrigoEventConfigurationImpl(EventConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * {@inheritDoc}
     */
    @Override public final Short customEventValue() {
        int i = 44 % 128;
        int i2 = i % 2;
        // The boxed Short from the wrapped configuration is returned unchanged, null included.
        Short customEventValue = configuration.customEventValue();
        int i3 = 46 % 128;
        return customEventValue;
    }

    /**
     * Holds an {@link EventConfiguration.Builder}.
     */
    public static final class BuilderHolder {
        /**
         * {@link EventConfiguration.Builder} builder.
         */
        EventConfiguration.Builder builder = new EventConfiguration.Builder();
    }
}
