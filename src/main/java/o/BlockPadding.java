/*
 * Pads a byte block and reads the padding back: addPadding fills each byte from an offset to the
 * end with the pad length, and countPadding checks that pattern and returns the length.
 */
package o;

import org.bouncycastle.crypto.InvalidCipherTextException;

public final class BlockPadding implements Padding
{
    // Every byte is inspected so the running time does not reveal where the padding breaks.
    @Override
    public final int countPadding(final byte[] array) throws InvalidCipherTextException {
        final int n = array[array.length - 1] & 0xFF;
        final byte n2 = (byte)n;
        int failed = (n > array.length ? 1 : 0) | (n == 0 ? 1 : 0);
        for (int i = 0; i < array.length; i++) {
            // With 0x03 as the last byte of a 16-byte block, only indices 13 to 15 must equal 3.
            failed |= (array.length - i <= n ? 1 : 0) & (array[i] != n2 ? 1 : 0);
        }
        if (failed != 0) {
            throw new InvalidCipherTextException("pad block corrupted");
        }
        return n;
    }
    
    @Override
    public final int addPadding(final byte[] array, int i) {
        // Offset 12 in a 16-byte array writes 4 into the last four bytes and returns 4.
        final byte b = (byte)(array.length - i);
        while (i < array.length) {
            array[i] = b;
            ++i;
        }
        return b;
    }
}
