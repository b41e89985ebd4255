/*
 * Decodes UTF-8 bytes into a caller-supplied char array and returns how many chars were written.
 * It returns -1 if the input is malformed, ends mid-sequence, or the array is too small. ASCII
 * bytes are copied directly. For other bytes, the lead byte's SHORT_TABLE entry supplies its
 * initial payload bits and a state; each continuation byte then adds six bits and steps the state
 * through BYTE_TABLE until the state turns negative. The static block fills both tables when the
 * class is initialised, before decode can run.
 */
package o;

public final class Utf8Decoder {
    // Per lead byte (low 7 bits): payload bits in the high byte, start state in the low byte
    private static final short[] SHORT_TABLE = new short[128];
    // Indexed by state plus the high nibble of the next byte; -1 accepts, -2 rejects
    private static final byte[] BYTE_TABLE = new byte[112];

    public static int decode(byte[] bytes, char[] chars) {
        int index2 = 0;
        int index1 = 0;
        while (index1 < bytes.length) {
            byte b = bytes[index1];
            index1++;
            if (b >= 0) {
                // The same -1 signals both a full array and bad input, and any chars already
                // written stay in the array.
                if (index2 >= chars.length) {
                    return -1;
                }
                chars[index2] = (char) b;
                index2++;
            } else {
                // Masking with 127 turns a negative lead byte into an index from 0 to 127.
                short s = SHORT_TABLE[b & Byte.MAX_VALUE];
                int code = s >>> 8;
                byte b2 = (byte) s;
                while (b2 >= 0) {
                    // Input that ends before the sequence is complete returns -1.
                    if (index1 >= bytes.length) {
                        return -1;
                    }
                    byte b3 = bytes[index1];
                    code = (code << 6) | (b3 & 63);
                    b2 = BYTE_TABLE[((b3 & 255) >>> 4) + b2];
                    index1++;
                }
                if (b2 == -2) {
                    return -1;
                }
                // Code points above 0xFFFF need a surrogate pair. For 0x1F600 the high unit is 125
                // + 55232 = 0xD83D, and the low unit is 0x200 | 0xDC00 = 0xDE00.
                if (code > 65535) {
                    // Both units need room, so at least two free slots must remain.
                    if (index2 >= chars.length - 1) {
                        return -1;
                    }
                    chars[index2] = (char) ((code >>> 10) + 55232);
                    index2++;
                    chars[index2] = (char) (code & 0x3ff | 0xdc00);
                    index2++;
                    continue;
                }
                if (index2 >= chars.length) {
                    return -1;
                }
                chars[index2] = (char) code;
                index2++;
            }
        }
        return index2;
    }

    static {
        byte[] bArr = new byte[128];
        for (int i2 = 0; i2 <= 15; i2++) {
            bArr[i2] = 1;
        }
        for (int i3 = 16; i3 <= 31; i3++) {
            bArr[i3] = 2;
        }
        for (int i4 = 32; i4 <= 63; i4++) {
            bArr[i4] = 3;
        }
        for (int i5 = 64; i5 <= 65; i5++) {
            bArr[i5] = 0;
        }
        for (int i6 = 66; i6 <= 95; i6++) {
            bArr[i6] = 4;
        }
        bArr[96] = 5;
        for (int i7 = 97; i7 <= 108; i7++) {
            bArr[i7] = 6;
        }
        bArr[109] = 7;
        for (int i8 = 110; i8 <= 111; i8++) {
            bArr[i8] = 6;
        }
        bArr[112] = 8;
        for (int i9 = 113; i9 <= 115; i9++) {
            bArr[i9] = 9;
        }
        bArr[116] = 10;
        bArr[117] = 0;
        for (int i10 = 118; i10 <= 127; i10++) {
            bArr[i10] = 0;
        }
        for (int b3 = 0; b3 <= 111; b3++) {
            BYTE_TABLE[b3] = -2;
        }
        for (int i11 = 8; i11 <= 11; i11++) {
            BYTE_TABLE[i11] = -1;
        }
        byte[] bArr2 = BYTE_TABLE;
        bArr2[24] = 0;
        bArr2[25] = 0;
        bArr2[26] = 0;
        bArr2[27] = 0;
        bArr2[40] = 16;
        bArr2[41] = 16;
        bArr2[42] = 16;
        bArr2[43] = 16;
        bArr2[58] = 0;
        bArr2[59] = 0;
        bArr2[72] = 0;
        bArr2[73] = 0;
        bArr2[89] = 16;
        bArr2[90] = 16;
        bArr2[91] = 16;
        bArr2[104] = 16;
        byte[] bArr3 = {0, 0, 0, 0, 31, 15, 15, 15, 7, 7, 7};
        byte[] bArr4 = {-2, -2, -2, -2, 0, 48, 16, 64, 80, 32, 96};
        for (int b4 = 0; b4 < 128; b4++) {
            byte b5 = bArr[b4];
            byte mask = bArr3[b5];
            // A class whose start state is -2 skips the inner loop in decode, so a lead byte of
            // that class fails at once.
            SHORT_TABLE[b4] = (short) (bArr4[b5] | (mask & b4) << 8);
        }
    }
}
