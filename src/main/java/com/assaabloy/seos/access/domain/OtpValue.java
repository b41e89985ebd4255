/*
 * Accepts the bytes Seos returned only if their count is within the OtpFormat bounds and every
 * byte is an ASCII digit. It then keeps them as a string.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.DataValidator;

import java.nio.charset.StandardCharsets;

/**
 * A one-time password that Seos computed from its HOTP object, as the digits Seos returned (ASCII).
 */
public final class OtpValue {

    public static final SeosTag OTP_VALUE_TAG = new SeosTag(0xDF48);

    private final String value;

    public OtpValue(byte[] digits) {
        // The allowed length range comes from OtpFormat.MIN_FORMAT_SIZE and MAX_FORMAT_SIZE.
        DataValidator.length(digits, OtpFormat.MIN_FORMAT_SIZE, OtpFormat.MAX_FORMAT_SIZE, "otp value");
        for (byte digit : digits) {
            // Only bytes 0x30..0x39 pass, so a space, sign or letter byte throws. The US-ASCII
            // decoding below therefore maps each byte to one character.
            if (digit < '0' || digit > '9') {
                throw new IllegalArgumentException("otp value must be digits");
            }
        }
        this.value = new String(digits, StandardCharsets.US_ASCII);
    }

    public String formatted() {
        return value;
    }

    @Override
    public String toString() {
        return "OtpValue{" + value + '}';
    }
}
