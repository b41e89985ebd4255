/*
 * ASN.1 structure holding a version integer, which must be 0, followed by two octet strings.
 * getInstance parses it from a sequence, and toASN1Primitive writes the same three elements back
 * in order. Both constructors copy the arrays they receive.
 */
package o;

public final class OctetStringPair
    extends EncodableObject
{
    public final byte[] firstOctets;
    public final byte[] secondOctets;

    public static OctetStringPair getInstance(final Object o) {
        if (o != null) {
            return new OctetStringPair(SequenceObject.getInstance(o));
        }
        // Null input gives null instead of an exception.
        return null;
    }

    private OctetStringPair(final SequenceObject sequence) {
        // Any version other than 0 is rejected.
        if (!IntegerObject.getInstance(sequence.getObjectAt(0)).hasValue(0)) {
            throw new IllegalArgumentException("unknown version of sequence");
        }
        firstOctets = ByteArrays.copyOf(OctetStringObject.getInstance(sequence.getObjectAt(1)).getOctets());
        secondOctets = ByteArrays.copyOf(OctetStringObject.getInstance(sequence.getObjectAt(2)).getOctets());
    }

    public OctetStringPair(final byte[] array, final byte[] array2) {
        this.firstOctets = ByteArrays.copyOf(array);
        this.secondOctets = ByteArrays.copyOf(array2);
    }

    @Override
    public final PrimitiveObject toASN1Primitive() {
        final EncodableVector vector = new EncodableVector();
        vector.add(new IntegerObject(0L));
        vector.add(new OctetStringObject(this.firstOctets));
        vector.add(new OctetStringObject(this.secondOctets));
        return new EncodedSequence(vector);
    }
}
