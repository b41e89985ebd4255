/*
 * Walks a private copy of the data with a single forward cursor, reading tag, length and value in
 * turn. Each value is offered to the fixed parser list in order. The first parser whose canParse
 * accepts it builds the result; if none does, a TaggedValue holds the tag and raw bytes.
 * SeosException is thrown when reading runs past the end, a length overruns the data, a tag
 * exceeds three bytes, or the length form is not short, 81 or 82. Values of constructed objects
 * are returned whole, not opened.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.util.Arrays;
import java.util.List;

/**
 * Reads BER-TLV objects one after another. An object whose tag one of the domain parsers knows comes back as
 * that domain object, any other as a plain tagged object.
 */
public class SeosInputStream {

    /**
     * The first parser whose canParse returns true wins, so a tag accepted by two parsers goes to
     * the earlier one in this list.
     */
    private static final List<Parsable<?>> PARSERS = Arrays.<Parsable<?>>asList(
            new Diversifier.Parser(), new SeosHotp.Parser(), new EndpointParameters.Parser());

    private final byte[] data;
    /**
     * Index of the next unread byte; it only moves forward.
     */
    private int position;

    public SeosInputStream(byte[] data) {
        this.data = ArrayUtils.copy(data);
    }

    public int available() {
        return data.length - position;
    }

    /** The next object, or null at the end of the data. */
    public SeosObject readObject() {
        return readObject(null);
    }

    /** The next object, parsed with the expected tag in mind, or null at the end of the data. */
    public SeosObject readObject(SeosTag expectedTag) {
        if (available() == 0) {
            return null;
        }
        SeosTag tag = readTag();
        int length = readLength();
        // The check comes before the copy, so an overrunning length fails with the data in the
        // message. For example, length 4 with 2 bytes left throws.
        if (length > available()) {
            throw new SeosException("TLV length " + length + " exceeds data: " + HexUtils.toHex(data));
        }
        byte[] value = ArrayUtils.copy(data, position, length);
        // The cursor moves past the value before parsing, so the next call starts at the following
        // tag.
        position += length;
        for (Parsable<?> parser : PARSERS) {
            if (parser.canParse(tag, expectedTag, value)) {
                return (SeosObject) parser.parse(tag, expectedTag, value);
            }
        }
        return new TaggedValue(tag, value);
    }

    private int next() {
        if (available() == 0) {
            throw new SeosException("Truncated TLV: " + HexUtils.toHex(data));
        }
        return data[position++] & 0xFF;
    }

    private SeosTag readTag() {
        int first = next();
        int tag = first;
        // If the low five bits of the first byte are all set, more tag bytes follow, and each
        // further byte with bit 8 set announces another. For DF 47: DF & 1F is 1F and 47 has bit 8
        // clear, so the tag is 0xDF47.
        if ((first & 0x1F) == 0x1F) {
            int part;
            do {
                part = next();
                tag = (tag << 8) | part;
                // Keeps the tag within three bytes, the range SeosTag accepts; a fourth tag byte
                // throws here.
                if (tag > 0xFFFFFF) {
                    throw new SeosException("Tag too long: " + HexUtils.toHex(data));
                }
            } while ((part & 0x80) != 0);
        }
        return new SeosTag(tag);
    }

    private int readLength() {
        int first = next();
        // Short form: a first byte below 0x80 is itself the length, from 0 to 127.
        if (first < 0x80) {
            return first;
        }
        // 81 xx carries a one-byte length, from 0 to 255.
        if (first == 0x81) {
            return next();
        }
        if (first == 0x82) {
            // Java evaluates the left operand first, so the high byte is read first. 82 01 04
            // gives 260; the maximum is 65535.
            return (next() << 8) | next();
        }
        throw new SeosException("Unsupported TLV length form: " + HexUtils.toHex(data));
    }

    /** A read object that no domain parser claims. */
    static final class TaggedValue implements SeosObject {
        private final SeosTag tag;
        private final byte[] value;

        TaggedValue(SeosTag tag, byte[] value) {
            this.tag = tag;
            // The array is stored without a copy because readObject already passes a fresh one,
            // and seosData copies on the way out.
            this.value = value;
        }

        @Override
        public SeosTag seosTag() {
            return tag;
        }

        @Override
        public byte[] seosData() {
            return ArrayUtils.copy(value);
        }

        @Override
        public boolean equals(Object o) {
            // Any SeosObject with the same tag and bytes is equal, not only another TaggedValue.
            return o instanceof SeosObject && tag.equals(((SeosObject) o).seosTag())
                    && Arrays.equals(value, ((SeosObject) o).seosData());
        }

        @Override
        public int hashCode() {
            return 31 * tag.hashCode() + Arrays.hashCode(value);
        }

        @Override
        public String toString() {
            return tag + ":" + HexUtils.toHex(value);
        }
    }
}
