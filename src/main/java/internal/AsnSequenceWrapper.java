/*
 * Holds a six-element ASN.1 sequence of two integers, three octet strings and an optional
 * extension, and converts it in both directions. The public constructor builds it from parts that
 * are already typed. The private constructor parses a sequence reader by position. toASN1Primitive
 * writes the fields back in the same order, positions 0 to 5, so a value that is parsed and then
 * re-encoded keeps its layout.
 */
package internal;

public final class AsnSequenceWrapper extends AsnObjectBase {
    public int flags;
    public int version;
    public byte[] firstOctets;
    public byte[] secondOctets;
    public byte[] thirdOctets;
    public SequenceExtension extension;

    public AsnSequenceWrapper(int i, int i2, ByteSource byteSource, EncodedComponent encodedComponent, EncodedPart encodedPart, SequenceExtension sequenceExtension) {
        this.version = i;
        this.flags = i2;
        this.firstOctets = ByteConversions.toBytes(byteSource.value);
        this.secondOctets = encodedComponent.getEncoded();
        this.thirdOctets = encodedPart.getEncoded();
        this.extension = sequenceExtension;
    }

    /**
     * Expects integers at positions 0 and 1 and octet strings at positions 2 to 4; any other type
     * at those positions fails its cast.
     */
    private AsnSequenceWrapper(AsnSequenceReader sequence) {
        this.version = ((AsnIntegerValue) sequence.getObjectAt(0)).intValue();
        this.flags = ((AsnIntegerValue) sequence.getObjectAt(1)).intValue();
        this.firstOctets = ((AsnOctetStringValue) sequence.getObjectAt(2)).getOctets();
        this.secondOctets = ((AsnOctetStringValue) sequence.getObjectAt(3)).getOctets();
        this.thirdOctets = ((AsnOctetStringValue) sequence.getObjectAt(4)).getOctets();
        AsnEncodableValue encodable = sequence.getObjectAt(5);
        // Position 5 is used as is when it is already an extension and is otherwise rewrapped
        // through a sequence reader; a null entry leaves the extension null.
        this.extension = encodable instanceof SequenceExtension ? (SequenceExtension) encodable : encodable != null ? new SequenceExtension(AsnSequenceReader.fromObject(encodable)) : null;
    }

    @Override
    public final AsnPrimitiveValue toASN1Primitive() {
        AsnEncodableList list = new AsnEncodableList();
        list.add(new AsnIntegerValue(this.version));
        list.add(new AsnIntegerValue(this.flags));
        list.add(new DerOctetStringValue(this.firstOctets));
        list.add(new DerOctetStringValue(this.secondOctets));
        list.add(new DerOctetStringValue(this.thirdOctets));
        list.add(this.extension);
        return new AsnSequenceValue(list);
    }

    public static AsnSequenceWrapper getInstance(Object obj) {
        // A null argument gives null rather than an exception; anything else must be accepted by
        // AsnSequenceReader.fromObject.
        return obj != null ? new AsnSequenceWrapper(AsnSequenceReader.fromObject(obj)) : null;
    }
}
