/*
 * Holds DER elements and writes them as a constructed value under tag 48, caching the summed
 * encoded length of its elements. The cache is filled either by calculateEncodedLength or by the
 * first encode of 16 or fewer elements, and later calls reuse it because nothing clears it.
 * Conversions to set, bit string, octet string and external forms wrap the same content in Plain
 * types.
 */
package o;

import java.io.IOException;

public final class DerSet extends SequenceBase {
    /**
     * Negative until the content length is first computed; after that it is returned unchanged.
     */
    private int encodedLengthCache = -1;

    public DerSet() {
    }

    public DerSet(EncodableVector value) {
        super(value);
    }

    public DerSet(DerEncodable obj) {
        super(obj);
    }

    DerSet(DerEncodable[] objArr) {
        super(objArr, false);
    }

    @Override
    final DerPrimitive toDLObject() {
        return this;
    }

    @Override
    final SetBase toSet() {
        return new PlainSet(false, elementsArray());
    }

    @Override
    final BitStringBase toBitString() {
        return new PlainBitString(BitStrings.flatten(constructedBitStrings()));
    }

    @Override
    final ExternalBase toExternal() {
        return new PlainExternal(this);
    }

    @Override
    final OctetStringBase toOctetString() {
        return new PlainOctetString(OctetStrings.flatten(constructedOctetStrings()));
    }

    @Override
    final int encodedLength(boolean z) throws IOException {
        // The content length comes from the cache, which is computed on first use.
        return DerWriter.lengthOfEncoding(z, calculateEncodedLength());
    }

    @Override
    final void encode(DerWriter derWriter, boolean z) throws IOException {
        // z says whether the tag byte is written before the length.
        if (z) {
            // constructed SEQUENCE tag
            derWriter.out.write(48);
        }
        DerWriter seq = derWriter.subStream();
        int i = 0;
        int length = this.elements.length;
        // With a cached length or more than 16 elements, each element is converted again while
        // writing rather than held in an array.
        if (this.encodedLengthCache >= 0 || length > 16) {
            derWriter.writeLength(calculateEncodedLength());
            for (int i2 = 0; i2 < length; i2++) {
                seq.writePrimitive(this.elements[i2].toASN1Primitive());
            }
            return;
        }
        // Each element is converted once and its length summed; three elements encoding to 4, 6
        // and 10 bytes give 20, which is cached and written as the length.
        DerPrimitive[] primitives = new DerPrimitive[length];
        int i3 = 0;
        for (int i4 = 0; i4 < length; i4++) {
            DerPrimitive dLObject = this.elements[i4].toASN1Primitive().toDLObject();
            primitives[i4] = dLObject;
            i3 += dLObject.encodedLength(true);
        }
        this.encodedLengthCache = i3;
        derWriter.writeLength(i3);
        while (i < length) {
            seq.writePrimitive(primitives[i]);
            i++;
        }
    }

    private int calculateEncodedLength() throws IOException {
        if (this.encodedLengthCache < 0) {
            int length = this.elements.length;
            int i = 0;
            for (int i2 = 0; i2 < length; i2++) {
                i += this.elements[i2].toASN1Primitive().toDLObject().encodedLength(true);
            }
            this.encodedLengthCache = i;
        }
        return this.encodedLengthCache;
    }
}
