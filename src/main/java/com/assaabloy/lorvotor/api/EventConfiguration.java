/*
 * Holds an optional custom event value as immutable EventParameters; the Builder collects the
 * value and build passes it into a new instance, so setting the Builder again leaves instances
 * already built unchanged.
 */
package com.assaabloy.lorvotor.api;

/**
 * Event parameters as set through its Builder.
 */
public final class EventConfiguration implements EventParameters {
    private final Short customEventValue;

    private EventConfiguration(Short customEventValue) {
        this.customEventValue = customEventValue;
    }

    @Override
    public Short customEventValue() {
        return customEventValue;
    }

    public static final class Builder {
        /**
         * Null until set, in which case build yields a configuration with no custom event value.
         */
        private Short customEventValue;

        public Builder setCustomEventValue(Short customEventValue) {
            this.customEventValue = customEventValue;
            return this;
        }

        public EventConfiguration build() {
            return new EventConfiguration(customEventValue);
        }
    }
}
