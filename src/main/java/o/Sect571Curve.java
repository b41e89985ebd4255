/*
 * Defines a binary-field curve of degree 571, with reduction terms 2, 5 and 10 passed to the base
 * class. It uses coefficients a = 0 and b = 1, a fixed order and cofactor 4, and supports
 * coordinate system 6 only. createRawPoint produces Sect571Point instances. Lookup tables pack
 * each point's affine x and y into 9-long words apiece and rebuild points from those words.
 */
package o;

import java.math.BigInteger;

public final class Sect571Curve extends ECCurve.AbstractF2m {
    /**
     * Shared z-coordinate array holding the field element one, passed for every point rebuilt from
     * a lookup table.
     */
    private static final ECFieldElement[] INFINITY = new ECFieldElement[]{new FieldElement(ECConstants.ONE)};
    private Sect571Point infinity;

    public Sect571Curve() {
        super(571, 2, 5, 10);
        // Infinity has null coordinates; it is built once per curve and returned by getInfinity.
        this.infinity = new Sect571Point(this, null, null);
        BigInteger zero = BigInteger.valueOf(0);
        this.a = new FieldElement(zero);
        BigInteger one = BigInteger.valueOf(1);
        this.b = new FieldElement(one);
        this.order = new BigInteger(1, Hex.decode("020000000000000000000000000000000000000000000000000000000000000000000000131850E1F19A63E4B391A8DB917F4138B630D84BE5D639381E91DEB45CFE778F637C1001"));
        this.cofactor = BigInteger.valueOf(4);
        this.coordinate = 6;
    }

    @Override
    public final int getFieldSize() {
        return 571;
    }

    @Override
    public final ECPoint getInfinity() {
        return this.infinity;
    }

    @Override
    public final boolean isKoblitz() {
        return true;
    }

    @Override
    public final boolean supportsCoordinate(int coordinateSystem) {
        return coordinateSystem == 6;
    }

    @Override
    public final ECCurve cloneCurve() {
        return new Sect571Curve();
    }

    @Override
    public final ECMultiplier createDefaultMultiplier() {
        return new DefaultMultiplier();
    }

    @Override
    public final ECFieldElement fromBigInteger(BigInteger x) {
        return new FieldElement(x);
    }

    @Override
    public final ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new Sect571Point(this, x, y, zs);
    }

    @Override
    public final ECPoint createRawPoint(ECFieldElement x, ECFieldElement y) {
        return new Sect571Point(this, x, y);
    }

    @Override
    public final ECLookupTable createCacheSafeLookupTable(ECPoint[] points, final int len) {
        // Each entry takes 18 longs, with x first and then y; for len = 4 the table has 72 longs,
        // and entry 2 starts at 36.
        long[] table = new long[((len * 9) * 2)];
        int pos = 0;
        for (int i = 0; i < len; i++) {
            Nat.copy(((FieldElement) points[i].getAffineXCoord()).x, table, pos);
            Nat.copy(((FieldElement) points[i].getAffineYCoord()).x, table, pos + 9);
            pos += 18;
        }
        final long[] array = table;
        return new AbstractECLookupTable() {
            @Override
            public final int getSize() {
                return len;
            }

            @Override
            public final ECPoint lookup(int index) {
                long[] x = new long[9];
                long[] y = new long[9];
                int pos = 0;
                // Scans every entry; the mask is all ones only for the requested index.
                for (int i = 0; i < len; i++) {
                    // For index 2: at i = 2, (0 - 1) >> 31 gives -1, all ones; at i = 3, (1 - 1)
                    // >> 31 gives 0. XOR-ing masked words into the zeroed arrays copies only the
                    // matching entry while reading all entries. An index outside 0..len-1 matches
                    // nothing and yields all-zero coordinates.
                    long MASK = (long) (((i ^ index) - 1) >> 31);
                    for (int j = 0; j < 9; j++) {
                        x[j] = (array[pos + j] & MASK) ^ x[j];
                        y[j] = (array[(pos + 9) + j] & MASK) ^ y[j];
                    }
                    pos += 18;
                }
                return createPoint(x, y);
            }

            @Override
            public final ECPoint lookupVar(int index) {
                long[] x = new long[9];
                long[] y = new long[9];
                // Reads only the requested entry, so the reads depend on index; an index outside
                // 0..len-1 throws ArrayIndexOutOfBoundsException.
                int pos = index * 18;
                for (int j = 0; j < 9; j++) {
                    x[j] = array[pos + j];
                    y[j] = array[(pos + 9) + j];
                }
                return createPoint(x, y);
            }

            private ECPoint createPoint(long[] x, long[] y) {
                return new Sect571Point(Sect571Curve.this, new FieldElement(x), new FieldElement(y), Sect571Curve.INFINITY);
            }
        };
    }
}
