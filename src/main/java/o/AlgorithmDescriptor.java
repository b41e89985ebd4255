/*
 * Holds an algorithm identifier with optional parameters and converts it to and from a one- or
 * two-element encoded sequence. fromObject reuses an existing instance or builds one from a
 * sequence. The sequence constructor checks the size and reads the identifier first and the
 * parameters second, and toASN1Primitive writes them back in that same order.
 */
package o;

public final class AlgorithmDescriptor extends EncodableObject {
    public ObjectIdentifier algorithm;
    public EncodableValue parameters;

    @Override
    public final PrimitiveValue toASN1Primitive() {
        // Capacity 2 fits the identifier plus the optional parameters.
        EncodableList list = new EncodableList(2);
        list.add(this.algorithm);
        EncodableValue params = this.parameters;
        // Null parameters are left out, so the result is a one-element sequence.
        if (params != null) {
            list.add(params);
        }
        return new EncodedSequence(list);
    }

    public static AlgorithmDescriptor fromObject(Object obj) {
        if (obj instanceof AlgorithmDescriptor) {
            return (AlgorithmDescriptor) obj;
        }
        if (obj != null) {
            return new AlgorithmDescriptor(ElementSequence.fromObject(obj));
        }
        return null;
    }

    public AlgorithmDescriptor(ElementSequence sequence) {
        String str;
        // Any size outside 1 to 2, such as an empty sequence, skips the reads and throws
        // IllegalArgumentException with the size in its message.
        if (sequence.size() <= 0 || sequence.size() > 2) {
            StringBuilder sb = new StringBuilder("Bad sequence size: ");
            sb.append(sequence.size());
            str = sb.toString();
        } else {
            this.algorithm = ObjectIdentifier.fromEncodable(sequence.get(0));
            if (sequence.size() == 2) {
                this.parameters = sequence.get(1);
                return;
            } else {
                this.parameters = null;
                return;
            }
        }
        throw new IllegalArgumentException(str);
    }

    public AlgorithmDescriptor(ObjectIdentifier algorithm, EncodableValue parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    /**
     * Parameters stay null here, so encoding writes only the identifier.
     */
    public AlgorithmDescriptor(ObjectIdentifier algorithm) {
        this.algorithm = algorithm;
    }
}
