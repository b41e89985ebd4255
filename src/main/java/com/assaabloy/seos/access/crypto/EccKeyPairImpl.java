package com.assaabloy.seos.access.crypto;

/**
 * Base of key pairs: two pairs are equal when their public points are.
 */
public abstract class EccKeyPairImpl implements EccKeyPair {

    @Override
    public boolean equals(Object o) {
        return o instanceof EccKeyPair && java.util.Arrays.equals(getPublicKey().uncompressedPoint(),
                ((EccKeyPair) o).getPublicKey().uncompressedPoint());
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(getPublicKey().uncompressedPoint());
    }
}
