package com.assaabloy.lorvotor.api;

/**
 * A property of the app that the SDK reports to the server with the device.
 */
public final class ApplicationProperty {
    public enum Key {
        PUSH_ID
    }

    private final Key key;
    private final String value;

    public ApplicationProperty(Key key, String value) {
        this.key = key;
        this.value = value;
    }

    public Key key() {
        return key;
    }

    public String value() {
        return value;
    }
}
