package o;

public final class TrellisCodeBuilder {

    /**
     * Builds a bit matrix over all elements of the field: each element's inverse value of the
     * polynomial, multiplied by powers of the element and combined with the coefficients, is
     * spread over {@code params.degree} bit rows per row of the intermediate table.
     */
    public static BitMatrix buildTrellis(FiniteField params, FieldPolynomial sequence) {
        // There is one state per field element, so degree 4 gives 16 states.
        int trellisStates = 1 << params.degree;
        int[] symbol = sequence.coefficients;
        int inputSize = symbol.length - 1;
        // A zero leading coefficient counts as degree -1.
        if (symbol[inputSize] == 0) {
            inputSize = -1;
        }

        int[][] choice = new int[inputSize][trellisStates];
        int[][] metric = new int[inputSize][trellisStates];

        for (int j = 0; j < trellisStates; j++) {
            // For a nonzero element, raising it to 2^degree − 2 gives its inverse, and zero stays
            // zero.
            metric[0][j] = params.power(sequence.evaluateAt(j),
                    (1 << params.degree) - 2);
        }

        for (int i = 1; i < inputSize; i++) {
            for (int j = 0; j < trellisStates; j++) {
                // Each row is the previous row multiplied by j, so row i holds metric[0][j]·j^i.
                metric[i][j] = FieldMath.multiply(metric[i - 1][j], j, params.polynomial);
            }
        }


        for (int t = 0; t < inputSize; t++) {
            for (int j = 0; j < trellisStates; j++) {
                for (int k = 0; k <= t; k++) {
                    // Indices outside 0 to degree contribute a zero coefficient.
                    choice[t][j] ^= FieldMath.multiply(metric[k][j], inputSize + k - t >= 0 && inputSize + k - t <= sequence.degree
                            ? sequence.coefficients[inputSize + k - t]
                            : 0, params.polynomial);
                }
            }
        }

        // Each row packs one bit per state into 32-bit words, so 16 states need 1 word and 33
        // states need 2.
        int[][] branch = new int[inputSize * params.degree][(trellisStates + 31) >>> 5];

        for (int i = 0; i < trellisStates; i++) {
            int u = i >>> 5;

            for (int t = 0; t < inputSize; t++) {
                int x = choice[t][i];

                int j = 0;
                while (j < params.degree) {
                    if (((x >>> j) & 1) != 0) {
                        // Bit j of the symbol goes to row (t+1)·degree − j − 1, which puts the
                        // high bit first within block t. For example, degree 4, t 0 and j 0 lands
                        // in row 3.
                        branch[(t + 1) * params.degree - j - 1][u] ^= 1 << (i & 31);
                    }
                    j++;
                }
            }
        }

        return new BitMatrix(trellisStates, branch);
    }


}
