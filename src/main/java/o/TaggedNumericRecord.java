/*
 * Extends NumericRecord with a public RecordTag. Each constructor passes its other arguments to
 * the matching superclass constructor and then stores the tag.
 */
package o;

import java.math.BigInteger;

public final class TaggedNumericRecord extends NumericRecord
{

    public TaggedNumericRecord(RecordTag tag, RecordType type, SuspendLambda suspendLambda, BigInteger firstValue, BigInteger secondValue, byte bytes[])
    {
        super(type, suspendLambda, firstValue, secondValue, bytes);
        this.tag = tag;
    }

    public TaggedNumericRecord(RecordTag tag, RecordSource source)
    {
        super(source);
        this.tag = tag;
    }

    public RecordTag tag;
}
