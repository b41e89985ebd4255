/*
 * Wraps a three-element ASN.1 sequence as version, attributes and name. getInstance returns a
 * Module unchanged, parses any other non-null object into a sequence, and yields null for null.
 */
package o;

public final class Module extends Encodable {
    private Sequence sequence;
    public Version version;
    public Attributes attributes;
    public Name name;

    private Module(Sequence sequence) {
        this.sequence = sequence;
        // Any length other than 3 is rejected before a field is read.
        if (sequence.size() != 3) {
            throw new IllegalArgumentException("sequence wrong size for a certificate");
        }

        int pos = 0;
        Element element = sequence.get(pos++);
        if (element instanceof Version) {
            this.version = (Version) element;
        } else {
            // An element that is not already a Version is reparsed as a sequence; a null element
            // leaves the field null.
            this.version = element != null ? new Version(Sequence.getInstance(element)) : null;
        }

        element = sequence.get(pos++);
        if (element instanceof Attributes) {
            this.attributes = (Attributes) element;
        } else {
            this.attributes = element != null ? new Attributes(Sequence.getInstance(element)) : null;
        }

        this.name = Name.getInstance(sequence.get(pos++));
    }

    @Override
    public final Primitive toASN1Primitive() {
        // This returns the stored sequence rather than re-encoding the fields, so later changes to
        // them are not reflected.
        return this.sequence;
    }

    public static Module getInstance(Object obj) {
        if (obj instanceof Module) {
            return (Module) obj;
        }
        if (obj != null) {
            return new Module(Sequence.getInstance(obj));
        }
        return null;
    }
}
