package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ArrayUtils;

/**
 * One tagged value of an ADF as handed to a data filter; the value may be missing.
 */
public final class AdfDtoEntry {

    private final SeosTag key;
    private final byte[] value;

    public AdfDtoEntry(SeosTag key, byte[] value) {
        this.key = key;
        this.value = ArrayUtils.copy(value);
    }

    public SeosTag getKey() {
        return key;
    }

    public byte[] getValue() {
        return ArrayUtils.copy(value);
    }
}
