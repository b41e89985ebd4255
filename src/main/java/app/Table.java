/*
 * Reads a FlatBuffers table from a ByteBuffer. init records the table position and locates its
 * vtable, and the accessors then resolve field offsets, indirections and vectors relative to that
 * state, so init must run first.
 */
package app;

import androidx.emoji2.text.flatbuffer.Utf8;
import androidx.emoji2.text.flatbuffer.Utf8Safe;

import java.nio.ByteBuffer;

public class Table {
    protected ByteBuffer bb;
    protected int position;
    private int vtableStart;
    private int vtableLength;
    private Utf8 utf8;

    public Table() {
        if (Utf8.DEFAULT == null) {
            Utf8.DEFAULT = new Utf8Safe();
        }

        this.utf8 = Utf8.DEFAULT;
    }

    /**
     * A field whose slot lies beyond the vtable's length is absent and yields 0. Otherwise the
     * stored short is the field's offset from the table start.
     */
    protected final int offset(int vtableOffset) {
        return vtableOffset < this.vtableLength ? this.bb.getShort(this.vtableStart + vtableOffset) : 0;
    }

    protected final int indirect(int offset) {
        return offset + this.bb.getInt(offset);
    }

    protected final int vectorLength(int offset) {
        offset += this.position;
        offset += this.bb.getInt(offset);
        return this.bb.getInt(offset);
    }

    protected final int vector(int offset) {
        offset += this.position;
        offset += this.bb.getInt(offset);
        // Skips the 4-byte element count that precedes the vector's elements.
        return offset + 4;
    }

    protected final void init(int i, ByteBuffer byteBuffer) {
        this.bb = byteBuffer;
        short length;
        if (byteBuffer != null) {
            this.position = i;
            // The table begins with a signed offset back to its vtable, and the vtable's first
            // short gives its size.
            i -= byteBuffer.getInt(i);
            this.vtableStart = i;
            length = this.bb.getShort(i);
        } else {
            length = 0;
            this.position = 0;
            this.vtableStart = 0;
        }

        this.vtableLength = length;
    }
}
