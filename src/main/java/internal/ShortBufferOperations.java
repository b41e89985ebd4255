/*
 * Declares, on top of BaseOperations, a set of operations whose positions, lengths and results are
 * all typed as short. Several of them pair a byte array with short offsets and lengths for
 * copying, comparing, digesting or transforming ranges.
 */
package internal;

public interface ShortBufferOperations extends BaseOperations {
    /**
     * Because every size, offset and count is a short, values are confined to -32768 through
     * 32767.
     */
    short getSize();

    short combineShorts(short s, short s2);

    void setRange(short s, short s2, short s3);

    byte readByte(short s, short s2);

    byte transformBlock(byte[] bArr, short s, short s2, short s3, short s4);

    short getOffset();

    short computeRegion(short s, short s2, short s3, short s4, short s5);

    void setOffset(short s);

    short compareShorts(short s, short s2);

    short selectShort(short s, short s2, short s3);

    /**
     * Takes two shorts for this side, then a byte array with two shorts for the other side, and
     * returns a short result.
     */
    short compareWithBuffer(short s, short s2, byte[] bArr, short s3, short s4);

    void storeBlock(short s, short s2, short s3, short s4, short s5, short s6);

    void copyToBuffer(short s, short s2, short s3, byte[] bArr, short s4);

    byte readRegionByte(short s, short s2, short s3, short s4, short s5);

    short getCapacity();

    short subtractShorts(short s, short s2);

    short readIntoBuffer(short s, short s2, byte[] bArr, short s3, short s4);

    /**
     * Returns a short from a byte array and two shorts, while digest below writes into a byte
     * array at a short offset and returns nothing.
     */
    short digestBlock(byte[] bArr, short s, short s2);

    void digest(byte[] bArr, short s);

    short getCount();

    short fillRange(short s, short s2, byte b);

    short copyRange(short s, short s2, short s3, short s4);

    short writeFromBuffer(byte[] bArr, short s, short s2, short s3, short s4);

    void clearRange(short s, short s2);

    short foldShorts(short s, short s2);

    /**
     * Takes no arguments and returns nothing, so it acts only on the implementer's own state.
     */
    void reset();

    short mixShorts(short s, short s2);
}
