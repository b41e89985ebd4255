/*
 * Wraps a single ASN.1 primitive as a choice, whatever source it came from, and returns it
 * unchanged from toASN1Primitive.
 */
package core;

public final class AsnChoiceValue extends AsnObject
        implements AsnChoice {
    /**
     * Public and mutable, so outside code may replace the wrapped primitive after construction.
     */
    public AsnPrimitive value = null;

    public static AsnChoiceValue getInstance(Object object) {
        if (object == null || (object instanceof AsnChoiceValue)) {
            return (AsnChoiceValue) object;
        }
        if (!(object instanceof AsnPrimitive)) {
            throw new IllegalArgumentException("unknown object in getInstance()");
        }
        return new AsnChoiceValue((AsnPrimitive) object);
    }


    public AsnChoiceValue(SecondaryAsnValue secondary) {
        value = secondary;
    }

    /**
     * Unlike the other constructors, this one converts the encodable to its primitive form once,
     * at construction.
     */
    public AsnChoiceValue(AsnEncodable encodable) {
        value = encodable.toASN1Primitive();
    }

    private AsnChoiceValue(AsnPrimitive primitive) {
        value = primitive;
    }

    public AsnChoiceValue(PrimaryAsnValue primary) {
        value = primary;
    }

    @Override
    public final AsnPrimitive toASN1Primitive() {
        return value;
    }
}
