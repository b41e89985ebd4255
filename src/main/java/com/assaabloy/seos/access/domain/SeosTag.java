/*
 * Keeps a tag as an int of at most three bytes and writes it back in the fewest big-endian bytes
 * its value needs.
 */
package com.assaabloy.seos.access.domain;

/**
 * A BER tag of one to three bytes, held as its big-endian value (0xCF, 0x7F21, 0xDF47 ...).
 */
public final class SeosTag {

    private final int tag;

    public SeosTag(int tag) {
        if (tag < 0 || tag > 0xFFFFFF) {
            throw new IllegalArgumentException("Tag out of range: " + tag);
        }
        this.tag = tag;
    }

    public int tag() {
        return tag;
    }

    public byte[] toBytes() {
        // The byte count follows the value: 0xDF47 gives DF 47 and 0x06 gives 06. A three-byte tag
        // such as 0x7F2101 gives three bytes.
        if (tag > 0xFFFF) {
            return new byte[]{(byte) (tag >> 16), (byte) (tag >> 8), (byte) tag};
        }
        if (tag > 0xFF) {
            return new byte[]{(byte) (tag >> 8), (byte) tag};
        }
        return new byte[]{(byte) tag};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SeosTag && ((SeosTag) o).tag == tag;
    }

    @Override
    public int hashCode() {
        return tag;
    }

    @Override
    public String toString() {
        // Upper-case hex without leading zeros: 0xDF47 prints as DF47 and 0x06 as 6.
        return Integer.toHexString(tag).toUpperCase();
    }
}
