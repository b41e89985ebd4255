/*
 * Holds an array of NameEntry values. The constructor converts each element of an ElementSequence
 * through NameEntry.from. toString prints one indented entry per line under a GeneralNames header,
 * and toASN1Primitive wraps the array back into a SequencePrimitive.
 */
package o;

public final class NameList extends EncodableObject {
    public final NameEntry[] names;

    NameList(ElementSequence sequence) {
        this.names = new NameEntry[sequence.size()];
        for (int i = 0; i != sequence.size(); i++) {
            this.names[i] = NameEntry.from(sequence.elementAt(i));
        }
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("GeneralNames:");
        String lineSeparator = SystemStrings.lineSeparator();
        stringBuffer.append(lineSeparator);
        for (int i = 0; i != this.names.length; i++) {
            stringBuffer.append("    ");
            stringBuffer.append(this.names[i]);
            stringBuffer.append(lineSeparator);
        }
        return stringBuffer.toString();
    }

    @Override
    public EncodedPrimitive toASN1Primitive() {
        return new SequencePrimitive(this.names);
    }

    /**
     * Null input gives null rather than an empty list. Any other value is handed to
     * ElementSequence.from.
     */
    public static NameList from(Object obj) {
        if (obj != null) {
            return new NameList(ElementSequence.from(obj));
        }
        return null;
    }
}
