package com.assaabloy.seos.access.crypto;

/**
 * Hash algorithms of Seos, with the identifier Seos reports for each on selection.
 */
public enum HashAlgorithm {
    SHA1(0x06),
    SHA256(0x07);

    private final int id;

    HashAlgorithm(int id) {
        this.id = id;
    }

    public byte id() {
        return (byte) id;
    }

    public static HashAlgorithm fromId(byte id) {
        for (HashAlgorithm algorithm : values()) {
            if (algorithm.id == (id & 0xFF)) {
                return algorithm;
            }
        }
        throw new IllegalArgumentException("Unknown hash algorithm " + (id & 0xFF));
    }
}
