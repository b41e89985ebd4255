/*
 * Holds a sequence of four optional, explicitly tagged fields: two ParameterizedIdentifiers at
 * tags 0 and 1 and two IntegerValues at tags 2 and 3. Each field falls back to a shared static
 * default. fromObject turns an encoded sequence into an instance by reading whichever tags are
 * present. toASN1Primitive writes back only the fields that differ from their defaults, so
 * decoding and re-encoding leaves out the same fields.
 */
package core;

public final class TaggedOptionalSequence extends EncodableObject {
    private static ParameterizedIdentifier defaultTag0Identifier =
            new ParameterizedIdentifier(BaseIdentifiers.primaryIdentifier, ParameterConstants.defaultParameters);
    /**
     * The tag 1 default wraps the tag 0 default, so the default objects must be built in this
     * order.
     */
    private static ParameterizedIdentifier defaultTag1Identifier =
            new ParameterizedIdentifier(ExtendedIdentifiers.secondaryIdentifier, defaultTag0Identifier);
    /**
     * The defaults for tags 2 and 3 are 20 and 1, and the encoder tests against them with equals.
     */
    private static IntegerValue defaultTag2Integer = new IntegerValue(20L);
    private static IntegerValue defaultTag3Integer = new IntegerValue(1L);
    /**
     * Each instance starts with the shared default objects, and parsing replaces only the tags it
     * finds.
     */
    public ParameterizedIdentifier tag0Identifier = defaultTag0Identifier;
    private ParameterizedIdentifier tag1Identifier = defaultTag1Identifier;
    private IntegerValue tag2Integer = defaultTag2Integer;
    private IntegerValue tag3Integer = defaultTag3Integer;

    // Reads the explicitly tagged fields 0 to 3; absent fields keep their defaults.
    private TaggedOptionalSequence(EncodedSequence sequence) {
        // Every element must be a TaggedElement or the cast fails; if a tag occurs twice, the
        // later value overwrites the earlier one.
        for (int i = 0; i != sequence.size(); i++) {
            TaggedElement element = (TaggedElement) sequence.elementAt(i);
            EncodedSequence inner;
            switch (element.tagNumber) {
                case 0: {
                    inner = EncodedSequence.fromTagged(element, true);
                    this.tag0Identifier = inner != null ? new ParameterizedIdentifier(EncodedSequence.fromObject(inner)) : null;
                    break;
                }
                case 1: {
                    inner = EncodedSequence.fromTagged(element, true);
                    this.tag1Identifier = inner != null ? new ParameterizedIdentifier(EncodedSequence.fromObject(inner)) : null;
                    break;
                }
                case 2: {
                    this.tag2Integer = IntegerValue.fromTagged(element, true);
                    break;
                }
                case 3: {
                    this.tag3Integer = IntegerValue.fromTagged(element, true);
                    break;
                }
                default: {
                    // A single tag number above 3 rejects the whole input rather than skipping the
                    // element.
                    throw new IllegalArgumentException("unknown tag");
                }
            }
        }
    }

    /**
     * Returns an existing instance unchanged and null for null; any other value goes through
     * EncodedSequence.fromObject and is then parsed.
     */
    public static TaggedOptionalSequence fromObject(Object obj) {
        if (obj instanceof TaggedOptionalSequence) {
            return (TaggedOptionalSequence) obj;
        }

        TaggedOptionalSequence sequence;
        if (obj != null) {
            sequence = new TaggedOptionalSequence(EncodedSequence.fromObject(obj));
        } else {
            sequence = null;
        }

        return sequence;
    }

    // Fields equal to their defaults are left out of the encoding.
    @Override
    public final PrimitiveValue toASN1Primitive() {
        IntegerValue integer;
        ParameterizedIdentifier identifier;
        // The capacity of 4 allows one slot per optional field, and entries are added in tag
        // order.
        EncodableList list = new EncodableList(4);
        if (!this.tag0Identifier.equals(defaultTag0Identifier)) {
            identifier = this.tag0Identifier;

            list.add(new TaggedEntry(true, 0, identifier));
        }

        if (!this.tag1Identifier.equals(defaultTag1Identifier)) {
            identifier = this.tag1Identifier;

            list.add(new TaggedEntry(true, 1, identifier));
        }

        if (!(integer = this.tag2Integer).equals(defaultTag2Integer))
            list.add(new TaggedEntry(true, 2, integer));

        if (!(integer = this.tag3Integer).equals(defaultTag3Integer))
            list.add(new TaggedEntry(true, 3, integer));

        // For example, an instance whose only change is tag2Integer set to 30 encodes as a
        // one-entry sequence holding [2] 30, while an all-default instance encodes as an empty
        // sequence.
        return new SimpleSequence(list);
    }

    /**
     * Every field keeps its default, so the encoding of a new instance is empty until fields are
     * changed.
     */
    public TaggedOptionalSequence() {}
}
