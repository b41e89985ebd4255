/*
 * Holds an ASN.1 sequence made of a version number, the integers major and minor, and an optional
 * trailing sequence. getInstance parses any other non-null input through Asn1Reader, and the
 * public constructor builds one with version 0. toASN1Primitive writes the fields back out as a
 * DER sequence in the same order.
 */
package o;

public final class SequenceParams extends Asn1Object {
    public final int major;
    public final int minor;
    public final Asn1Sequence extension;
    private final Asn1Number version;

    private SequenceParams(final Asn1Reader asn1Reader) {
        this.version = Asn1Number.getInstance(asn1Reader.getObjectAt(0));
        this.major = Asn1Number.getInstance(asn1Reader.getObjectAt(1)).intValue();
        this.minor = Asn1Number.getInstance(asn1Reader.getObjectAt(2)).intValue();
        final Asn1Encodable objectAt = asn1Reader.getObjectAt(3);
        // A ready Asn1Sequence is kept as it is, any other fourth element is re-read as a
        // sequence, and a null fourth element leaves extension null.
        this.extension = (objectAt instanceof Asn1Sequence) ? ((Asn1Sequence)objectAt) : ((objectAt != null) ? new Asn1Sequence(Asn1Reader.create(objectAt)) : null);
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        final Asn1EncodableVector asn1EncodableVector = new Asn1EncodableVector();
        asn1EncodableVector.add(this.version);
        asn1EncodableVector.add(new Asn1Number(this.major));
        asn1EncodableVector.add(new Asn1Number(this.minor));
        // Skipping a null extension means the output sequence has three elements rather than four.
        if (this.extension != null) {
            asn1EncodableVector.add(this.extension);
        }
        return new DerSequence(asn1EncodableVector);
    }

    public static SequenceParams getInstance(final Object o) {
        if (o instanceof SequenceParams) {
            return (SequenceParams)o;
        }
        if (o != null) {
            return new SequenceParams(Asn1Reader.create(o));
        }
        return null;
    }

    public SequenceParams(final int major, final int minor, final Asn1Sequence extension) {
        this.version = new Asn1Number(0L);
        this.major = major;
        this.minor = minor;
        this.extension = extension;
    }
}
