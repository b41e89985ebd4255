/*
 * Wraps the SDK's MobileKeyIdentifier, so that value, OID, text, hash and equality all come from
 * the wrapped identifier. getValue, toString, hashCode and equals each advance the shared static
 * counters stateA and stateB modulo 128, and the parity of each step selects between branches.
 */
package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.MobileKeyIdentifier;

/**
 * Identifier of a mobile key.
 */
public final class OrigoMobileKeyIdentifier {
    /**
     * Wrapped {@link MobileKeyIdentifier}.
     */
    private final MobileKeyIdentifier identifier;

    public OrigoMobileKeyIdentifier(MobileKeyIdentifier identifier) {
        this.identifier = identifier;
    }

    /**
     * Returns the value of the wrapped identifier.
     */
    public final String getValue() {
        int i = stateB;
        // (i ^ 15) + ((i & 15) << 1) is i + 15; from the starting stateB 0 this is 15, odd, so the
        // value is read on the path below.
        int i2 = ((i ^ 15) + ((i & 15) << 1)) % 128;
        stateA = i2;
        if (i2 % 2 == 0) {
            MobileKeyIdentifier mobileKeyIdentifier = this.identifier;
            mobileKeyIdentifier.value();
            throw null;
        }
        String value = this.identifier.value();
        int i3 = stateA;
        // Doubled OR minus XOR is i3 + 89; continuing the example, 15 + 89 is 104, even, and the
        // value is returned.
        int i4 = (((i3 | 89) << 1) - (i3 ^ 89)) % 128;
        stateB = i4;
        if (i4 % 2 == 0) {
            return value;
        }
        throw new ArithmeticException();
    }

    /**
     * {@inheritDoc}
     */
    @Override public final String toString() {
        int i = stateB;
        int i2 = ((((i | 108) << 1) - (i ^ 108)) - 1) % 128;
        stateA = i2;
        String mobileKeyIdentifier = this.identifier.toString();
        if (i2 % 2 != 0) {
            return mobileKeyIdentifier;
        }
        throw new ArithmeticException();
    }

    /**
     * {@inheritDoc}
     */
    @Override public final int hashCode() {
        int i = stateA;
        // AND plus (XOR | AND) is AND plus OR, which is i + 111.
        int i2 = ((i & 111) + ((i ^ 111) | (i & 111))) % 128;
        stateB = i2;
        int hashCode = this.identifier.hashCode();
        int i3 = (i2 ^ 25) + ((i2 & 25) << 1);
        stateA = i3 % 128;
        if (i3 % 2 != 0) {
            return hashCode;
        }
        throw null;
    }

    /**
     * {@inheritDoc}
     */
    @Override public final boolean equals(Object o) {
        int i = stateB;
        int i2 = (((i | 93) << 1) - (i ^ 93)) % 128;
        stateA = i2;
        if (o != null) {
            if (o.getClass() != getClass()) {
                int i3 = stateB;
                int i4 = (i3 ^ 91) + ((i3 & 91) << 1);
                stateA = i4 % 128;
                boolean z = i4 % 2 == 0;
                int i9 = i4 % 128 + 103;
                stateB = i9 % 128;
                if (i9 % 2 != 0) {
                    throw null;
                }
                return z;
            }
            // Equality is the wrapped identifiers' own equals; the class test above keeps the cast
            // from failing.
            boolean equals = this.identifier.equals(((OrigoMobileKeyIdentifier) o).identifier);
            int i5 = stateA;
            int i6 = (i5 & 53) + ((i5 ^ 53) | (i5 & 53));
            stateB = i6 % 128;
            if (i6 % 2 != 0) {
                throw null;
            }
            return equals;
        }
        // For null, stateB becomes (i2 + 99) mod 128 and the result is false.
        int i8 = ((i2 & 99) + (i2 | 99)) % 128;
        stateB = i8;
        int i7 = i8 + 65;
        stateA = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
        return false;
    }

    /**
     * Shared by every instance, so a call on one identifier changes the steps of the next call on
     * another.
     */
    private static int stateA = 1;
    private static int stateB = 0;
    /** The OID of the key's ADF on the device's Seos. */
    public final com.assaabloy.seos.access.domain.Oid oid() {
        return this.identifier.oid();
    }
}
