/*
 * Holds the two ECDSA integers and converts them to and from a fixed 64-byte raw form. r fills
 * bytes 0..31 and s fills bytes 32..63, each as an unsigned big-endian number.
 */
package com.assaabloy.seos.access.crypto;

import com.assaabloy.seos.access.internal.util.DataValidator;

import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;

/**
 * An ECDSA signature (r, s) on the 256-bit curve; raw form is r and s as 32 bytes each.
 */
public final class EcdsaSignature {

    private static final int COMPONENT_LENGTH = 32;

    private final BigInteger r;
    private final BigInteger s;

    public EcdsaSignature(BigInteger r, BigInteger s) {
        DataValidator.notNull(r, "r");
        DataValidator.notNull(s, "s");
        this.r = r;
        this.s = s;
    }

    public BigInteger getR() {
        return r;
    }

    public BigInteger getS() {
        return s;
    }

    public static EcdsaSignature decodeRaw(byte[] raw) {
        // Only exactly 64 bytes, two 32-byte components, are accepted.
        DataValidator.length(raw, 2 * COMPONENT_LENGTH, "signature");
        // Leading zero bytes are part of the fixed width, so a component whose first byte is 00
        // decodes to a smaller integer.
        return new EcdsaSignature(BigIntegers.fromUnsignedByteArray(raw, 0, COMPONENT_LENGTH),
                BigIntegers.fromUnsignedByteArray(raw, COMPONENT_LENGTH, COMPONENT_LENGTH));
    }

    public byte[] encodeRaw() {
        byte[] raw = new byte[2 * COMPONENT_LENGTH];
        // Each value is written left-padded with zeros to 32 bytes, so decodeRaw of the result
        // gives back the same r and s.
        BigIntegers.asUnsignedByteArray(r, raw, 0, COMPONENT_LENGTH);
        BigIntegers.asUnsignedByteArray(s, raw, COMPONENT_LENGTH, COMPONENT_LENGTH);
        return raw;
    }
}
