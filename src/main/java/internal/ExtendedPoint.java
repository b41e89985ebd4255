/*
 * Implements doubling, addition and derived multiples for prime-curve points whose coordinates are
 * 256-bit field elements stored as eight 32-bit words, using Jacobian x, y and a single z. Each
 * operation writes into scratch arrays and then reuses those arrays as the result's coordinates,
 * so the order of the steps decides which intermediate value is still intact. Infinity and y = 0
 * are handled before any arithmetic, because doubling such points gives infinity.
 */
package internal;

public final class ExtendedPoint extends CurvePoint.PrimePoint {
    ExtendedPoint(Curve curve, FieldElement fieldElement, FieldElement fieldElement2, FieldElement[] fieldElements) {
        super(curve, fieldElement, fieldElement2, fieldElements);
    }

    ExtendedPoint(Curve curve, FieldElement fieldElement, FieldElement fieldElement2) {
        super(curve, fieldElement, fieldElement2);
    }

    @Override
    public final CurvePoint twice() {
        // Doubling infinity gives infinity, and a point with y = 0 doubles to infinity, so both
        // return before any arithmetic runs.
        if (isInfinity()) {
            return this;
        }
        Curve curve = getCurve();
        FieldElement256 y1 = (FieldElement256) this.y;
        if (y1.isZero()) {
            return curve.getInfinity();
        }
        FieldElement256 x1 = (FieldElement256) x;
        FieldElement256 z1 = (FieldElement256) zs[0];
        int[] iArr = new int[8];
        FieldArithmetic.square(y1.value, iArr);
        int[] iArr2 = new int[8];
        FieldArithmetic.square(iArr, iArr2);
        int[] iArr3 = new int[8];
        FieldArithmetic.square(x1.value, iArr3);
        // M = 3·x², built from x² added to itself twice with the carry folded back in; no
        // curve-coefficient term is added to the slope.
        FieldArithmetic.reduce32(Int256Math.addBothTo(iArr3, iArr3, iArr3), iArr3);
        FieldArithmetic.multiply(iArr, x1.value, iArr);
        FieldArithmetic.reduce32(NatMath.shiftUp(8, iArr), iArr);
        int[] iArr4 = new int[8];
        // This array keeps a multiple of y⁴ for the final y subtraction, because the y⁴ array is
        // reused as x3 next.
        FieldArithmetic.reduce32(NatMath.shiftUpTo(8, iArr2, iArr4), iArr4);
        // x3 = M² − 2S, where S is the shifted x·y² product held in iArr.
        FieldElement256 x3 = new FieldElement256(iArr2);
        FieldArithmetic.square(iArr3, x3.value);
        FieldArithmetic.subtract(x3.value, iArr, x3.value);
        FieldArithmetic.subtract(x3.value, iArr, x3.value);
        FieldElement256 y3 = new FieldElement256(iArr);
        // y3 = M·(S − x3) minus the y⁴ multiple; iArr becomes y3's storage only after S has been
        // read for x3.
        FieldArithmetic.subtract(iArr, x3.value, y3.value);
        FieldArithmetic.multiply(y3.value, iArr3, y3.value);
        FieldArithmetic.subtract(y3.value, iArr4, y3.value);
        FieldElement256 z3 = new FieldElement256(iArr3);
        // z3 = 2·y·z; the multiply is skipped when z is one, which saves a field multiplication
        // for affine inputs.
        FieldArithmetic.twice(y1.value, z3.value);
        if (!z1.isOne()) {
            FieldArithmetic.multiply(z3.value, z1.value, z3.value);
        }
        FieldElement[] fieldElements = {z3};
        return new ExtendedPoint(curve, x3, y3, fieldElements);
    }

    @Override
    public final CurvePoint twicePlus(CurvePoint curvePoint) {
        if (this == curvePoint) {
            if (isInfinity() || y.isZero()) {
                return this;
            }
            // 2P + P = 3P; a point with y = 0 returns itself because twice() would give infinity,
            // and infinity + P = P.
            return twice().add(this);
        } else if (isInfinity()) {
            return curvePoint;
        } else {
            if (curvePoint.isInfinity()) {
                return twice();
            }
            // When y is zero, twice() is infinity, so 2P + Q is just Q.
            if (y.isZero()) {
                return curvePoint;
            }
            return twice().add(curvePoint);
        }
    }

    @Override
    public final CurvePoint threeTimes() {
        if (isInfinity() || y.isZero()) {
            return this;
        }
        // Tripling uses one doubling plus one addition, with the same infinity and y = 0 shortcuts
        // as twicePlus.
        return twice().add(this);
    }

    @Override
    public final CurvePoint negate() {
        if (isInfinity()) {
            return this;
        }
        // Reflects the point across the x-axis by negating only y; x and the z array are passed
        // through unchanged.
        return new ExtendedPoint(curve, x, y.negate(), zs);
    }

    @Override
    public final CurvePoint detach() {
        // Returns a point built from this point's affine coordinates, with a null curve.
        return new ExtendedPoint(null, getAffineX(), getAffineY());
    }

    // Adds two points given with z coordinates; equal x values lead to doubling or infinity.
    @Override
    public final CurvePoint add(CurvePoint curvePoint) {
        int[] iArr;
        int[] iArr2;
        int[] iArr7;
        int[] iArr8;
        if (isInfinity()) {
            return curvePoint;
        }
        if (curvePoint.isInfinity()) {
            return this;
        }
        if (this == curvePoint) {
            return twice();
        }
        Curve curve = getCurve();
        FieldElement256 x1 = (FieldElement256) x;
        FieldElement256 y1 = (FieldElement256) this.y;
        FieldElement256 x2 = (FieldElement256) curvePoint.getRawX();
        FieldElement256 y2 = (FieldElement256) curvePoint.getRawY();
        FieldElement256 z1 = (FieldElement256) zs[0];
        FieldElement256 z2 = (FieldElement256) curvePoint.getZ(0);
        int[] iArr3 = new int[16];
        int[] iArr4 = new int[8];
        int[] iArr5 = new int[8];
        int[] iArr6 = new int[8];
        boolean z1IsOne = z1.isOne();
        // U2 = x2·z1² and S2 = y2·z1³; when z1 is one, the raw coordinates of the other point are
        // used directly.
        if (z1IsOne) {
            iArr = x2.value;
            iArr2 = y2.value;
        } else {
            FieldArithmetic.square(z1.value, iArr5);
            FieldArithmetic.multiply(iArr5, x2.value, iArr4);
            FieldArithmetic.multiply(iArr5, z1.value, iArr5);
            FieldArithmetic.multiply(iArr5, y2.value, iArr5);
            iArr = iArr4;
            iArr2 = iArr5;
        }
        boolean z2IsOne = z2.isOne();
        // U1 = x1·z2² and S1 = y1·z2³, computed the same way with the roles of the two points
        // swapped.
        if (z2IsOne) {
            iArr7 = x1.value;
            iArr8 = y1.value;
        } else {
            FieldArithmetic.square(z2.value, iArr6);
            FieldArithmetic.multiply(iArr6, x1.value, iArr3);
            FieldArithmetic.multiply(iArr6, z2.value, iArr6);
            FieldArithmetic.multiply(iArr6, y1.value, iArr6);
            iArr7 = iArr3;
            iArr8 = iArr6;
        }
        int[] iArr9 = new int[8];
        FieldArithmetic.subtract(iArr7, iArr, iArr9);
        // H = U1 − U2 is taken first because iArr4 may hold U2 and is overwritten here by R = S1 −
        // S2.
        FieldArithmetic.subtract(iArr8, iArr2, iArr4);
        // Any nonzero word of H means the x coordinates differ, so the general formula runs once
        // and returns.
        for (int i = 0; i < 8; i++) {
            if (iArr9[i] != 0) {
                FieldArithmetic.square(iArr9, iArr5);
                int[] iArr10 = new int[8];
                FieldArithmetic.multiply(iArr5, iArr9, iArr10);
                // V = H²·U1 must be computed before the wide multiply on the next lines overwrites
                // iArr3, which may hold U1.
                FieldArithmetic.multiply(iArr5, iArr7, iArr5);
                FieldArithmetic.negate(iArr10, iArr10);
                Int256Math.multiplyWide(iArr8, iArr10, iArr3);
                // The array that held −H³ becomes 2V − H³, so x3 = R² − (2V − H³) = R² + H³ − 2V.
                FieldArithmetic.reduce32(Int256Math.addBothTo(iArr5, iArr5, iArr10), iArr10);
                FieldElement256 x3 = new FieldElement256(iArr6);
                FieldArithmetic.square(iArr4, x3.value);
                FieldArithmetic.subtract(x3.value, iArr10, x3.value);
                FieldElement256 y3 = new FieldElement256(iArr10);
                FieldArithmetic.subtract(iArr5, x3.value, y3.value);
                // Adds (V − x3)·R to the wide product S1·(−H³), then reduces the sum to give y3.
                FieldArithmetic.multiplyAddToExt(y3.value, iArr4, iArr3);
                FieldArithmetic.reduce(iArr3, y3.value);
                // z3 = H·z1·z2, where each multiply is skipped when that z is one.
                FieldElement256 z3 = new FieldElement256(iArr9);
                if (!z1IsOne) {
                    FieldArithmetic.multiply(z3.value, z1.value, z3.value);
                }
                if (!z2IsOne) {
                    FieldArithmetic.multiply(z3.value, z2.value, z3.value);
                }
                FieldElement[] fieldElements = {z3};
                return new ExtendedPoint(curve, x3, y3, fieldElements);
            }
        }
        // H is zero here, so the x coordinates match; a nonzero R means the y coordinates are
        // opposite and the sum is infinity, otherwise the points are equal and the result is a
        // doubling.
        for (int i2 = 0; i2 < 8; i2++) {
            if (iArr4[i2] != 0) {
                return curve.getInfinity();
            }
        }
        return twice();
    }
}
