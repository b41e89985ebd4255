package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.DataValidator;

import java.nio.ByteBuffer;

/**
 * The counter of the HOTP object of the selected ADF (8 bytes, big-endian).
 */
public final class OtpCounter {

    public static final SeosTag OTP_COUNTER_TAG = new SeosTag(0xDF49);
    private static final int COUNTER_LENGTH = 8;

    private final long counter;

    public OtpCounter(byte[] data) {
        DataValidator.length(data, COUNTER_LENGTH, "otp counter");
        this.counter = ByteBuffer.wrap(data).getLong();
    }

    public long counter() {
        return counter;
    }
}
