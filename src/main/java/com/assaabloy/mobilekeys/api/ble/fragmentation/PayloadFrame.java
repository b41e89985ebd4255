/*
 * Splits a raw frame into its first byte as header and the remaining bytes as payload, and
 * compares frames by both. Null or empty input gives header -1 and an empty payload, and a single
 * byte gives an empty payload.
 */
package com.assaabloy.mobilekeys.api.ble.fragmentation;

import java.util.Arrays;

public final class PayloadFrame {
    public byte[] payload;
    private byte header;

    public PayloadFrame(byte[] value) {
        byte firstByte = -1;
        if (value != null && value.length > 0) {
            firstByte = value[0];
        }
        this.header = firstByte;
        byte[] rest = new byte[0];
        if (value != null && value.length > 1) {
            rest = new byte[value.length - 1];
            int i = 1;
            int i2 = 0;
            // Copies from index 1 onward; for example {5, 10, 11} gives header 5 and payload {10,
            // 11}.
            while (i < value.length) {
                rest[i2] = value[i];
                i++;
                i2++;
            }
        }
        this.payload = rest;

    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PayloadFrame payloadFrame = (PayloadFrame) obj;
        if (this.header != payloadFrame.header) {
            return false;
        }
        // Array contents, not array identity, decide equality, which matches the content-based
        // hash below.
        return Arrays.equals(this.payload, payloadFrame.payload);
    }

    public final int hashCode() {
        return (this.header * 31) + Arrays.hashCode(this.payload);
    }
}
