/*
 * Holds a reader's name, address, PSN and last-seen time, and equality depends only on the
 * address, compared without regard to case. The static counters lastResult and counter are shared
 * by all instances and updated on every equals and hashCode call.
 */
package app;

import java.util.Locale;
import java.util.Objects;

public class ReaderInfo {
    // Counters updated on each call; their parity selects the branches below.
    private static int lastResult = 0;
    private static int counter = 1;
    public String readerName;
    public String readerAddress;
    public String readerPSN;
    public long readerLastSeen;

    public ReaderInfo(String rName, String rAddress, String rPSN, long rLastSeen) {
        this.readerName = rName;
        this.readerAddress = rAddress;
        this.readerPSN = rPSN;
        this.readerLastSeen = rLastSeen;
    }

    @Override
    public boolean equals(Object object) {
        int state = counter;
        int xored = state & ~0x6b | ~state & 0x6b;
        int carry = (state & 0x6b) << 1;
        // The xor-and-carry steps add 107, so sum is counter + 107. From the initial counter of 1
        // that gives 108, which is even, so the comparison continues with result 108.
        int sum = (xored ^ carry) + ((carry & xored) << 1);
        int result = sum % 128;
        lastResult = result;
        if (sum % 2 != 0) {
            throw new ArithmeticException();
        }
        if (this == object) {
            int low = result & 0xd;
            int high = result | 0xd;
            // (low & high) + (low | high) equals low + high, which here is result + 13.
            int next = (low & high) + (low | high);
            counter = next % 128;
            if (next % 2 == 0) {
                throw new ArithmeticException();
            }
            return true;
        }
        if (object instanceof ReaderInfo) {
            ReaderInfo other = (ReaderInfo) object;
            // Only the address takes part, so two readers with different names, PSNs or last-seen
            // times still compare equal when their addresses match.
            boolean sameAddress = this.readerAddress.equalsIgnoreCase(other.readerAddress);
            int current = counter;
            // ~-x is x - 1, so next works out to counter + 55.
            int next = ((current | 0x37) << 1) - ~-(current ^ 0x37) - 1;
            lastResult = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return sameAddress;
        }
        int masked = result & 0x15;
        // Works out to result + 21 modulo 128, and the steps below add 63 to that value in the
        // same way.
        int updated = (((result ^ 0x15 | masked) << 1) - (~masked & (result | 0x15))) % 128;
        counter = updated;
        int shifted = (updated | 0x3f) << 1;
        int negated = -(~updated & 0x3f | updated & ~0x3f);
        int next = (shifted & negated) + (shifted | negated);
        lastResult = next % 128;
        if (next % 2 != 0) {
            throw new ArithmeticException();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int state = lastResult;
        int next = ((state | 0x75) << 1) - (state ^ 0x75);
        counter = next % 128;
        int hash;
        // Upper-casing with the root locale means the letter case of the address does not change
        // the value that is hashed.
        String address = this.readerAddress == null ? null : this.readerAddress.toUpperCase(Locale.ROOT);
        if (next % 2 == 0) {
            Object[] values = new Object[1];
            values[1] = address;
            hash = Objects.hash(values);
        } else {
            hash = Objects.hash(address);
        }
        return hash;
    }

    /**
     * Leaves the three strings null and readerLastSeen at 0.
     */
    public ReaderInfo() {}
}
