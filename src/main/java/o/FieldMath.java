/*
 * Multiplies and squares twelve-word numbers held in int arrays by splitting each number into
 * six-word halves, Karatsuba style. The half products are formed in zz and combined with shifted
 * sums. The middle term is then corrected by the product of the half differences, and the final
 * carry is added from word 18 upward into the 24-word result.
 */
package o;

public abstract class FieldMath {
    public static void multiply(int[] x, int[] y, int[] zz) {
        SixWordMath.multiply(x, y, zz);
        SixWordMath.multiplyHigh(x, y, zz, 12);
        int carry = SixWordMath.addHalves(zz, zz);
        int highCarry = SixWordMath.addAt(zz, 18, zz, 12, SixWordMath.addAt(zz, 0, zz, 6, 0) + carry);
        int[] xDiff = new int[6];
        int[] yDiff = new int[6];
        // The sign of the middle term depends on whether the half differences have opposite signs
        boolean negative = SixWordMath.difference(x, x, xDiff) != SixWordMath.difference(y, y, yDiff);
        int[] diffProduct = new int[12];
        SixWordMath.multiply(xDiff, yDiff, diffProduct);
        // A negative difference product is added back and a non-negative one is subtracted, both
        // at word offset 6.
        int sum = carry + highCarry + (!negative ? WordMath.subtractFrom(12, diffProduct, zz, 6) : WordMath.addTo(12, diffProduct, zz, 6));
        WordMath.addWordAt(24, sum, zz, 18);
    }

    public static void square(int[] x, int[] zz) {
        SixWordMath.square(x, zz);
        SixWordMath.squareHigh(x, zz);
        int carry = SixWordMath.addHalves(zz, zz);
        int highCarry = SixWordMath.addAt(zz, 18, zz, 12, SixWordMath.addAt(zz, 0, zz, 6, 0) + carry);
        int[] xDiff = new int[6];
        SixWordMath.difference(x, x, xDiff);
        int[] diffSquare = new int[12];
        SixWordMath.square(xDiff, diffSquare);
        // A squared difference is never negative, so only the subtract path is needed.
        WordMath.addWordAt(24, carry + highCarry + WordMath.subtractFrom(12, diffSquare, zz, 6), zz, 18);
    }
}
