/*
 * Multiplies a point by a BigInteger scalar using the window method. WindowTables supplies the
 * window width based on the scalar's bit length, a table of multiples with a matching negated
 * table, and the scalar's packed digits. The digits are folded from the most significant end: each
 * one adds a table entry and then shifts by its stored count.
 */
package core;

import java.math.BigInteger;

public final class WindowMultiplier extends AbstractMultiplier {
    /**
     * Multiplies the point by the scalar, walking the window digits from the most significant end.
     * Each digit packs the table index in its upper 16 bits and the shift count in its lower 16 bits.
     */
    @Override
    protected final SuspendLambda multiplyScalar(SuspendLambda point, BigInteger scalar) {
        DeviceProperties info = WindowTables.precompute(point, WindowTables.windowWidth(scalar.bitLength()));
        SuspendLambda[] table = info.table;
        SuspendLambda[] negatedTable = info.negatedTable;
        int width = info.width;
        int[] naf = WindowTables.windowDigits(width, scalar);
        // The result starts at the domain's identity, so a scalar with no digits yields the
        // identity, and a single digit is handled only by the loop below.
        SuspendLambda positive = point.domain().identity();
        int remaining = naf.length;
        // The top digit is seeded directly instead of being accumulated onto the identity, but
        // only when at least two digits exist.
        if (remaining > 1) {
            remaining--;
            int entry = naf[remaining];
            // The arithmetic right shift keeps the sign of the digit, while the mask on the next
            // line takes the unsigned shift count.
            int digit = entry >> 16;
            int shift = entry & 65535;
            int abs = Math.abs(digit);
            // Negative digits read the negated table. Index abs >>> 1 maps odd magnitudes 1, 3, 5
            // to slots 0, 1, 2.
            SuspendLambda[] curve = digit < 0 ? negatedTable : table;
            // A small top digit is widened to use the full window. For example, with width 5 and
            // abs 3: scale = 5 - 2 = 3, slot 15 >>> 1 = 7 holds 15, and slot ((3 ^ 2) << 3) + 1
            // >>> 1 = 4 holds 9. Their sum is 24 = 3 << 3, so shift is reduced by 3 to compensate.
            if ((abs << 2) < (1 << width)) {
                int numberOfLeadingZeros = Integer.numberOfLeadingZeros(abs);
                int scale = width - (32 - numberOfLeadingZeros);
                int half = (1 << (width - 1)) - 1;
                int topBit = 1 << (31 - numberOfLeadingZeros);
                positive = curve[half >>> 1].add(curve[(((abs ^ topBit) << scale) + 1) >>> 1]);
                shift -= scale;
            } else {
                positive = curve[abs >>> 1];
            }
            positive = positive.shift(shift);
        }
        while (remaining > 0) {
            remaining--;
            int entry = naf[remaining];
            int digit = entry >> 16;
            // Each remaining digit adds its table entry and then shifts by its count, down to the
            // least significant digit.
            positive = positive.accumulate((digit < 0 ? negatedTable : table)[Math.abs(digit) >>> 1]).shift(entry & 65535);
        }
        return positive;
    }
}
