/*
 * Describes a prime-field curve whose coordinates are CurveFieldElement values stored as seven int
 * words, with a set to zero, b to five, cofactor one and an order parsed from hex as a positive
 * number. It creates affine points, random field elements and a per-instance point at infinity. It
 * packs point tables into one flat int array, and lookups read that array back by scanning every
 * entry under a mask. Only coordinate system 2 is accepted.
 */
package o;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class CurveParameters extends Curve.PrimeCurve {
    /**
     * Z coordinates holding the constant one; the same array is passed to every point the lookup
     * table builds.
     */
    private static final FieldElement[] points = {new CurveFieldElement(Constants.ONE)};
    private static BigInteger q = CurveFieldElement.Q;
    /**
     * Created once per instance with null coordinates, so getInfinity returns the same object each
     * time.
     */
    private CurvePoint infinity = new CurvePoint(this, null, null);

    public CurveParameters() {
        super(q);
        this.a = new CurveFieldElement(Constants.ZERO);
        this.b = new CurveFieldElement(BigInteger.valueOf(5));
        this.order = new BigInteger(1, HexStrings.decode("010000000000000000000000000001DCE8D2EC6184CAF0A971769FB1F7"));
        this.cofactor = BigInteger.valueOf(1);
        this.coordinateSystem = 2;
    }

    @Override
    public final FieldElement randomFieldElement(SecureRandom secureRandom) {
        // Seven words per element, the same width the lookup table copies for each coordinate.
        int[] iArr = new int[7];
        FieldMath.random(secureRandom, iArr);
        return new CurveFieldElement(iArr);
    }

    @Override
    public final Point getInfinity() {
        return this.infinity;
    }

    @Override
    public final int getFieldSize() {
        return q.bitLength();
    }

    @Override
    public final FieldElement fromBigInteger(BigInteger bigInteger) {
        return new CurveFieldElement(bigInteger);
    }

    @Override
    public final Point createPointWithZs(FieldElement x, FieldElement y, FieldElement[] zs) {
        return new CurvePoint(this, x, y, zs);
    }

    @Override
    public final Point createPoint(FieldElement x, FieldElement y) {
        return new CurvePoint(this, x, y);
    }

    /**
     * The casts assume coordinates are CurveFieldElement, and tablePoints must hold at least len
     * points; entry k starts at word 14k.
     */
    @Override
    public final LookupTable createLookupTable(Point[] tablePoints, final int len) {
        // each entry holds x followed by y, 7 words apiece
        final int[] table = new int[(len * 14)];
        int offset = 0;
        for (int i = 0; i < len; i++) {
            Point point = tablePoints[i];
            IntArrays.copy(((CurveFieldElement) point.getRawX()).words, table, offset);
            IntArrays.copy(((CurveFieldElement) point.getRawY()).words, table, offset + 7);
            offset += 14;
        }
        final CurveParameters obj = this;
        return new AbstractLookupTable() {
            private Point build(int[] iArr, int[] iArr2) {
                CurveParameters position = obj;
                CurveFieldElement x = new CurveFieldElement(iArr);
                CurveFieldElement y = new CurveFieldElement(iArr2);
                // Rebuilt points get the shared z array holding one, not the z values of the point
                // that was packed.
                FieldElement[] zs = CurveParameters.points;
                return new CurvePoint(position, x, y, zs);
            }

            @Override
            public final int getSize() {
                return len;
            }

            // selects the entry at index without branching on it
            @Override
            public final Point lookupVar(int index) {
                int[] iArr = new int[7];
                int[] iArr2 = new int[7];
                int entryOffset = 0;
                for (int i = 0; i < len; i++) {
                    // mask is all ones only for the matching entry: i=2 with index=2 gives
                    // (0-1)>>31 = -1, while i=1 with index=2 gives (3-1)>>31 = 0, so just one
                    // entry is XORed into the zeroed arrays.
                    int mask = (i ^ index) - 1 >> 31;
                    for (int j = 0; j < 7; j++) {
                        iArr[j] = iArr[j] ^ (table[entryOffset + j] & mask);
                        iArr2[j] = iArr2[j] ^ (table[entryOffset + 7 + j] & mask);
                    }
                    entryOffset += 14;
                }
                // An index of len or more matches no entry, which leaves both coordinates all
                // zero.
                return build(iArr, iArr2);
            }

            // selects the entry at index without branching on it
            @Override
            public final Point lookup(int index) {
                int[] iArr = new int[7];
                int[] iArr2 = new int[7];
                int entryOffset = 0;
                for (int i = 0; i < len; i++) {
                    // Same masked scan as lookupVar; both methods read all len entries whatever
                    // the index.
                    int mask = (i ^ index) - 1 >> 31;
                    for (int j = 0; j < 7; j++) {
                        iArr[j] = iArr[j] ^ (table[entryOffset + j] & mask);
                        iArr2[j] = iArr2[j] ^ (table[entryOffset + 7 + j] & mask);
                    }
                    entryOffset += 14;
                }
                return build(iArr, iArr2);
            }
        };
    }

    @Override
    public final Curve cloneCurve() {
        // A new instance gets its own infinity point, while the static q and z array stay shared.
        return new CurveParameters();
    }

    @Override
    public final boolean supportsCoordinateSystem(int i) {
        return i == 2;
    }
}
