package com.assaabloy.seos.access.internal.secure;

import com.assaabloy.seos.access.domain.SeosInputStream;
import com.assaabloy.seos.access.domain.SeosObject;

import java.util.EnumMap;
import java.util.Map;

/**
 * The secure-messaging data objects of a command or response body.
 */
public final class TlvData {

    /** Secure-messaging tags. */
    public enum Tag {
        CRYPTOGRAM(0x85),
        STATUS(0x99),
        MAC(0x8E);

        private final int tag;

        Tag(int tag) {
            this.tag = tag;
        }

        public int tag() {
            return tag;
        }
    }

    /** One data object. */
    public static final class Element {
        public final Tag tag;
        public final byte[] value;

        Element(Tag tag, byte[] value) {
            this.tag = tag;
            this.value = value;
        }
    }

    private final Map<Tag, Element> elements = new EnumMap<>(Tag.class);

    private TlvData() {
    }

    /** Reads the top-level objects; objects with other tags are skipped. */
    public static TlvData parse(byte[] data) {
        TlvData tlvData = new TlvData();
        SeosInputStream in = new SeosInputStream(data);
        SeosObject object;
        while ((object = in.readObject()) != null) {
            for (Tag tag : Tag.values()) {
                if (tag.tag == object.seosTag().tag()) {
                    tlvData.elements.put(tag, new Element(tag, object.seosData()));
                }
            }
        }
        return tlvData;
    }

    /** The object with the tag, or null. */
    public Element get(Tag tag) {
        return elements.get(tag);
    }
}
