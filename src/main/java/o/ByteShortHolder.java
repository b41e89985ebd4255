/*
 * Abstract holder whose subclasses set the protected short and byte fields, which the final
 * getters return unchanged.
 */
package o;

public abstract class ByteShortHolder implements ValueSource, CodedValue {
    protected short shortValue;
    protected byte byteValue;

    @Override
    public final short getShort() {
        return this.shortValue;
    }

    @Override
    public final byte getByte() {
        return this.byteValue;
    }
}
