/*
 * Wraps a first element plus an optional context-specific tagged value, converting between a
 * parsed Sequence and an encodable primitive while keeping its definite or indefinite length form.
 */
package app;

import java.util.Enumeration;

public final class TaggedSequence extends EncodableObject implements Encodable {
    private SequenceElement firstElement;
    private PrimitiveValue explicitTag;
    private boolean definiteLength = true;

    TaggedSequence(Sequence sequence) {
        Enumeration elements = sequence.elements();
        this.firstElement = (SequenceElement) elements.nextElement();
        if (elements.hasMoreElements()) {
            // Reads at most one element after the first, and it must carry tag class 128; any
            // further elements are never read.
            TaggedElement taggedElement = (TaggedElement) elements.nextElement();
            if (128 == taggedElement.tagClass) {
                this.explicitTag = taggedElement.content.toASN1Primitive();
            } else {
                throw new IllegalStateException("this method only valid for CONTEXT_SPECIFIC tags");
            }
        }
        // Remembered so toASN1Primitive re-encodes with the length form the sequence was parsed
        // with; the public constructor keeps the default, definite.
        this.definiteLength = sequence instanceof DefiniteSequence;
    }

    @Override
    public final Primitive toASN1Primitive() {
        ElementVector vector = new ElementVector(2);
        vector.add(this.firstElement);
        if (this.explicitTag != null) {
            vector.add(new ExplicitTagged(this.explicitTag));
        }
        if (this.definiteLength) {
            return new DefiniteSequence(vector);
        }
        return new IndefiniteSequence(vector);
    }

    public TaggedSequence(SequenceElement firstElement, PrimitiveValue explicitTag) {
        this.firstElement = firstElement;
        this.explicitTag = explicitTag;
    }
}
