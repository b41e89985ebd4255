/*
 * Adds, doubles, triples and negates points of a curve over a 160-bit field held in Jacobian form,
 * working on five-int word arrays through the Field160 and Words160 helpers. add brings both
 * inputs onto a common denominator, then either builds the sum directly or, when the x coordinates
 * agree, falls back to twice or to the curve's infinity. twicePlus and threeTimes are built from
 * twice followed by add. add and twice return new points whose z is a one-element array, except
 * where an input or infinity is returned unchanged.
 */
package core;

/**
 * Point on a curve over a 160-bit field, kept in Jacobian coordinates.
 */
public final class Curve160Point extends CurvePoint.Jacobian {
    /**
     * Takes the z coordinates as an array; add and twice pass exactly one entry.
     */
    Curve160Point(Curve curve, FieldElement x, FieldElement y, FieldElement[] zs) {
        super(curve, x, y, zs);
    }

    Curve160Point(Curve curve, FieldElement x, FieldElement y) {
        super(curve, x, y);
    }

    @Override
    public final CurvePoint add(CurvePoint b) {
        // Infinity is the identity, so if either operand is infinity the other is returned
        // unchanged.
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        // The same object must go through twice, since the general formula below would reach h = 0
        // and r = 0.
        if (this == b) {
            return twice();
        }
        Curve curve = getCurve();
        Field160Element x1 = (Field160Element) x;
        Field160Element y1 = (Field160Element) y;
        Field160Element x2 = (Field160Element) b.rawX();
        Field160Element y2 = (Field160Element) b.rawY();
        Field160Element z1 = (Field160Element) zs[0];
        Field160Element z2 = (Field160Element) b.zCoord(0);
        int[] tt1 = new int[10];
        int[] t1 = new int[5];
        int[] t2 = new int[5];
        int[] t3 = new int[5];
        // When z1 is 1, u2 = x2 and s2 = y2 need no work; otherwise u2 = z1²·x2 and s2 = z1³·y2,
        // which puts b on this point's denominator.
        boolean z1IsOne = z1.isOne();
        int[] u2;
        int[] s2;
        if (z1IsOne) {
            u2 = x2.words;
            s2 = y2.words;
        } else {
            Field160.square(z1.words, t2);
            Field160.multiply(t2, x2.words, t1);
            Field160.multiply(t2, z1.words, t2);
            Field160.multiply(t2, y2.words, t2);
            u2 = t1;
            s2 = t2;
        }
        // Symmetric step: u1 = z2²·x1 and s1 = z2³·y1, kept in tt1 and t3 when z2 is not 1.
        boolean z2IsOne = z2.isOne();
        int[] u1;
        int[] s1;
        if (z2IsOne) {
            u1 = x1.words;
            s1 = y1.words;
        } else {
            Field160.square(z2.words, t3);
            Field160.multiply(t3, x1.words, tt1);
            Field160.multiply(t3, z2.words, t3);
            Field160.multiply(t3, y1.words, t3);
            u1 = tt1;
            s1 = t3;
        }
        // h = u1 − u2, and r = s1 − s2 is held in t1.
        int[] h = new int[5];
        Field160.subtract(u1, u2, h);
        Field160.subtract(s1, s2, t1);
        // a non-zero h means the x coordinates differ
        for (int i = 0; i < 5; i++) {
            if (h[i] != 0) {
                Field160.square(h, t2);
                int[] g = new int[5];
                // g = h³, then t2 = u1·h², then g is negated so that tt1 can hold the wide product
                // −s1·h³ for the y coordinate.
                Field160.multiply(t2, h, g);
                Field160.multiply(t2, u1, t2);
                Field160.negate(g, g);
                Words160.multiply(s1, g, tt1);
                // g becomes 2·u1·h² − h³, so x3 = r² − g = r² − 2·u1·h² + h³.
                Field160.reduceCarry(Words160.addBoth(t2, t2, g), g);
                // t3 may hold s1, so it is reused for x3 only after s1 has gone into tt1 above;
                // moving these steps would overwrite s1.
                Field160Element x3 = new Field160Element(t3);
                Field160.square(t1, x3.words);
                Field160.subtract(x3.words, g, x3.words);
                Field160Element y3 = new Field160Element(g);
                Field160.subtract(t2, x3.words, y3.words);
                // y3 = (u1·h² − x3)·r − s1·h³, accumulated in the wide tt1 and reduced once.
                Field160.multiplyAddToWide(y3.words, t1, tt1);
                Field160.reduceWide(tt1, y3.words);
                // z3 = h·z1·z2, skipping each factor that is 1.
                Field160Element z3 = new Field160Element(h);
                if (!z1IsOne) {
                    Field160.multiply(z3.words, z1.words, z3.words);
                }
                if (!z2IsOne) {
                    Field160.multiply(z3.words, z2.words, z3.words);
                }
                return new Curve160Point(curve, x3, y3, new FieldElement[]{z3});
            }
        }
        // same x: either the inverse point or the same point
        for (int i2 = 0; i2 < 5; i2++) {
            // h = 0 with r ≠ 0 means b is the negation of this, so the sum is infinity; r = 0
            // means equal points in different coordinates, handled by twice.
            if (t1[i2] != 0) {
                return curve.infinity();
            }
        }
        return twice();
    }

    @Override
    public final CurvePoint twice() {
        if (isInfinity()) {
            return this;
        }
        Curve curve = getCurve();
        Field160Element y1 = (Field160Element) y;
        // A point with y = 0 doubles to infinity because its tangent is vertical.
        if (y1.isZero()) {
            return curve.infinity();
        }
        Field160Element x1 = (Field160Element) x;
        Field160Element z1 = (Field160Element) zs[0];
        int[] t1 = new int[5];
        int[] t2 = new int[5];
        int[] y1Squared = new int[5];
        Field160.square(y1.words, y1Squared);
        int[] t = new int[5];
        Field160.square(y1Squared, t);
        boolean z1IsOne = z1.isOne();
        int[] z1Squared = z1.words;
        if (!z1IsOne) {
            Field160.square(z1.words, t2);
            z1Squared = t2;
        }
        // (x − z²)(x + z²) gives x² − z⁴ with one multiply; the addBoth and reduceCarry pair then
        // scales it in place into the slope term kept in t2.
        Field160.subtract(x1.words, z1Squared, t1);
        Field160.add(x1.words, z1Squared, t2);
        Field160.multiply(t2, t1, t2);
        Field160.reduceCarry(Words160.addBoth(t2, t2, t2), t2);
        // S is x·y² shifted up and folded back by reduceCarry; y⁴ is shifted into t1 the same way
        // for the y coordinate.
        Field160.multiply(y1Squared, x1.words, y1Squared);
        Field160.reduceCarry(Words.shiftUp(5, y1Squared), y1Squared);
        Field160.reduceCarry(Words.shiftUpTo(5, t, t1), t1);
        // x3 = t2² − 2S by two subtractions, then y3 = (S − x3)·t2 − t1 and z3 = 2·y·z.
        Field160Element x3 = new Field160Element(t);
        Field160.square(t2, x3.words);
        Field160.subtract(x3.words, y1Squared, x3.words);
        Field160.subtract(x3.words, y1Squared, x3.words);
        Field160Element y3 = new Field160Element(y1Squared);
        Field160.subtract(y1Squared, x3.words, y3.words);
        Field160.multiply(y3.words, t2, y3.words);
        Field160.subtract(y3.words, t1, y3.words);
        Field160Element z3 = new Field160Element(t2);
        Field160.twice(y1.words, z3.words);
        if (!z1IsOne) {
            Field160.multiply(z3.words, z1.words, z3.words);
        }
        return new Curve160Point(curve, x3, y3, new FieldElement[]{z3});
    }

    @Override
    public final CurvePoint twicePlus(CurvePoint b) {
        // For the same object the result is 3·this; with y = 0, twice is infinity, so 3P = P and
        // this is returned.
        if (this == b) {
            return (isInfinity() || this.y.isZero()) ? this : twice().add(this);
        }
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return twice();
        }
        // With y = 0, twice() is infinity, so 2·this + b is just b.
        if (this.y.isZero()) {
            return b;
        }
        return twice().add(b);
    }

    @Override
    public final CurvePoint threeTimes() {
        // y = 0 makes 2P infinity, so 3P equals P.
        return (isInfinity() || this.y.isZero()) ? this : twice().add(this);
    }

    @Override
    public final CurvePoint negate() {
        // Negating y alone negates a Jacobian point, so x and the z array are passed through.
        return isInfinity() ? this : new Curve160Point(curve, x, this.y.negate(), zs);
    }

    @Override
    public final CurvePoint withoutCurve() {
        // Rebuilds the point with no curve from xCoord() and yCoord(), through the constructor
        // that takes no z array.
        return new Curve160Point(null, xCoord(), yCoord());
    }
}
