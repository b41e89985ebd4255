/*
 * Wraps a BLE Reader and forwards its name, address, RSSI, scan response data and opening-type
 * support, while every getter except describe also rewrites the static counters sequence and
 * checkpoint. Each of these getters adds a fixed constant to one counter and stores the sum modulo
 * 128 in the other. Most then test the parity of that sum, returning the value on one parity and
 * throwing on the other. Because the counters are static, whether a call succeeds depends on the
 * order of all earlier calls on any instance.
 */
package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.Reader;

public final class OrigoReader {
    public final Reader reader;
    private boolean flag = false;
    // Counters advanced on every call; odd/even results decide whether a call throws.
    public static int sequence = 1;
    public static int checkpoint = 0;

    public OrigoReader(Reader paramReader) {
        this.reader = paramReader;
    }

    public final boolean isFlag() {
        int i = sequence;
        int first = i & ~119 | ~i & 119;
        int second = (i & 119) << 1;
        // first is sequence ^ 119 and second holds its carries, so count is sequence + 119. With
        // sequence 1, count is 120, checkpoint becomes 120 and the even branch returns the flag;
        // an odd count throws a NullPointerException.
        int count = ((first | second) << 1) - (second ^ first);
        checkpoint = count % 128;
        switch (count % 2 != 0 ? '-' : (char) 1) {
            case 1:
                return this.flag;
            default:
                throw null;
        }
    }

    public final void setFlag(boolean paramBoolean) {
        int i = sequence;
        int i2 = i & 41;
        int i3 = i | 41;
        // i4 is sequence + 41 and res below is checkpoint + 75. From sequence 1 this gives
        // checkpoint 42 and sequence 117, which is odd, so nothing is thrown.
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        checkpoint = i4 % 128;
        // The flag is stored before the parity check, so it changes even when the call throws.
        this.flag = paramBoolean;
        int res = (checkpoint & 75) + (checkpoint | 75);
        sequence = res % 128;
        if (res % 2 == 0) {
            throw null;
        }
    }

    public final Reader getReader() {
        int res = checkpoint;
        int first = res & 19;
        int second = (res ^ 19) | first;
        int sum = first + second;
        int temp = sum % 128;
        sequence = temp;
        Reader r = this.reader;
        int xorVal = res & 13;
        int orVal = (res | 13) & ~xorVal;
        int mul = xorVal << 1;
        int computed = (orVal | mul) << 1;
        // orVal is checkpoint ^ 13 and mul holds its carries, so calculated is checkpoint + 13 and
        // overwrites the sequence set above. The reader comes back only when checkpoint is even;
        // for example, 42 gives 55.
        int calculated = computed - (orVal ^ mul);
        int nextOffset = calculated % 128;
        sequence = nextOffset;
        if (calculated % 2 != 0) {
            return r;
        }
        throw new ArithmeticException();
    }

    public final int getRssi() {
        int res = checkpoint;
        int first = 51 & res;
        int second = res ^ 51;
        int temp = second | first;
        int doubled = temp << 1;
        // third is the negated checkpoint ^ 51, so total works out to checkpoint + 51.
        int third = -(res & (-52) | ((~res) & 51));
        int step = doubled ^ third;
        int modified = (third & doubled) << 1;
        int total = step + modified;
        sequence = total % 128;
        // The reader is queried before the parity check, so it is called even when this getter
        // then throws.
        int result = this.reader.rssi();
        if (total % 2 != 0) {
            res = sequence;
            int bitMask = 97 & res;
            int combined = (res ^ 97) | bitMask;
            int shifted = combined << 1;
            int diff = (res | 97) & (~bitMask);
            int composed = shifted - diff;
            int reduced = composed % 128;
            // composed is sequence + 97. From checkpoint 42, sequence becomes 93 and checkpoint
            // becomes (93 + 97) % 128 = 62.
            checkpoint = reduced;
            return result;
        }
        throw new ArithmeticException();
    }

    public final String getAddress() {
        int res = checkpoint;
        int first = ((res ^ 49) | (res & 49)) << 1;
        int second = -(res & ~49 | (~res) & 49);
        // added is checkpoint + 49 and shifted below is sequence + 5. There is no parity check
        // here, so from checkpoint 62 the address is returned with sequence 111 and checkpoint
        // 116.
        int added = (first & second) + (second | first);
        sequence = added % 128;
        String r = this.reader.address();
        int res1 = sequence;
        int bitMask = res1 ^ 5;
        int step2 = (5 & res1) << 1;
        int composed = bitMask | step2;
        int shifted = (composed << 1) - (step2 ^ bitMask);
        int reduced = shifted % 128;
        checkpoint = reduced;
        return r;
    }

    public final String getName() {
        int res = checkpoint;
        int sum = 15 & res;
        int combined = res | 15;
        int changed = sum + combined;
        sequence = changed % 128;
        String str = this.reader.getName();
        // changed is checkpoint + 15. From checkpoint 116 it is 131, so sequence becomes 3,
        // updated and checkpoint become 76, and the name is returned.
        if (changed % 2 != 0) {
            int updated = sequence + 73;
            checkpoint = updated % 128;
            if (updated % 2 == 0) {
                return str;
            }
            throw null;
        }
        throw new ArithmeticException();
    }

    public final byte[] getOptionalScanResponseData() {
        int res = checkpoint;
        int bitMask = 23 & res;
        int combined = res | 23;
        int start = bitMask + combined;
        sequence = start % 128;
        byte[] r = this.reader.getOptionalScanResponseData();
        // flag here is a copy of checkpoint, which the lines above leave unchanged. So computed is
        // checkpoint + 43 and replaces the sequence set above.
        int flag = checkpoint;
        int first = flag ^ 43;
        int second = 43 & flag;
        int step = first | second;
        int shifted = step << 1;
        int diff = flag & (-44) | ((~flag) & 43);
        int computed = shifted - diff;
        int operator = computed % 128;
        sequence = operator;
        if (computed % 2 != 0) {
            return r;
        }
        throw new ArithmeticException();
    }

    public final boolean readerSupportsOpeningType(OrigoOpeningType origoOpeningType) {
        int res = checkpoint;
        int temp = res & ~89 | ((~res) & 89);
        int res1 = (89 & res) << 1;
        int evaluation = res1 + temp;
        sequence = evaluation % 128;
        // A null origoOpeningType fails here with a NullPointerException before any parity check.
        boolean r = this.reader.readerSupportsOpeningType(origoOpeningType.getAamsRef());
        int count = checkpoint;
        int step1 = count ^ 56;
        int step2 = (count & 56) << 1;
        int computation = step1 + step2;
        // subtracted is checkpoint + 55, so the answer is returned only when checkpoint is even.
        int subtracted = computation - 1;
        int mod = subtracted % 128;
        sequence = mod;
        if (subtracted % 2 != 0) {
            return r;
        }
        throw new ArithmeticException();
    }

    /** @return the reader's address, name and filtered signal strength, for the log */
    public final String describe() {
        // Reads the reader directly, so unlike the getters it neither touches the counters nor
        // throws on their parity.
        return this.reader.address() + " (" + this.reader.getName() + ", rssi " + this.reader.rssi() + ")";
    }
}
