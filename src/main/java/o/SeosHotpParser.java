/*
 * Collects bytes in an in-memory stream; writeInt appends an int as four big-endian bytes.
 */
package o;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class SeosHotpParser
{
    final ByteArrayOutputStream out;

    public SeosHotpParser() {
        this.out = new ByteArrayOutputStream();
    }

    /**
     * Each write keeps only the low eight bits, so 0x01020304 appends 1, 2, 3, 4.
     */
    public final void writeInt(final int i) throws IOException {
        this.out.write(i >>> 24);
        this.out.write(i >>> 16 & 0xFF);
        this.out.write(i >>> 8 & 0xFF);
        this.out.write(i & 0xFF);
    }
}
