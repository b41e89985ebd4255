package com.assaabloy.seos.access.internal.util;

import java.io.ByteArrayOutputStream;

/**
 * A byte buffer whose writes can be chained; lengths are written in BER form.
 */
public class FluentOutputStream {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public FluentOutputStream write(byte value) {
        out.write(value);
        return this;
    }

    public FluentOutputStream write(byte[] data) {
        out.write(data, 0, data.length);
        return this;
    }

    public FluentOutputStream write(byte[] data, int offset, int length) {
        out.write(data, offset, length);
        return this;
    }

    /** Writes a BER length: one byte below 128, else 0x81 or 0x82 followed by the length. */
    public FluentOutputStream writeLength(int length) {
        if (length < 0 || length > 0xFFFF) {
            throw new IllegalArgumentException("Length out of range: " + length);
        }
        if (length > 0xFF) {
            out.write(0x82);
            out.write(length >> 8);
        } else if (length > 0x7F) {
            out.write(0x81);
        }
        out.write(length);
        return this;
    }

    public int size() {
        return out.size();
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    public void reset() {
        out.reset();
    }
}
