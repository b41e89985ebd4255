/*
 * Point arithmetic on points stored as two base coordinates x and y plus one extra coordinate in
 * coords[0], each a FieldElement whose value sits in an int limb array. add and doubleIt carry out
 * the field work through FieldOps, FieldMath and Squarer in scratch arrays, and build new
 * ExtendedPoint objects on the same FieldContext. subtract and normalize are composed of doubleIt
 * followed by add. add, doubleIt, subtract, normalize and copy check for the identity before any
 * field work.
 */
package o;

/**
 * Curve point held with one extra coordinate next to its two base coordinates.
 */
public final class ExtendedPoint extends Point.Base {
    @Override
    public final Point add(Point paramPoint) {
        // Either operand being the identity returns the other one unchanged. Only the same object
        // triggers doubling here; equal points held in different objects take the general path and
        // reach doubleIt at the end.
        if (isIdentity())
            return paramPoint;
        if (paramPoint.isIdentity())
            return this;
        if (this == paramPoint)
            return doubleIt();

        FieldContext localCurveContext = context();
        FieldElement sv1 = (FieldElement) x;
        FieldElement su1 = (FieldElement) y;
        FieldElement sv2 = (FieldElement) paramPoint.getP();
        FieldElement su2 = (FieldElement) paramPoint.getQ();
        FieldElement sz1 = (FieldElement) coords[0];
        FieldElement sz2 = (FieldElement) paramPoint.getCoord(0);

        int[] rt1 = new int[8];
        int[] rt2 = new int[4];
        int[] rt3 = new int[4];
        int[] rt4 = new int[4];

        boolean z1IsZero = sz1.isZero();
        int[] rv2;
        int[] ru2;
        // A zero extra coordinate on this point leaves the other point's coordinates as they are;
        // otherwise they are scaled by it, giving rt2 = z1 squared times v2 and rt3 = z1 cubed
        // times u2.
        if (z1IsZero) {
            rv2 = sv2.limbs;
            ru2 = su2.limbs;
        } else {
            FieldOps.square(sz1.limbs, rt3);
            FieldOps.multiply(rt3, sv2.limbs, rt2);
            FieldOps.multiply(rt3, sz1.limbs, rt3);
            FieldOps.multiply(rt3, su2.limbs, rt3);
            rv2 = rt2;
            ru2 = rt3;
        }
        boolean z2IsZero = sz2.isZero();
        int[] rv1;
        int[] ru1;
        // The same scaling is done the other way: a nonzero z2 gives rt1 = z2 squared times v1 and
        // rt4 = z2 cubed times u1.
        if (z2IsZero) {
            rv1 = sv1.limbs;
            ru1 = su1.limbs;
        } else {
            FieldOps.square(sz2.limbs, rt4);
            FieldOps.multiply(rt4, sv1.limbs, rt1);
            FieldOps.multiply(rt4, sz2.limbs, rt4);
            FieldOps.multiply(rt4, su1.limbs, rt4);
            rv1 = rt1;
            ru1 = rt4;
        }

        int[] rtu3 = new int[4];
        // rtu3 holds the sum of the scaled first coordinates and rt2 the sum of the scaled second
        // ones; their zero tests decide between the general result, the identity and doubling.
        FieldOps.add(rv1, rv2, rtu3);
        FieldOps.add(ru1, ru2, rt2);

        // The loop only looks for a nonzero limb in rtu3. The body returns, so it runs at most
        // once.
        for (int i = 0; i < 4; i++) {
            if (rtu3[i] != 0) {
                FieldOps.square(rtu3, rt3);
                int[] rt0 = new int[4];
                FieldOps.multiply(rt3, rtu3, rt0);
                FieldOps.multiply(rt3, rv1, rt3);

                FieldOps.negate(rt0, rt0);
                FieldMath.pow(ru1, rt0, rt1);
                FieldOps.copy(FieldMath.mul(rt3, rt3, rt0), rt0);
                FieldElement newX = new FieldElement(rt4);
                FieldOps.square(rt2, newX.limbs);
                FieldOps.add(newX.limbs, rt0, newX.limbs);

                FieldElement newY = new FieldElement(rt0);
                FieldOps.add(rt3, newX.limbs, newY.limbs);
                FieldOps.mulByD(newY.limbs, rt2, rt1);
                FieldOps.cswap(rt1, newY.limbs);

                // The new extra coordinate is rtu3 multiplied by each of z1 and z2 that is
                // nonzero, matching the scaling done above.
                FieldElement newZ = new FieldElement(rtu3);
                if (!z1IsZero)
                    FieldOps.multiply(newZ.limbs, sz1.limbs, newZ.limbs);
                if (!z2IsZero)
                    FieldOps.multiply(newZ.limbs, sz2.limbs, newZ.limbs);
                Coord[] newCoords = new Coord[1];
                newCoords[0] = newZ;
                return new ExtendedPoint(localCurveContext, newX, newY, newCoords);
            }
        }

        // Matching first coordinates: identity if the second ones differ, otherwise double.
        for (int i = 0; i < 4; i++) {
            if (rt2[i] != 0) {
                return localCurveContext.getIdentity();
            }
        }

        return doubleIt();
    }

    /**
     * Doubling returns this for the identity and the context's identity when y is degenerate.
     */
    @Override
    public final Point doubleIt() {
        if (isIdentity())
            return this;
        FieldContext localCurveContext = context();
        FieldElement su1 = (FieldElement) y;

        if (su1.isDegenerate()) {
            return localCurveContext.getIdentity();
        }
        FieldElement sv1 = (FieldElement) x;
        FieldElement sz1 = (FieldElement) coords[0];
        int[] rt0 = new int[4];
        int[] rt1 = new int[4];
        int[] rt2 = new int[4];

        // rt2 becomes y squared and rt3 becomes y to the fourth power.
        FieldOps.square(su1.limbs, rt2);
        int[] rt3 = new int[4];
        FieldOps.square(rt2, rt3);

        boolean z1IsZero = sz1.isZero();
        // initialZZZ is z1 squared when z1 is nonzero; when z1 is zero, z1 itself is used.
        int[] initialZZZ = sz1.limbs;
        if (!z1IsZero) {
            FieldOps.square(sz1.limbs, rt1);
            initialZZZ = rt1;
        }

        FieldOps.add(sv1.limbs, initialZZZ, rt0);
        FieldOps.subtract(sv1.limbs, initialZZZ, rt1);
        // rt1 becomes (x - zz)(x + zz), with zz taken from initialZZZ.
        FieldOps.multiply(rt1, rt0, rt1);
        FieldOps.copy(FieldMath.mul(rt1, rt1, rt1), rt1);

        FieldOps.multiply(rt2, sv1.limbs, rt2);

        FieldOps.copy(Squarer.squareN(4, rt2), rt2);
        FieldOps.copy(Squarer.squareNInto(4, rt3, rt0), rt0);
        FieldElement newPux = new FieldElement(rt3);
        // The new x is rt1 squared plus rt2 added twice.
        FieldOps.square(rt1, newPux.limbs);
        FieldOps.add(newPux.limbs, rt2, newPux.limbs);
        FieldOps.add(newPux.limbs, rt2, newPux.limbs);

        FieldElement newPuy = new FieldElement(rt2);
        // The new y is (rt2 + new x) times rt1, plus rt0.
        FieldOps.add(rt2, newPux.limbs, newPuy.limbs);
        FieldOps.multiply(newPuy.limbs, rt1, newPuy.limbs);

        FieldOps.add(newPuy.limbs, rt0, newPuy.limbs);

        FieldElement newPuz = new FieldElement(rt1);
        // The new extra coordinate starts as y and is multiplied by z1 only when z1 is nonzero.
        FieldOps.copyInto(su1.limbs, newPuz.limbs);
        if (!z1IsZero) {
            FieldOps.multiply(newPuz.limbs, sz1.limbs, newPuz.limbs);
        }
        Coord[] newPcoords = new Coord[1];
        newPcoords[0] = newPuz;

        return new ExtendedPoint(localCurveContext, newPux, newPuy, newPcoords);
    }

    /**
     * The result is doubleIt() followed by add with pt. When both are the same object, an identity
     * or degenerate y returns this. Otherwise an identity this returns pt, an identity pt returns
     * the doubled point, and a degenerate y returns pt.
     */
    @Override
    public final Point subtract(Point pt) {
        if (this == pt) {
            if (isIdentity() || y.isDegenerate())
                return this;
            else {
                return doubleIt().add(this);
            }
        } else {
            if (isIdentity())
                return pt;
            if (pt.isIdentity()) {
                return doubleIt();
            } else {
                if (y.isDegenerate())
                    return pt;
                else {
                    return doubleIt().add(pt);
                }
            }
        }
    }

    @Override
    public final Point normalize() {
        // For any other point the result is the doubled point added to this.
        if (isIdentity() || y.isDegenerate())
            return this;
        else {
            return doubleIt().add(this);
        }
    }

    @Override
    public final Point copy() {
        if (isIdentity())
            return this;
        // The new point keeps the context, x and coords array and takes a copy of y.
        return new ExtendedPoint(context, x, y.copy(), coords);
    }

    @Override
    public final Point zero() {
        // The new point has no context and no extra coordinates, and x and y are swapped.
        return new ExtendedPoint(null, getY(), getX());
    }

    ExtendedPoint(final FieldContext paramCurveContext, final Coord paramECCoord1, final Coord paramECCoord2) {
        super(paramCurveContext, paramECCoord1, paramECCoord2);
    }

    ExtendedPoint(final FieldContext paramCurveContext, final Coord paramECCoord1, final Coord paramECCoord2,
            Coord[] paramArray) {
        super(paramCurveContext, paramECCoord1, paramECCoord2, paramArray);
    }
}
