package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ArrayUtils;

/**
 * Metadata that an ADF carries in the ADF list: the extended metadata encoding (reference id and lock
 * service codes).
 */
public final class Metadata {

    private final byte[] data;

    public Metadata(byte[] data) {
        this.data = ArrayUtils.copy(data);
    }

    public byte[] data() {
        return ArrayUtils.copy(data);
    }

    public ExtendedMetadata extendedMetadata() {
        return ExtendedMetadata.parseContent(data);
    }
}
