/*
 * Describes a 409-bit Koblitz curve over a binary field with a = 0, b = 1 and cofactor 4,
 * supporting only coordinate system 6. The constructor passes the field parameters to the base
 * class and sets the curve constants, while createPoint and toFieldElement wrap values in Point409
 * and Field409Element. createLookupTable packs point coordinates into one long array, and the
 * table it returns rebuilds points either by a full constant-time scan or by direct index.
 */
package o;

import java.math.BigInteger;

public final class Curve409 extends CurveBase.BinaryFieldCurve {
    private Point409 infinity;
    private static final FieldElement[] basePoints = {new Field409Element(CurveConstants.DEFAULT_Z)};

    @Override
    public final boolean supportsCoordinateSystem(int coordinateSystem) {
        return coordinateSystem == 6;
    }

    @Override
    public final int getFieldSize() {
        return 409;
    }

    @Override
    public final PointMultiplier createMultiplier() {
        return new DefaultPointMultiplier();
    }

    @Override
    public final CurvePoint createPoint(FieldElement x, FieldElement y, FieldElement[] zs) {
        return new Point409(this, x, y, zs);
    }

    @Override
    public final CurvePoint createPoint(FieldElement x, FieldElement y) {
        return new Point409(this, x, y);
    }

    @Override
    public final CurvePoint getInfinity() {
        return this.infinity;
    }

    @Override
    public final FieldElement toFieldElement(BigInteger bigInteger) {
        return new Field409Element(bigInteger);
    }

    @Override
    public final CurveBase copy() {
        return new Curve409();
    }

    @Override
    public final boolean isKoblitz() {
        return true;
    }

    public Curve409() {
        super(409, 87, 0, 0);
        // The point at infinity has null coordinates, and getInfinity returns this same instance
        // on every call.
        this.infinity = new Point409(this, null, null);
        this.a = new Field409Element(BigInteger.valueOf(0L));
        this.b = new Field409Element(BigInteger.valueOf(1L));
        this.order = new BigInteger(1, HexCodec.decode("7FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE5F83B2D4EA20400EC4557D5ED3E3E7CA5B4B5C83B8E01E5FCF"));
        this.cofactor = BigInteger.valueOf(4L);
        this.coordinateSystem = 6;
    }

    @Override
    public final PointTable createLookupTable(CurvePoint[] points, final int len) {
        // Each point takes 14 longs, seven x limbs then seven y limbs, so point i starts at i *
        // 14.
        final long[] table = new long[len * 14];
        int pos = 0;
        for (int i = 0; i < len; i++) {
            CurvePoint point = points[i];
            // The casts require each of the first len points to hold Field409Element coordinates.
            LongArrays.copy(((Field409Element) point.getRawX()).limbs, table, pos);
            LongArrays.copy(((Field409Element) point.getRawY()).limbs, table, pos + 7);
            pos += 14;
        }
        final Curve409 curve409 = this;
        return new BasePointTable() {
            @Override
            public final int size() {
                return len;
            }

            @Override
            public final CurvePoint lookup(int index) {
                long[] x = new long[7];
                long[] y = new long[7];
                int offset = 0;
                for (int entry = 0; entry < len; entry++) {
                    // Example: len 3, index 1 gives diff 1, 0, 3, so the masks are 0, all ones, 0
                    // and only entry 1's limbs are XORed into the zeroed x and y.
                    int diff = entry ^ index;
                    // All ones only for the requested entry, so every entry is read in constant time.
                    long mask = (diff - 1) >> 31;
                    for (int k = 0; k < 7; k++) {
                        x[k] = x[k] ^ (table[offset + k] & mask);
                        y[k] = y[k] ^ (table[(offset + 7) + k] & mask);
                    }
                    offset += 14;
                }
                return fromLimbs(x, y);
            }

            @Override
            public final CurvePoint lookupDirect(int index) {
                // Reads the slot at index * 14 straight away instead of scanning; index must be
                // below len to stay inside the packed data.
                long[] x = new long[7];
                long[] y = new long[7];
                int offset = index * 14;
                for (int k = 0; k < 7; k++) {
                    x[k] = table[offset + k];
                    y[k] = table[(offset + 7) + k];
                }
                return fromLimbs(x, y);
            }

            private CurvePoint fromLimbs(long[] x, long[] y) {
                // Rebuilt points all receive basePoints, a shared one-element array holding
                // CurveConstants.DEFAULT_Z, as their z coordinates.
                return new Point409(curve409, new Field409Element(x), new Field409Element(y), Curve409.basePoints);
            }
        };
    }
}
