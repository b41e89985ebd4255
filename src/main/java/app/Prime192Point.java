/*
 * Implements addition, doubling, tripling and negation on Jacobian points whose single z
 * coordinate is kept in zs[0], working directly on 6-word int arrays through Prime192Field. Each
 * formula first checks for infinity or a zero y, and skips multiplications when a z equals one.
 * Scratch arrays are reused in a fixed order, so each buffer is overwritten only after its last
 * read. Results are fresh points on the same curve, and detach returns an affine copy with no
 * curve.
 */
package app;

// Point in Jacobian coordinates over a 192-bit prime field.
public final class Prime192Point extends CurvePoint.PrimePoint {
    Prime192Point(Curve curve, FieldElement x, FieldElement y, FieldElement[] zs) {
        super(curve, x, y, zs);
    }

    Prime192Point(Curve curve, FieldElement x, FieldElement y) {
        super(curve, x, y);
    }

    @Override
    public final CurvePoint add(CurvePoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        // Object identity, not value equality, selects doubling here; equal but distinct points
        // are caught after h and r are computed.
        if (this == other) {
            return twice();
        }
        Curve curve = getCurve();
        Prime192FieldElement x1 = (Prime192FieldElement) this.x;
        Prime192FieldElement y1 = (Prime192FieldElement) this.y;
        Prime192FieldElement x2 = (Prime192FieldElement) other.getXCoord();
        Prime192FieldElement y2 = (Prime192FieldElement) other.getYCoord();
        Prime192FieldElement z1 = (Prime192FieldElement) this.zs[0];
        Prime192FieldElement z2 = (Prime192FieldElement) other.getZCoord(0);
        int[] wide = new int[12];
        int[] t2 = new int[6];
        int[] t3 = new int[6];
        int[] t4 = new int[6];
        boolean z1IsOne = z1.isOne();
        int[] u2;
        int[] s2;
        // u2 = x2·z1² and s2 = y2·z1³ bring the other point onto this point's z scale; with z1
        // equal to one they are just x2 and y2.
        if (z1IsOne) {
            u2 = x2.value;
            s2 = y2.value;
        } else {
            Prime192Field.square(z1.value, t3);
            Prime192Field.multiply(t3, x2.value, t2);
            Prime192Field.multiply(t3, z1.value, t3);
            Prime192Field.multiply(t3, y2.value, t3);
            u2 = t2;
            s2 = t3;
        }
        boolean z2IsOne = z2.isOne();
        int[] u1;
        int[] s1;
        // Likewise u1 = x1·z2² and s1 = y1·z2³, held in wide and t4 when z2 is not one.
        if (z2IsOne) {
            u1 = x1.value;
            s1 = y1.value;
        } else {
            Prime192Field.square(z2.value, t4);
            Prime192Field.multiply(t4, x1.value, wide);
            Prime192Field.multiply(t4, z2.value, t4);
            Prime192Field.multiply(t4, y1.value, t4);
            u1 = wide;
            s1 = t4;
        }
        int[] h = new int[6];
        Prime192Field.subtract(u1, u2, h);
        // r takes t2, which may hold u2, so h must be computed from u2 first.
        int[] r = t2;
        Prime192Field.subtract(s1, s2, r);
        // Any nonzero limb of h means the x coordinates differ, and the general formula applies.
        for (int i = 0; i < 6; i++) {
            if (h[i] != 0) {
                int[] hSquared = t3;
                Prime192Field.square(h, hSquared);
                int[] g = new int[6];
                Prime192Field.multiply(hSquared, h, g);
                // v reuses t3 after s2 was read into r. v = u1·h² must also be formed before wide,
                // which may hold u1, is overwritten by the wide product of s1 and the negated h³.
                int[] v = t3;
                Prime192Field.multiply(hSquared, u1, v);
                Prime192Field.negate(g, g);
                UInt192.multiplyWide(s1, g, wide);
                Prime192Field.reduce32(UInt192.addBothTo(v, v, g), g);
                // x3 takes t4, whose s1 value was last read in the wide product above.
                Prime192FieldElement x3 = new Prime192FieldElement(t4);
                Prime192Field.square(r, x3.value);
                Prime192Field.subtract(x3.value, g, x3.value);
                Prime192FieldElement y3 = new Prime192FieldElement(g);
                Prime192Field.subtract(v, x3.value, y3.value);
                Prime192Field.multiplyAddToExt(y3.value, r, wide);
                Prime192Field.reduce(wide, y3.value);
                // z3 = h·z1·z2, with any factor equal to one left out.
                Prime192FieldElement z3 = new Prime192FieldElement(h);
                if (!z1IsOne) {
                    Prime192Field.multiply(z3.value, z1.value, z3.value);
                }
                if (!z2IsOne) {
                    Prime192Field.multiply(z3.value, z2.value, z3.value);
                }
                FieldElement[] zCoords = {z3};
                return new Prime192Point(curve, x3, y3, zCoords);
            }
        }
        // Equal x: the points are equal (double) or opposite (infinity).
        for (int i = 0; i < 6; i++) {
            if (r[i] != 0) {
                return curve.getInfinity();
            }
        }
        return twice();
    }

    @Override
    public final CurvePoint threeTimes() {
        // With y zero the double is infinity, so 3P equals P.
        if (isInfinity() || this.y.isZero()) {
            return this;
        }
        return twice().add(this);
    }

    @Override
    public final CurvePoint twice() {
        if (isInfinity()) {
            return this;
        }
        Curve curve = getCurve();
        Prime192FieldElement y1 = (Prime192FieldElement) this.y;
        // A zero y marks a point of order two, whose double is infinity.
        if (y1.isZero()) {
            return curve.getInfinity();
        }
        Prime192FieldElement x1 = (Prime192FieldElement) this.x;
        Prime192FieldElement z1 = (Prime192FieldElement) this.zs[0];
        int[] t1 = new int[6];
        int[] t2 = new int[6];
        int[] y1Squared = new int[6];
        Prime192Field.square(y1.value, y1Squared);
        int[] t = new int[6];
        Prime192Field.square(y1Squared, t);
        boolean z1IsOne = z1.isOne();
        int[] z1Squared = z1.value;
        if (!z1IsOne) {
            z1Squared = t2;
            Prime192Field.square(z1.value, z1Squared);
        }
        // m is formed from (x1 − z1²)(x1 + z1²); when z1 is one its value is used directly, since
        // then z1² is the same value.
        Prime192Field.subtract(x1.value, z1Squared, t1);
        int[] m = t2;
        Prime192Field.add(x1.value, z1Squared, m);
        Prime192Field.multiply(m, t1, m);
        Prime192Field.reduce32(UInt192.addBothTo(m, m, m), m);
        int[] s = y1Squared;
        Prime192Field.multiply(y1Squared, x1.value, s);
        // s = x1·y1² and t = y1⁴ are each scaled by a left shift, with the carry word folded back
        // in by reduce32.
        Prime192Field.reduce32(UIntArrays.shiftLeftInPlace(6, s), s);
        Prime192Field.reduce32(UIntArrays.shiftLeftInto(6, t, t1), t1);
        Prime192FieldElement x3 = new Prime192FieldElement(t);
        // x3 = m² − 2s, and then y3 = m(s − x3) − t1.
        Prime192Field.square(m, x3.value);
        Prime192Field.subtract(x3.value, s, x3.value);
        Prime192Field.subtract(x3.value, s, x3.value);
        Prime192FieldElement y3 = new Prime192FieldElement(s);
        Prime192Field.subtract(s, x3.value, y3.value);
        Prime192Field.multiply(y3.value, m, y3.value);
        Prime192Field.subtract(y3.value, t1, y3.value);
        Prime192FieldElement z3 = new Prime192FieldElement(m);
        // z3 = 2·y1·z1.
        Prime192Field.twice(y1.value, z3.value);
        if (!z1IsOne) {
            Prime192Field.multiply(z3.value, z1.value, z3.value);
        }
        FieldElement[] zCoords = {z3};
        return new Prime192Point(curve, x3, y3, zCoords);
    }

    @Override
    public final CurvePoint twicePlus(CurvePoint other) {
        if (this == other) {
            // Same object: this is 2P + P; infinity or a zero y returns this unchanged.
            return (isInfinity() || this.y.isZero()) ? this : twice().add(this);
        } else if (isInfinity()) {
            return other;
        } else {
            if (other.isInfinity()) {
                return twice();
            }
            // A zero y makes 2P infinity, so the sum is just the other point.
            if (this.y.isZero()) {
                return other;
            }
            return twice().add(other);
        }
    }

    @Override
    public final CurvePoint negate() {
        if (isInfinity()) {
            return this;
        }
        // In Jacobian form only y changes sign; x and the z array are passed as they are.
        return new Prime192Point(this.curve, this.x, this.y.negate(), this.zs);
    }

    @Override
    public final CurvePoint detach() {
        // Converts to affine coordinates and drops the curve reference.
        return new Prime192Point(null, getAffineXCoord(), getAffineYCoord());
    }
}
