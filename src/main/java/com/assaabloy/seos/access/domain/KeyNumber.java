package com.assaabloy.seos.access.domain;

/**
 * Number of a keyset inside an ADF. The key reference sent to Seos is the number, with the high bit set
 * for a key of the global (GDF) level; the keyset object is stored under tag DF60 plus the number.
 */
public enum KeyNumber {
    KEY_0, KEY_1, KEY_2, KEY_3, KEY_4, KEY_5, KEY_6, KEY_7,
    KEY_8, KEY_9, KEY_10, KEY_11, KEY_12, KEY_13, KEY_14, KEY_15;

    private static final int GLOBAL_KEY_BIT = 0x80;
    private static final int KEYSET_TAG_BASE = 0xDF60;

    public byte keyReference(boolean global) {
        return (byte) (ordinal() | (global ? GLOBAL_KEY_BIT : 0));
    }

    public SeosTag seosTag() {
        return new SeosTag(KEYSET_TAG_BASE + ordinal());
    }

    /** The key number of a key reference, global bit ignored. */
    public static KeyNumber fromKeyReference(byte keyReference) {
        int number = keyReference & ~GLOBAL_KEY_BIT & 0xFF;
        if (number >= values().length) {
            throw new IllegalArgumentException("No key number for reference " + (keyReference & 0xFF));
        }
        return values()[number];
    }
}
