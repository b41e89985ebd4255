package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.FluentOutputStream;

/**
 * A {@link SeosObject} that can be written to Seos, with the priority of its write and whether it may be
 * written with an empty value.
 */
public abstract class WritableSeosObjectBase extends SeosObjectBase {

    private final boolean writeEmpty;
    private final AmrObjectPriority priority;

    protected WritableSeosObjectBase(SeosTag seosTag, byte[] data, boolean writeEmpty, AmrObjectPriority priority) {
        super(seosTag, data);
        this.writeEmpty = writeEmpty;
        this.priority = priority;
    }

    public AmrObjectPriority amrObjectPriority() {
        return priority;
    }

    public boolean writeEmpty() {
        return writeEmpty;
    }

    /** Tag, BER length and value. */
    public byte[] tlvEncode() {
        byte[] data = seosData();
        return new FluentOutputStream()
                .write(seosTag().toBytes())
                .writeLength(data.length)
                .write(data)
                .toByteArray();
    }
}
