/*
 * Holds a raw APDU response whose last two bytes are the status word, and splits it into data and
 * a StatusWord on demand. Both constructors end at the byte-array check, so every instance has at
 * least two bytes.
 */
package com.assaabloy.seos.access.apdu;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.HexUtils;

/**
 * An APDU response: data followed by the status word.
 */
public final class ApduResult {

    private final byte[] response;

    public ApduResult(byte[] response) {
        DataValidator.notNull(response, "response");
        // Fewer than two bytes cannot hold SW1 and SW2, so a one-byte response is rejected.
        // Exactly two bytes is accepted and gives empty data.
        if (response.length < 2) {
            throw new IllegalArgumentException("APDU response without status word: " + HexUtils.toHex(response));
        }
        this.response = ArrayUtils.copy(response);
    }

    public ApduResult(byte[] data, StatusWord status) {
        // The two status bytes go after the data, so data 01 02 with 9000 becomes 01 02 90 00 and
        // then passes the same length check.
        this(concat(data, status.toBytes()));
    }

    public StatusWord status() {
        // SW1 is the second-to-last byte and SW2 the last; the constructor check makes both
        // indexes valid.
        return new StatusWord(response[response.length - 2], response[response.length - 1]);
    }

    public byte[] data() {
        return ArrayUtils.copy(response, 0, response.length - 2);
    }

    public byte[] toBytes() {
        return ArrayUtils.copy(response);
    }

    private static byte[] concat(byte[] data, byte[] status) {
        byte[] all = new byte[data.length + status.length];
        System.arraycopy(data, 0, all, 0, data.length);
        System.arraycopy(status, 0, all, data.length, status.length);
        return all;
    }

    public String toHexString() {
        return HexUtils.toHex(response);
    }

    @Override
    public String toString() {
        return toHexString();
    }
}
