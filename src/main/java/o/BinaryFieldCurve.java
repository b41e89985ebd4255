/*
 * Defines a curve over a binary field of degree 571 and packs its points into flat long arrays for
 * lookups. A static block decodes one hex coefficient, which the constructor installs as b, and
 * also stores its square root; every instance shares both. Each coordinate takes 9 longs (576
 * bits, enough for 571). Points rebuilt from a table get the static one-element defaultDelegates
 * array as their zs argument.
 */
package o;

import java.math.BigInteger;

public final class BinaryFieldCurve extends EllipticCurve.BinaryField {
    private static final FieldElement[] defaultDelegates;
    private static Field571Element fieldModulus;
    static final Field571Element generator;
    /**
     * Built per instance with null coordinates, so each instance made by cloneCurve gets its own
     * infinity point, which infinityPoint returns.
     */
    private Curve571Point pointAtInfinity = new Curve571Point(this, null, null);

    static {
        defaultDelegates = new FieldElement[]{new Field571Element(CurveConstants.ONE)};
        Field571Element coefficient = new Field571Element(new BigInteger(1, HexCodec.decode("02F40E7E2221F295DE297117B7F3D62F5C6A97FFCB8CEFF1CD6BA8CE4A9A18AD84FFABBD8EFA59332BE7AD6756A66E294AFD185A78FF12AA520E4DE739BACA0C7FFEFF7F2955727A")));
        fieldModulus = coefficient;
        generator = (Field571Element) coefficient.squareRoot();
    }

    @Override // o.EllipticCurve.BinaryField
    public final PointTable buildLookupTable(CurvePoint[] points, int length) {
        // Each entry holds 9 words of x followed by 9 words of y.
        final long[] table = new long[length * 18];
        // offset grows by 18 per entry, so entry i starts at 18*i; with length 3 the table holds
        // 54 longs and entry 2 starts at 36. points must have at least length entries, or
        // ArrayIndexOutOfBoundsException is thrown.
        int offset = 0;
        for (int i = 0; i < length; i++) {
            CurvePoint point = points[i];
            LongWords.copy(((Field571Element) point.rawX()).words, table, offset);
            LongWords.copy(((Field571Element) point.rawY()).words, table, offset + 9);
            offset += 18;
        }
        return new AbstractPointTable() {
            @Override // o.AbstractPointTable
            public final int size() {
                return length;
            }

            private CurvePoint makePoint(long[] x, long[] y) {
                BinaryFieldCurve binaryFieldCurve = BinaryFieldCurve.this;
                return new Curve571Point(binaryFieldCurve, new Field571Element(x), new Field571Element(y), BinaryFieldCurve.defaultDelegates);
            }

            // Reads every entry and keeps only the wanted one through a mask, so the index does not show in timing.
            @Override // o.AbstractPointTable
            public final CurvePoint lookup(int index) {
                int position = 0;
                long[] x = new long[9];
                long[] y = new long[9];
                for (int i = 0; i < length; i++) {
                    // For i equal to index, (0 - 1) >> 31 is -1, which widens to a long with all
                    // 64 bits set and lets that entry through. For i=2 and index=3, (1 - 1) >> 31
                    // is 0 and the entry is masked out. An index of length or more matches no
                    // entry and yields all-zero words.
                    long mask = ((i ^ index) - 1) >> 31;
                    for (int word = 0; word < 9; word++) {
                        // x and y start zeroed and every unselected entry adds zero through XOR,
                        // so only the selected entry's words remain.
                        x[word] = x[word] ^ (table[position + word] & mask);
                        y[word] = y[word] ^ (table[position + 9 + word] & mask);
                    }
                    position += 18;
                }
                return makePoint(x, y);
            }

            @Override // o.AbstractPointTable
            public final CurvePoint lookupByIndex(int index) {
                // Reads directly without masking, so timing and memory access depend on index; an
                // index below 0 or at least length throws ArrayIndexOutOfBoundsException.
                long[] x = new long[9];
                long[] y = new long[9];
                int position = index * 18;
                for (int word = 0; word < 9; word++) {
                    x[word] = table[position + word];
                    y[word] = table[position + 9 + word];
                }
                return makePoint(x, y);
            }
        };
    }

    @Override // o.EllipticCurve
    public final EllipticCurve cloneCurve() {
        // Returns a new instance; the static coefficient and constants stay shared, and only the
        // infinity point is new.
        return new BinaryFieldCurve();
    }

    @Override // o.EllipticCurve.BinaryField
    public final CurvePoint infinityPoint() {
        return this.pointAtInfinity;
    }

    public BinaryFieldCurve() {
        // 571 matches fieldSize(); the coordinate system 6 set below is the only one
        // supportsCoordinateSystem accepts.
        super(571, 2, 5, 10);
        this.a = new Field571Element(BigInteger.valueOf(1L));
        this.b = fieldModulus;
        this.order = new BigInteger(1, HexCodec.decode("03FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE661CE18FF55987308059B186823851EC7DD9CA1161DE93D5174D66E8382E9BB2FE84E47"));
        this.cofactor = BigInteger.valueOf(2L);
        this.coordinateSystem = 6;
    }

    @Override // o.EllipticCurve
    public final int fieldSize() {
        return 571;
    }

    @Override // o.EllipticCurve
    public final FieldElement toFieldElement(BigInteger bigInteger) {
        return new Field571Element(bigInteger);
    }

    @Override // o.EllipticCurve.BinaryField
    public final CurvePoint createPoint(FieldElement x, FieldElement y, FieldElement[] zs) {
        return new Curve571Point(this, x, y, zs);
    }

    @Override // o.EllipticCurve.BinaryField
    public final CurvePoint createPoint(FieldElement x, FieldElement y) {
        return new Curve571Point(this, x, y);
    }

    @Override // o.EllipticCurve
    public final boolean supportsCoordinateSystem(int coordinateSystem) {
        return coordinateSystem == 6;
    }

    @Override // o.EllipticCurve
    public final boolean isSpecialForm() {
        return false;
    }
}
