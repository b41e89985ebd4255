package com.assaabloy.mobilekeys.api.internal;

import com.assaabloy.seos.access.domain.SeosTag;

/**
 * The data object the endpoint set-up leaves on the device's Seos: the code of the environment (key server)
 * the endpoint was set up in, as EndpointInfoReader reads it back.
 */
public final class EndpointEnvironmentRecord {
    /** Tag of the data object under which the record is stored. */
    public static final SeosTag DATA_OBJECT_TAG = new SeosTag(0xDF4E);

    /** No record stored: an endpoint that was not set up. */
    public static final EndpointEnvironmentRecord EMPTY = new EndpointEnvironmentRecord(-1);

    private final int environmentCode;

    private EndpointEnvironmentRecord(int environmentCode) {
        this.environmentCode = environmentCode;
    }

    /** The record from the data object's value: its first byte is the environment code. */
    public static EndpointEnvironmentRecord fromSeosData(byte[] data) {
        return new EndpointEnvironmentRecord(data[0] & 0xFF);
    }

    public int environmentCode() {
        return environmentCode;
    }
}
