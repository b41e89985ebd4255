/*
 * Decodes text written in a 64-character crypt-style alphabet into bytes, four characters at a
 * time into three bytes. decode splits the input into 4-character groups plus a short tail.
 * decodeChunk turns each group into a number, and decode then writes that number out byte by byte.
 */
package core;

public abstract class CryptBase64 {
    private static final char[] ALPHABET =
            "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

    public static byte[] decode(String encoded) {
        byte[] bytes = encoded.getBytes();
        int remaining = bytes.length;
        // Three bytes per four characters: 10 characters give 7 bytes, with two full groups
        // filling 6 and the 2-character tail filling the last.
        byte[] decoded = new byte[remaining * 3 / 4];
        int writeOffset = 0;
        int readOffset = 0;
        while (true) {
            if (remaining < 4) {
                // A trailing group of three characters gives two bytes, of two characters one byte.
                if (remaining == 3) {
                    long chunk = decodeChunk(bytes, readOffset, 3);
                    for (int m = 1; m >= 0; m--) {
                        decoded[(writeOffset + m)] = (byte) (int) (chunk & 0xFF);
                        chunk >>= 8;
                    }
                }
                if (remaining == 2) {
                    decoded[writeOffset] = (byte) (int) (0xFF & decodeChunk(bytes, readOffset, 2));
                }
                // A single leftover character adds no byte; for a 5-character input, 5*3/4 = 3
                // leaves no slot for it.
                return decoded;
            } else {
                long chunk = decodeChunk(bytes, readOffset, 4);
                remaining -= 4;
                readOffset += 4;
                // The lowest byte lands at the highest index, so the first character's bits end up
                // in the group's last byte.
                for (int n = 2; n >= 0; n--) {
                    decoded[(writeOffset + n)] = (byte) (int) (chunk & 0xFF);
                    chunk >>= 8;
                }
                writeOffset += 3;
            }
        }
    }

    /**
     * Maps each of {@code count} characters from {@code offset} on to six bits
     * ('.' 0, '/' 1, digits 2-11, 'A'-'Z' 12-37, 'a'-'z' 38-63) and packs them, the first lowest.
     */
    private static final long decodeChunk(byte[] data, int offset, int count) {
        long result = 0;
        int shift = 0;
        while (count > 0) {
            count--;
            int c = data[offset];
            // Characters outside the alphabet add zero bits, the same as '.'.
            long sixBits = c == 47 ? 1L : 0L;
            if (c >= 48 && c <= 57) {
                sixBits = c - 46;
            }
            if (c >= 65 && c <= 90) {
                sixBits = c - 53;
            }
            if (c >= 97 && c <= 122) {
                sixBits = c - 59;
            }
            result += (sixBits << shift);
            shift += 6;
            offset++;
        }
        return result;
    }
}
