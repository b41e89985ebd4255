package com.selbevia.origo.api;

// Where the Origo layer keeps the custom value the SDK's events carry (ShortEventValue hands it to the SDK);
// it stays null, the SDK's "none set", while nothing in the tree sets one.

final class EventValueSource {
    private static volatile Short customEventValue;

    private EventValueSource() {
    }

    static Short customEventValue() {
        return customEventValue;
    }
}
