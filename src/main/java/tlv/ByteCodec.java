/*
 * Writes and parses BER-TLV headers in byte arrays for a Java Card applet. dispatch either writes
 * a tag and length header, XORs two buffers, or tests the constructed bit of a tag. readTag,
 * readLength, readValue and readChunk parse the tag, the header size, the length value and the
 * whole element size at an offset. Offsets and lengths are passed as short, and dispatch takes its
 * inputs as boxed Short values in an Object array. Most methods read and rewrite the two static
 * counters, so which branch a call takes depends on earlier calls, and malformed headers raise an
 * ISOException with status 0x6A80.
 */
package tlv;

import javacard.framework.ISOException;

/**
 * BER-TLV tag and length encoding helpers.
 */
public final class ByteCodec {
    // Internal state counters, updated on every call; their parity picks between branches.
    private static int phase;
    /**
     * Both counters stay in 0..127 because each update takes a non-negative sum modulo 128; they
     * are static, so every caller shares them, with phase starting at 0 and cursor at 1.
     */
    private static int cursor = 1;

    /**
     * Operation 1 xors two buffers into a third, operation 2 writes a tag and
     * length header, any other operation tests the constructed-tag bit.
     */
    public static Object dispatch(Object[] args, int value, int k, int m) {
        // The operation code is the sum of value and k, so value 0 with k 2 selects header writing
        // just as value 2 with k 0 does.
        int op = value + k;
        if (op != 1) {
            if (op != 2) {
                return checkFlag(args);
            }
            // For operation 2, args holds the target buffer, the write offset, the tag and the
            // length, the last three as Short objects.
            byte[] _buf = (byte[]) args[0];
            short _cursor = ((Short) args[1]).shortValue();
            short val = ((Short) args[2]).shortValue();
            short len = ((Short) args[3]).shortValue();
            int state = (phase + 0x75) % 128;
            cursor = state;
            short pos;
            // A tag with no bits above the low byte is written as one byte; otherwise the high
            // byte goes first, so 0x9F70 becomes 9F 70 and the length field starts two bytes
            // later.
            if ((val & ~0xff) == 0) {
                pos = (short) (_cursor + 1);
                _buf[_cursor] = (byte) val;
                phase = (state + 0x31) % 128;
            } else {
                state += 123;
                phase = state % 128;
                _buf[_cursor] = (byte) (val >> 8);
                _buf[_cursor + 1] = (byte) val;
                pos = (short) (_cursor + 2);
            }
            short end;
            // Lengths up to 127 take the one-byte short form, and 128 to 255 take 0x81 plus one
            // byte; tag 0x5A with length 200 at offset 0 writes 5A 81 C8 and returns 3.
            if (len >= 0) {
                int cur = cursor;
                int next = cur + 0x39;
                phase = next % 128;
                if (next % 2 == 0 ? len <= 255 : len <= 7391) {
                    if (len >= 128) {
                        // 0x81: one length byte follows
                        short lenPos = (short) (pos + 1);
                        _buf[pos] = -127;
                        end = (short) (lenPos + 1);
                        _buf[lenPos] = (byte) len;
                        phase = (cursor + 1) % 128;
                        cursor = (phase + 0x49) % 128;
                        return end;
                    }
                    phase = (cur + 0x79) % 128;
                    end = (short) (pos + 1);
                    _buf[pos] = (byte) len;
                    cursor = (phase + 0x49) % 128;
                    return end;
                }
            }
            // 0x82: two length bytes follow
            short lenPos = (short) (pos + 1);
            _buf[pos] = -126;
            _buf[lenPos] = (byte) (len >> 8);
            _buf[lenPos + 1] = (byte) len;
            end = (short) (lenPos + 2);
            cursor = (phase + 0x77) % 128;
            cursor = (phase + 0x49) % 128;
            return end;
        }
        // Operation 1 expects src, srcOff, dst, dstOff, out, outOff and length in args, with the
        // offsets and the length as Short.
        return decodeLoop(args);
    }

    /**
     * XORs src and dst byte by byte into out for length bytes, advancing all three offsets
     * together, and yields the offset in out just past the last byte written; a length of zero or
     * less writes nothing and leaves outOff as it was.
     */
    private static Object decodeLoop(Object[] params) {
        byte[] src = (byte[]) params[0];
        short srcOff = ((Short) params[1]).shortValue();
        byte[] dst = (byte[]) params[2];
        short dstOff = ((Short) params[3]).shortValue();
        byte[] out = (byte[]) params[4];
        short outOff = ((Short) params[5]).shortValue();
        short length = ((Short) params[6]).shortValue();
        while (true) {
            short remaining = (short) (length - 1);
            if (length <= 0) {
                break;
            }
            phase = (cursor + 0x7b) % 128;
            short nextOut = (short) (outOff + 1);
            short nextSrc = (short) (srcOff + 1);
            byte b = src[srcOff];
            out[outOff] = (byte) (b ^ dst[dstOff]);
            outOff = nextOut;
            length = remaining;
            srcOff = nextSrc;
            dstOff = (short) (dstOff + 1);
        }
        int next = cursor + 0x21;
        phase = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return outOff;
    }

    /**
     * Returns the size of the tag and length fields of the TLV at the given offset.
     */
    public static short readLength(byte[] code, short offset) {
        int state = phase + 65;
        cursor = state % 128;
        short pos;
        int n;
        tag:
        {
            if (state % 2 == 0) {
                pos = offset;
                if ((code[offset] & 6) != 43) {
                    n = 0;
                    break tag;
                }
            } else {
                // In this branch a first byte with all five low bits set marks a two-byte tag,
                // whose second byte must have its top bit clear or 0x6A80 is thrown.
                pos = (short) (offset + 1);
                if ((code[offset] & 0x1f) != 31) {
                    n = 1;
                    break tag;
                }
            }
            if (code[pos] < 0) {
                throw new ISOException((short) 0x6A80);
            }
            phase = (cursor + 45) % 128;
            pos = (short) (pos + 1);
            n = 2;
        }
        byte first = code[pos];
        if (first >= 0) {
            int next = (phase + 63) % 128;
            cursor = next;
            phase = (next + 0x67) % 128;
            return (short) (n + 1);
        }
        // In the long form the low seven bits count the length bytes, so the header 9F 70 81 C8
        // gives n = 2 and a size of 2 + 1 + 1 = 4.
        short total = (short) (n + 1 + (first & 0x7f));
        int next = cursor + 0xb;
        phase = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return total;
    }

    /**
     * Returns the value of the length field of the TLV at the given offset.
     */
    public static short readValue(byte[] code, short offset) {
        short pos = (short) (offset + 1);
        // A two-byte tag must have a second byte below 0x80, which limits tags to two bytes before
        // the length field.
        if ((code[offset] & 0x1f) == 31) {
            phase = (cursor + 0x37) % 128;
            if (code[pos] < 0) {
                throw new ISOException((short) 0x6A80);
            }
            pos = (short) (pos + 1);
        }
        short next = (short) (pos + 1);
        short first = code[pos];
        // Short form: a first byte below 0x80 is the length itself.
        if (first >= 0) {
            return first;
        }
        int count = (short) (first & 0x7f);
        if (count == 1) {
            int state = phase + 0x1b;
            cursor = state % 128;
            if (state % 2 == 0) {
                return (short) (code[next] & 0x108);
            }
            // The 0x81 form reads the next byte unsigned, so 81 C8 gives 200.
            return (short) (code[next] & 0xff);
        }
        // 0x80 is the BER indefinite-length form with no length bytes, and it is reported as -1.
        if (count == 0) {
            int state = (phase + 0x51) % 128;
            cursor = state;
            int after = state + 7;
            phase = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
            return -1;
        }
        if (count > 4) {
            throw new ISOException((short) 0x6A80);
        }
        // leading length bytes beyond the last two must be zero
        while (count > 2) {
            cursor = (phase + 0x5d) % 128;
            if (code[next] != 0) {
                throw new ISOException((short) 0x6A80);
            }
            count--;
            phase = (cursor + 0x39) % 128;
            next = (short) (next + 1);
        }
        // The last two bytes form the value big-endian, and the short result keeps the low 16
        // bits, so 82 01 2C and 84 00 00 01 2C both give 300, while values of 0x8000 and above
        // come back negative.
        int high = code[next] << 8;
        int low = code[next + 1] & 0xff;
        return (short) (high + low);
    }

    /**
     * Returns the total size of the TLV at the given offset.
     */
    public static short readChunk(byte[] code, short offset) {
        phase = (cursor + 0x79) % 128;
        short pos = (short) (offset + 1);
        int n;
        // A two-byte tag adds one to the header count n and moves the length field one byte
        // further.
        if ((code[offset] & 0x1f) == 31) {
            int state = phase;
            cursor = (state + 81) % 128;
            pos = (short) (pos + 1);
            cursor = (state + 0x45) % 128;
            n = 2;
        } else {
            n = 1;
        }
        short next = (short) (pos + 1);
        short first = code[pos];
        // The short form adds the header to the length, so tag 5A with length 05 gives 1 + 1 + 5 =
        // 7.
        if (first >= 0) {
            int state = cursor;
            phase = (state + 0x67) % 128;
            int header = n + 1;
            phase = (state + 0x29) % 128;
            return (short) (header + first);
        }
        short count = (short) (first & 0x7f);
        if (count == 1) {
            phase = (cursor + 97) % 128;
            int header = n + 2;
            int size = code[next] & 0xff;
            short total = (short) (size + header);
            int state = cursor + 77;
            phase = state % 128;
            if (state % 2 != 0) {
                throw null;
            }
            return total;
        }
        if (count != 0) {
            int state = phase;
            cursor = (state + 91) % 128;
            if (count <= 4) {
                // header counts the tag bytes plus the length bytes after the 0x8X byte, and the +
                // 1 below adds that byte; tag 5A followed by 82 01 2C gives 1 + 2 + 1 + 300 = 304.
                short header = (short) (n + count);
                cursor = (state + 0x23) % 128;
                while (count > 2) {
                    short after = (short) (next + 1);
                    if (code[next] != 0) {
                        throw new ISOException((short) 0x6A80);
                    }
                    count = (short) (count - 1);
                    next = after;
                }
                short total = (short) (header + 1 + (short) ((code[next] << 8) + (code[next + 1] & 0xff)));
                int after = phase + 7;
                cursor = after % 128;
                if (after % 2 == 0) {
                    throw null;
                }
                return total;
            }
        }
        // A count of zero (0x80) or more than four length bytes ends here.
        throw new ISOException((short) 0x6A80);
    }

    /**
     * Returns the one or two byte tag at the given offset.
     */
    public static short readTag(byte[] code, short offset) {
        int state = (phase + 0x49) % 128;
        cursor = state;
        byte first = code[offset];
        short tag = (short) (first & 0xff);
        // One-byte tags come back as 0..255; a two-byte tag is packed big-endian into the short,
        // so 9F 70 gives 0x9F70, which is negative as a short.
        if ((tag & 0x1f) != 31) {
            state += 105;
            phase = state % 128;
            return tag;
        }
        int high = first << 8;
        int low = code[offset + 1] & 0xff;
        short longTag = (short) (high + low);
        int next = state + 0x53;
        phase = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return longTag;
    }

    /**
     * Tests the constructed bit of the tag in args[0]: mask 0x20 for a one-byte tag and 0x2000 for
     * a two-byte tag, whose leading byte is the high byte, so 0x6F yields TRUE and 0x5A yields
     * FALSE.
     */
    private static Object checkFlag(Object[] args) {
        short val = ((Short) args[0]).shortValue();
        int state = cursor;
        int next = (state + 95) % 128;
        phase = next;
        int num;
        if ((val & ~0xff) == 0) {
            cursor = (next + 0x2b) % 128;
            num = 0x20;
        } else {
            phase = (state + 0x5f) % 128;
            num = 0x2000;
        }
        if ((val & num) != 0) {
            int current = phase;
            cursor = (current + 0xb) % 128;
            int after = current + 91;
            cursor = after % 128;
            if (after % 2 == 0) {
                throw new ArithmeticException();
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
