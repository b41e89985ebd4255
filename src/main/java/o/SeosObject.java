/*
 * A fixed TaggedObject that passes 14 to its parent constructor and reports type name "Disc",
 * version 0, empty data and isEnabled false; the byte constructor ignores its argument.
 */
package o;

public final class SeosObject extends TaggedObject
{
    public SeosObject() {
        super((byte) 14);
    }

    public SeosObject(byte b) {
        super((byte) 14);
    }

    @Override
    protected final byte[] getData() {
        return new byte[0];
    }

    @Override
    public final String getTypeName() {
        return "Disc";
    }

    @Override
    protected final byte getVersion() {
        return 0;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
