/*
 * Parses the response bytes once into a TagValueList and answers presence and value queries
 * against it by integer tag.
 */
package com.assaabloy.seos.access.internal.tlv;

import com.assaabloy.seos.access.internal.core.TagValueList;

/**
 * The tags present in a response.
 */
public final class Tlv {

    /** Dynamic authentication data template. */
    public static final int RESPONSE_TAG = 0x7C;

    private final TagValueList objects;

    private Tlv(TagValueList objects) {
        this.objects = objects;
    }

    public static Tlv parse(byte[] data) {
        return new Tlv(TagValueList.parse(data));
    }

    public boolean hasTag(int tag) {
        return objects.contains(tag);
    }

    /**
     * Lookups go straight to the parsed list, so what a missing tag returns depends on
     * TagValueList.
     */
    public byte[] value(int tag) {
        return objects.getValue(tag);
    }
}
