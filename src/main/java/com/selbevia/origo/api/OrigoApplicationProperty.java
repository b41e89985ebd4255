package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.ApplicationProperty;

/**
 * A property of the app (its push id) that the app hands to the Origo layer with a transaction, for
 * the server; toApplicationProperty() gives the SDK's form of it.
 */
public final class OrigoApplicationProperty {
    public enum Key {
        PUSH_ID(ApplicationProperty.Key.PUSH_ID);

        private final ApplicationProperty.Key sdkKey;

        Key(ApplicationProperty.Key sdkKey) {
            this.sdkKey = sdkKey;
        }
    }

    private final Key key;
    private final String value;

    public OrigoApplicationProperty(Key key, String value) {
        this.key = key;
        this.value = value;
    }

    public Key key() {
        return key;
    }

    public String value() {
        return value;
    }

    public ApplicationProperty toApplicationProperty() {
        return new ApplicationProperty(key.sdkKey, value);
    }
}
