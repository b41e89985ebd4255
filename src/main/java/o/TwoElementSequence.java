/*
 * Represents an ASN.1-style pair of an algorithm identifier and an encoded string. It can be
 * parsed from an existing two-element sequence or built from an algorithm plus content bytes or an
 * encodable. toASN1Primitive writes the two parts back as a DER sequence in the same order the
 * parsing constructor reads them.
 */
package o;

import java.io.IOException;
import java.util.Enumeration;

public final class TwoElementSequence extends EncodableObject {
    public AlgorithmId first;

    public EncodedString second;

    /**
     * The sequence must hold exactly two elements. The first is reused as is when it is already an
     * AlgorithmId, parsed from a sequence otherwise, and left null when it is null.
     */
    public TwoElementSequence(EncodedSequence sequence) {
        if (sequence.size() != 2)
            throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
        Enumeration enumeration = sequence.getObjects();
        Object object = enumeration.nextElement();
        this.first = (object instanceof AlgorithmId) ? (AlgorithmId)object : ((object != null) ? new AlgorithmId(EncodedSequence.fromObject(object)) : null);
        this.second = DerEncodedString.fromObject(enumeration.nextElement());
    }

    public TwoElementSequence(AlgorithmId algorithm, Encodable encodable) throws IOException {
        this.second = new DerEncodedString(encodable);
        this.first = algorithm;
    }

    public TwoElementSequence(AlgorithmId algorithm, byte[] bytes) {
        this.second = new DerEncodedString(bytes);
        this.first = algorithm;
    }

    @Override
    public final EncodedPrimitive toASN1Primitive() {
        EncodableVector vector = new EncodableVector(2);
        // The order, algorithm then string, must match the order the parsing constructor reads.
        vector.add(this.first);
        vector.add(this.second);
        return new DerEncodedSequence(vector);
    }

    /**
     * Returns an existing instance unchanged, parses any other non-null object as a sequence, and
     * maps null to null.
     */
    public static TwoElementSequence getInstance(Object object) {
        return (object instanceof TwoElementSequence) ? (TwoElementSequence)object : ((object != null) ? new TwoElementSequence(EncodedSequence.fromObject(object)) : null);
    }
}
