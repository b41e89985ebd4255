/*
 * Holds a newly allocated copy of a byte array together with an owning Chunk; the public
 * constructor copies the source's full length.
 */
package o;

public final class ByteChunk implements Chunk {
    public byte[] data;
    public Chunk owner;

    private ByteChunk(Chunk owner, byte[] source, int offset, int length) {
        byte[] copy = data = new byte[length];
        this.owner = owner;
        System.arraycopy(source, 0, copy, 0, length);
    }

    public ByteChunk(Chunk owner, byte[] source) {
        this(owner, source, 0, source.length);
    }
}
