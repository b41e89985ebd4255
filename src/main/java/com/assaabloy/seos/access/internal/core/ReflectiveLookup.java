package com.assaabloy.seos.access.internal.core;

/**
 * Tags of the session crypto that a terminal returns at the end of an ECC key exchange in terminal mode:
 * 7C { 80 session encryption key, 81 session MAC key, [82 reader authentication encryption key,
 * 83 reader authentication MAC key,] 84 initial send sequence counter }.
 */
public final class ReflectiveLookup {

    public static final int AUTHENTICATION_TAG = 0x7C;
    public static final int SESSION_ENC_KEY = 0x80;
    public static final int SESSION_MAC_KEY = 0x81;
    public static final int AUTH_ENC_KEY = 0x82;
    public static final int AUTH_MAC_KEY = 0x83;
    public static final int IV = 0x84;

    private ReflectiveLookup() {
    }

    public static TagValueList parse(byte[] data) {
        return TagValueList.parse(data);
    }
}
