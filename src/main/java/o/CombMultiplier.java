/*
 * Multiplies a point by a scalar with a fixed-point comb: a per-point table cached on the curve is
 * indexed by one column of scalar bits per round, doubling in between.
 */
package o;

import java.math.BigInteger;

public final class CombMultiplier extends CombBaseMultiplier {
    @Override
    protected final CurvePoint multiply(CurvePoint point, BigInteger bigInteger) {
        int i;
        Curve curve = point.getCurve();
        BigInteger order = curve.getOrder();
        if (order == null) {
            // Without a known order the width bound is the field size plus one bit.
            i = curve.getFieldSize() + 1;
        } else {
            i = order.bitLength();
        }
        if (bigInteger.bitLength() > i) {
            throw new IllegalStateException("fixed-point comb doesn't support scalars larger than the curve order");
        } else {
            Curve curve2 = point.getCurve();
            CombLookup lookup = (CombLookup) curve2.getOrCreate(point, "bc_fixed_point", new FixedWindowTableBuilder(curve2, point));
            PrecomputedTable table = lookup.table;
            int i3 = lookup.width;
            // Columns per tooth, rounded up: 256 bits with width 5 give 52, padding the scalar to
            // 260 bits.
            int length = ((i + i3) - 1) / i3;
            CurvePoint infinity = curve.infinity();
            int i4 = length * i3;
            int[] bits = ScalarBits.toBits(i4, bigInteger);
            for (int i5 = 0; i5 < length; i5++) {
                int i6 = 0;
                int i7 = i4 - 1;
                // Runs exactly width times, stepping down by length, so the index lies in 0 to
                // 2^width - 1.
                for (int i8 = i7 - i5; i8 >= 0; i8 -= length) {
                    int i9 = bits[i8 >>> 5] >>> (i8 & 31);
                    // Reduces to i6 = (i6 << 1) | (i9 & 1), appending the current bit, highest
                    // position first.
                    i6 = ((i6 ^ (i9 >>> 1)) << 1) ^ i9;
                }
                infinity = infinity.add(infinity).add(table.lookup(i6));
            }
            return infinity.finish(lookup.offset);
        }
    }
}
