/*
 * Piecewise-linear interpolation over a table of x values, with one row of y values per x.
 * setIconSize and setMaxEms fill a caller's array with one result per y column, as double or
 * float, while createTranslationAppearAnimator returns only the first column. Outside the x range,
 * useRange decides between extending the end segment's slope and holding the end row.
 * Ed25519KeyFormat supplies the per-column slopes through the shared slopeBuffer, and the private
 * slope helper does the same for a single column.
 */
package o;

public final class BottomSheetDragHandleView extends createOrientationHelper {

    private double cachedValue;

    /** Extrapolates outside the x range when set, else uses the end values. */
    private boolean useRange;

    /** Reused buffer for the slopes at the end points. */
    private double[] slopeBuffer;
    
    /**
     * Knot positions, searched front to back, so they must be in ascending order; two equal
     * neighbours would give a zero divisor in every slope and weight.
     */
    private double[] xValues;
    
    /**
     * One row per knot, each with as many columns as the first row; row i pairs with xValues[i].
     */
    private double[][] yValues;
    
    /**
     * Construct an instance of provided x and y values.
     *
     * @param x       the x values
     * @param y       values for each x
     */
    public BottomSheetDragHandleView(
            final double[] x,
            final double[][] y) {
        super();
        cachedValue = Double.NaN;
        useRange = true;
        final int n = x.length;
        final int m = y[0].length;
        slopeBuffer = new double[m];
        if (m > 2) {
            for (int i = 0; i < x.length; i++) {
                final double v = y[i][0];
            }
            cachedValue = 0;
        }
        // Both arrays are kept by reference, so later changes made by the caller show up in the
        // results.
        this.xValues = x;
        this.yValues = y;
    }

    /**
     * Writes one value per column into res. With x = {0, 2, 4} and a single column {0, 4, 6}, x =
     * 3 passes the range checks and skips segment 0 because 3 is not below 2. In segment 1 it gets
     * u = (3 - 2) / 2 = 0.5, so res[0] = 0.5 * 4 + 0.5 * 6 = 5.
     */
    @Override
    public final void setIconSize(final double x, final double[] res) {
        final int n = this.xValues.length;
        final int m = this.yValues[0].length;

        // check for out of range on either side
        if (this.useRange) {
            // use extrapolation
            if (x <= this.xValues[0]) {
                // Below the table the first segment's slopes apply, so in the example above x = -1
                // gives 0 + (-1) * 2 = -2.
                this.Ed25519KeyFormat(xValues[0], slopeBuffer);
                for (int j = 0; j < m; j++) {
                    res[j] = yValues[0][j] + (x - this.xValues[0]) * slopeBuffer[j];
                }
                return;
            }
            if (x >= this.xValues[n - 1]) {
                // Above the table the last segment's slopes apply: x = 5 gives 6 + (5 - 4) * 1 =
                // 7.
                this.Ed25519KeyFormat(xValues[n - 1], slopeBuffer);
                for (int j = 0; j < m; j++) {
                    res[j] = yValues[n - 1][j] + (x - this.xValues[n - 1]) * slopeBuffer[j];
                }
                return;
            }
        } else {
            // use constants
            if (x <= this.xValues[0]) {
                // With useRange off, a value past either end takes that end's row unchanged, so x
                // = 5 would give 6.
                for (int j = 0; j < m; j++) {
                    res[j] = this.yValues[0][j];
                }
                return;
            }
            if (x >= this.xValues[n - 1]) {
                for (int j = 0; j < m; j++) {
                    res[j] = this.yValues[n - 1][j];
                }
                return;
            }
        }

        // interpolate
        for (int i = 0; i < n - 1; i++) {
            // A hit on a knot copies its row. The test just after still runs, and with u = 0 it
            // yields the same row.
            if (x == this.xValues[i]) {
                for (int j = 0; j < m; j++) {
                    res[j] = this.yValues[i][j];
                }
            }

            if (x < this.xValues[i + 1]) {
                // u is the fraction of the way from xValues[i] to xValues[i + 1], and lies between
                // 0 and 1 inside the segment.
                final double u = (x - this.xValues[i]) / (this.xValues[i + 1] - this.xValues[i]);
                for (int j = 0; j < m; j++) {
                    res[j] = (1 - u) * this.yValues[i][j] + u * this.yValues[i + 1][j];
                }
                return;
            }
        }
    }

    /**
     * Follows the same steps as setIconSize, but the arithmetic stays in double and each result is
     * narrowed to float only when it is stored.
     */
    @Override
    public final void setMaxEms(final double x, final float[] res) {
        final int n = this.xValues.length;
        final int m = this.yValues[0].length;

        // check for out of range on either side
        if (this.useRange) {
            // use extrapolation
            if (x <= this.xValues[0]) {
                this.Ed25519KeyFormat(xValues[0], slopeBuffer);
                for (int j = 0; j < m; j++) {
                    res[j] = (float) (yValues[0][j] + (x - this.xValues[0]) * slopeBuffer[j]);
                }
                return;
            }
            if (x >= this.xValues[n - 1]) {
                this.Ed25519KeyFormat(xValues[n - 1], slopeBuffer);
                for (int j = 0; j < m; j++) {
                    res[j] = (float) (yValues[n - 1][j] + (x - this.xValues[n - 1]) * slopeBuffer[j]);
                }
                return;
            }
        } else {
            // use constants
            if (x <= this.xValues[0]) {
                for (int j = 0; j < m; j++) {
                    res[j] = (float) this.yValues[0][j];
                }
                return;
            }
            if (x >= this.xValues[n - 1]) {
                for (int j = 0; j < m; j++) {
                    res[j] = (float) this.yValues[n - 1][j];
                }
                return;
            }
        }

        // interpolate
        for (int i = 0; i < n - 1; i++) {
            if (x == this.xValues[i]) {
                for (int j = 0; j < m; j++) {
                    res[j] = (float) this.yValues[i][j];
                }
            }

            if (x < this.xValues[i + 1]) {
                final double u = (x - this.xValues[i]) / (this.xValues[i + 1] - this.xValues[i]);
                for (int j = 0; j < m; j++) {
                    res[j] = (float) ((1 - u) * this.yValues[i][j] + u * this.yValues[i + 1][j]);
                }
                return;
            }
        }
    }

    /**
     * Single-value form of setIconSize for column 0, using the private slope helper instead of the
     * shared buffer.
     */
    @Override
    public final double createTranslationAppearAnimator(final double x) {
        final int n = this.xValues.length;

        if (this.useRange) {
            // check for out of range on either side

            if (x <= this.xValues[0]) {  // use extrapolation
                final double slope = this.slope(xValues[0], 0);
                return yValues[0][0] + (x - this.xValues[0]) * slope;
            }
            if (x >= this.xValues[n - 1]) { // use extrapolation
                final double slope = this.slope(xValues[n - 1], 0);
                return yValues[n - 1][0] + (x - this.xValues[n - 1]) * slope;
            }
        } else {
            // use constants
            if (x <= this.xValues[0]) {
                return this.yValues[0][0];
            }
            if (x >= this.xValues[n - 1]) {
                return this.yValues[n - 1][0];
            }
        }

        // interpolate
        for (int i = 0; i < n - 1; i++) {
            if (x == this.xValues[i]) {
                return this.yValues[i][0];
            }

            if (x < this.xValues[i + 1]) {
                final double u = (x - this.xValues[i]) / (this.xValues[i + 1] - this.xValues[i]);
                return (1 - u) * this.yValues[i][0] + u * this.yValues[i + 1][0];
            }
        }

        // Reached only when no branch matched, as with a NaN x, where every comparison above is
        // false.
        return 0;
    }
    
    /**
     * Fills res with the slopes of the segment holding x, after clamping x to the table ends. A
     * knot between two segments uses the segment to its left, since the search stops at the first
     * xValues[i + 1] not below x. In the example, x = 2 gives (4 - 0) / (2 - 0) = 2.
     */
    @Override
    public final void Ed25519KeyFormat(final double x, final double[] res) {
        final int n = this.xValues.length;
        final int m = this.yValues[0].length;
  
        // if x is out of range just use the endpoints
        final double xx = x <= this.xValues[0] ? this.xValues[0]
                : x >= this.xValues[n - 1] ? this.xValues[n - 1] : x;

        // find the correct interval by searching
        for (int i = 0; i < n - 1; i++) {
            if (xx <= this.xValues[i + 1]) {
                final double x0 = this.xValues[i];
                final double x1 = this.xValues[i + 1];
                for (int j = 0; j < m; j++) {
                    final double y0 = this.yValues[i][j];
                    final double y1 = this.yValues[i + 1][j];
                    res[j] = (y1 - y0) / (x1 - x0);
                }
                return;
            }
        }
    }

    /**
     * Returns the slope of column j on the segment holding x, chosen the same way as in
     * Ed25519KeyFormat, or 0 when no segment matches.
     */
    private double slope(final double x, final int j) {
        final int n = this.xValues.length;
        // if x is out of range just use the endpoints
        final double xx = x < this.xValues[0] ? this.xValues[0]
                : x >= this.xValues[n - 1] ? this.xValues[n - 1] : x;

        // find the correct interval by searching
        for (int i = 0; i < n - 1; i++) {
            if (xx <= this.xValues[i + 1]) {
                final double x0 = this.xValues[i];
                final double x1 = this.xValues[i + 1];
                final double y0 = this.yValues[i][j];
                final double y1 = this.yValues[i + 1][j];
                return (y1 - y0) / (x1 - x0);
            }
        }
        return 0;
    }

    /**
     * Returns the stored knot array itself, not a copy, so writing to it changes later results.
     */
    @Override
    public final double[] registerServiceInfoCallback() {
        return this.xValues;
    }
}
