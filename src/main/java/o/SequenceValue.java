/*
 * Represents a sequence of two or three encoded values and converts it in both directions.
 * getInstance parses any other object into a ParsedSequence and reads its elements.
 * toASN1Primitive writes them back into an EncodedSequence and leaves out the third when it is
 * absent.
 */
package o;

public final class SequenceValue extends EncodableObject {
    public EncodedValue first;
    private EncodedValue second;
    private EncodedValue third;

    @Override
    public final PrimitiveObject toASN1Primitive() {
        EncodableVector removing = new EncodableVector(3);
        removing.add(this.first);
        removing.add(this.second);
        EncodedValue third = this.third;
        // The third element is optional, so a two-element instance encodes as a two-element
        // sequence.
        if (third != null) {
            removing.add(third);
        }
        return new EncodedSequence(removing);
    }

    public static SequenceValue getInstance(Object obj) {
        if (obj instanceof SequenceValue) {
            return (SequenceValue) obj;
        }
        if (obj != null) {
            return new SequenceValue(ParsedSequence.getInstance(obj));
        }
        return null;
    }

    /**
     * Needs at least two elements; any element past the third is ignored.
     */
    private SequenceValue(ParsedSequence sequence) {
        this.first = (EncodedValue) sequence.get(0);
        this.second = (EncodedValue) sequence.get(1);
        if (sequence.size() > 2) {
            this.third = (EncodedValue) sequence.get(2);
        }
    }

    public SequenceValue(EncodedValue first, EncodedValue second) {
        this.first = first;
        this.second = second;
        this.third = null;
    }
}
