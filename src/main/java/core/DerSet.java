/*
 * Holds a fixed array of elements and writes them with a definite length. encode turns each
 * element into its DER form, sums their encoded lengths, then writes the tag, the length and each
 * element in array order. The contents length is cached after it is first computed and is shared
 * by encode and encodedLength, so the element array must not change once a length has been taken.
 */
package core;

import java.io.IOException;

public final class DerSet extends ElementCollection {
    /**
     * Sum of the elements' full encoded lengths, including their own tag and length bytes; -1
     * means not yet computed.
     */
    private int cachedContentsLength = -1;

    @Override
    final EncodedObject toDERObject() {
        return this;
    }

    @Override
    final EncodedObject toDLObject() {
        return this;
    }

    @Override
    final void encode(EncodingStream stream, boolean withTag) throws IOException {
        // When withTag is false only the length and contents are written, for callers that supply
        // their own tag.
        if (withTag) {
            stream.out.write(48);
        }
        // Elements always go through the DER sub-stream and are written with their own tags.
        DerEncodingStream derStream = stream.derSubStream();
        int length = this.elements.length;
        EncodedObject[] encodedElements;
        int contentsLength;
        // With a cached length or more than 16 elements, no temporary array is kept, and each
        // element is converted a second time while writing.
        if (this.cachedContentsLength >= 0 || length > 16) {
            stream.writeLength(computeEncodedLength());
            for (Encodable element : this.elements) {
                element.toASN1Primitive().toDERObject().encode(derStream, true);
            }
            return;
        }
        // For up to 16 elements, each DER form is converted once and kept for both summing and
        // writing, and the sum is cached; for example, elements of 3, 5 and 10 bytes give a length
        // of 18.
        encodedElements = new EncodedObject[length];
        contentsLength = 0;
        for (int i = 0; i < length; i++) {
            encodedElements[i] = this.elements[i].toASN1Primitive().toDERObject();
            contentsLength += encodedElements[i].encodedLength(true);
        }
        this.cachedContentsLength = contentsLength;
        stream.writeLength(contentsLength);
        for (int i = 0; i < length; i++) {
            encodedElements[i].encode(derStream, true);
        }
    }

    public static DerSet of(ElementCollection collection) {
        // Throws ClassCastException if the collection's DER form is not a DerSet.
        return (DerSet) collection.toDERObject();
    }

    @Override
    final int encodedLength(boolean withTag) throws IOException {
        // Adds the tag and length bytes, when asked for, to the cached contents length.
        return EncodingStream.lengthOfEncoding(withTag, computeEncodedLength());
    }

    private int computeEncodedLength() throws IOException {
        if (this.cachedContentsLength < 0) {
            int length = this.elements.length;
            int contentsLength = 0;
            for (int i = 0; i < length; i++) {
                contentsLength += this.elements[i].toASN1Primitive().toDERObject().encodedLength(true);
            }
            this.cachedContentsLength = contentsLength;
        }
        return this.cachedContentsLength;
    }

    public DerSet(Encodable element) {
        super(element);
    }

    public DerSet(Encodable[] elements) {
        super(elements);
    }

    DerSet(Encodable[] elements, byte unused) {
        super(elements, false);
    }

    public DerSet(ElementVector vector) {
        super(vector);
    }

    @Override
    final PackedValue encodableVector() {
        return new DerPackedValue(PackedValues.flatten(packedParts()));
    }

    @Override
    final WrappedObject byteCachedLength() {
        return new DerWrappedObject(this);
    }

    @Override
    final JoinedValue byteArrayType() {
        return new DerJoinedValue(JoinedValues.join(joinableParts()), false);
    }

    @Override
    final ElementSet byteACachedLength() {
        return new PlainElementSet(false, copyElements());
    }

    public DerSet() {
    }
}
