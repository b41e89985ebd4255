/*
 * Builds a square matrix over a GaloisField whose row i is x^(2i) reduced modulo the given
 * polynomial, then inverts it by Gauss-Jordan elimination. The rows go into halfInverse, and a
 * working copy array is reduced to the identity while every row operation is mirrored on inverse.
 * Field inverses are taken by raising to 2^degree - 2. A singular matrix raises
 * ArithmeticException.
 */
package o;

public final class MatrixInverse {
    private GaloisField field;
    private GfPolynomial poly;
    /**
     * Result of the constructor, one polynomial per row of the inverted matrix.
     */
    public GfPolynomial[] inverse;
    /**
     * Rows of the matrix before inversion: entry i holds the coefficients of x^(2i) mod poly.
     */
    private GfPolynomial[] halfInverse;

    public MatrixInverse(GaloisField field, GfPolynomial polynomial) {
        this.field = field;
        poly = polynomial;
        var coefficients = polynomial.coefficients;
        var degree = coefficients.length - 1;
        var size = -1;
        // A zero in the top slot sets degree to -1, and the array allocation below then throws
        // NegativeArraySizeException.
        if (coefficients[degree] == 0) {
            degree = -1;
        }
        halfInverse = new GfPolynomial[degree];
        // rows below half the degree are x^(2i) as they are
        var i = 0;
        int half;
        while (true) {
            half = degree >> 1;
            if (i >= half) {
                break;
            }
            // For i below degree/2, 2i stays below the degree, so no reduction is needed; degree 5
            // gives x^0 and x^2 here.
            var exponent = i << 1;
            var s = new int[exponent + 1];
            s[exponent] = 1;
            halfInverse[i] = new GfPolynomial(this.field, s);
            i++;
        }
        // the remaining rows are x^(2i) reduced modulo the polynomial
        for (; half < degree; half++) {
            // Picks up where the first loop stopped; with degree 5 this covers x^4, x^6 and x^8,
            // each reduced by long division.
            var exponent = half << 1;
            var s2 = new int[exponent + 1];
            s2[exponent] = 1;
            var square = new GfPolynomial(this.field, s2);
            var rows = this.halfInverse;
            var dividend = square.coefficients;
            var divisor = poly.coefficients;
            int divisorDegree;
            // Finds the true divisor degree by skipping zero top slots; an all-zero divisor ends
            // at -1.
            for (divisorDegree = divisor.length - 1; divisorDegree >= 0 && divisor[divisorDegree] == 0; divisorDegree--) {}
            if (divisorDegree == -1) {
                throw new ArithmeticException("Division by zero");
            }
            var length = dividend.length;
            var remainder = new int[length];
            var head = GfPolynomial.headCoefficient(divisor);
            var squareField = square.field;
            // Inverts the divisor's leading coefficient by raising it to 2^degree - 2, which is 6
            // in a field of degree 3.
            var headInverse = squareField.power(head, (1 << squareField.degree) - 2);
            System.arraycopy(dividend, 0, remainder, 0, length);
            // Each pass cancels the remainder's top term by adding factor times x^shift times the
            // divisor, since adding equals subtracting in a field of 2^degree elements. Division
            // stops once the remainder's degree falls below the divisor's.
            while (true) {
                int remainderDegree;
                for (remainderDegree = remainder.length - 1; remainderDegree >= 0 && remainder[remainderDegree] == 0; remainderDegree--) {}
                if (divisorDegree > remainderDegree) {
                    break;
                }
                var currentField = square.field;
                var factor = GfMath.multiply(GfPolynomial.headCoefficient(remainder), headInverse,
                        currentField.polynomial);
                int currentDegree;
                for (currentDegree = remainder.length - 1; currentDegree >= 0 && remainder[currentDegree] == 0; currentDegree--) {}
                // shift lines the divisor's leading term up with the remainder's; a remainder of
                // degree 8 over a divisor of degree 5 gives 3.
                var shift = currentDegree - divisorDegree;
                int divisorTop;
                for (divisorTop = divisor.length - 1; divisorTop >= 0 && divisor[divisorTop] == 0; divisorTop--) {}
                int[] shifted;
                if (divisorTop == -1) {
                    shifted = new int[1];
                } else {
                    // The divisor's coefficients are placed starting at index shift, which
                    // multiplies it by x^shift.
                    shifted = new int[divisorTop + shift + 1];
                    divisorTop++;
                    System.arraycopy(divisor, 0, shifted, shift, divisorTop);
                }
                remainder = square.add(square.multiplyWithElement(shifted, factor), remainder);
            }
            // The final remainder is x^(2*half) mod poly and becomes that row.
            rows[half] = new GfPolynomial(square.field, remainder);
        }
        var coefficients3 = poly.coefficients;
        var last = coefficients3.length - 1;
        if (coefficients3[last] != 0) {
            size = last;
        }
        // size is the polynomial's degree again, so the matrix is size by size; elimination works
        // on array, and halfInverse is left as built.
        var array = new GfPolynomial[size];
        var row = size - 1;
        for (var j = row; j >= 0; j--) {
            array[j] = new GfPolynomial(this.halfInverse[j]);
        }
        inverse = new GfPolynomial[size];
        for (; row >= 0; row--) {
            // inverse starts from polynomials built from each row index and receives every row
            // operation applied to array.
            inverse[row] = new GfPolynomial(this.field, row);
        }
        for (var k = 0; k < size; k++) {
            var pivotRow = array[k];
            // Coefficient k counts as zero past a row's degree. A zero pivot is replaced by
            // swapping in the first lower row with a nonzero entry in column k, and the matching
            // inverse rows are swapped too.
            if (k < 0 || k > pivotRow.degree || pivotRow.coefficients[k] == 0) {
                var found = false;
                for (var l = k + 1; l < size; l++) {
                    var candidate = array[l];
                    if (k >= 0 && k <= candidate.degree && candidate.coefficients[k] != 0) {
                        var g = array[k];
                        array[k] = array[l];
                        array[l] = g;
                        var gfPolynomial = inverse[k];
                        inverse[k] = inverse[l];
                        inverse[l] = gfPolynomial;
                        found = true;
                        // Setting l to size ends the search at the first usable row.
                        l = size;
                    }
                }
                // No row with a nonzero entry in column k means the matrix cannot be inverted.
                if (!found) {
                    throw new ArithmeticException("Squaring matrix is not invertible.");
                }
            }
            var pivot = array[k];
            var pivotCoefficient = k >= 0 && k <= pivot.degree ? pivot.coefficients[k] : 0;
            // Scaling the pivot row by the inverse of its pivot turns the pivot into 1.
            var pivotInverse = this.field.power(pivotCoefficient, (1 << this.field.degree) - 2);
            array[k].multiplyInPlace(pivotInverse);
            inverse[k].multiplyInPlace(pivotInverse);
            // Clears column k in every other row by adding coefficient times the pivot row, since
            // c + c * 1 is 0 in characteristic 2.
            for (var i3 = 0; i3 < size; i3++) {
                if (i3 != k) {
                    var other = array[i3];
                    int coefficient;
                    if (k >= 0 && k <= other.degree) {
                        coefficient = other.coefficients[k];
                    } else {
                        coefficient = 0;
                    }
                    if (coefficient != 0) {
                        var scaledRow = array[k].multiply(coefficient);
                        var gfPolynomial2 = inverse[k].multiply(coefficient);
                        var gfPolynomial3 = array[i3];
                        gfPolynomial3.coefficients = gfPolynomial3.add(gfPolynomial3.coefficients, scaledRow.coefficients);
                        gfPolynomial3.trim();
                        gfPolynomial3 = inverse[i3];
                        gfPolynomial3.coefficients = gfPolynomial3.add(gfPolynomial3.coefficients, gfPolynomial2.coefficients);
                        gfPolynomial3.trim();
                    }
                }
            }
        }
    }
}
