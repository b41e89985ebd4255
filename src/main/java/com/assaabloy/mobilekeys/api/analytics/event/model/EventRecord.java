/*
 * Immutable pair of an integer code and a name. The nested Marker can only be built through its
 * public byte constructor, which ignores its argument and delegates to the private one.
 */
package com.assaabloy.mobilekeys.api.analytics.event.model;

public final class EventRecord {
    public static final Marker MARKER = new Marker((byte) 0);
    public final int code;
    public final String name;

    public static final class Marker {
        private Marker() {
        }

        public Marker(byte ignored) {
            this();
        }
    }

    public EventRecord(int code, String name) {
        this.name = name;
        this.code = code;
    }
}
