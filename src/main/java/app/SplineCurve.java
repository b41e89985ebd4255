/*
 * Builds a curve from a definition such as "f(0, 0.5, 1)". The numbers between the parentheses are
 * spaced evenly over times 0 to 1, copied shifted by one unit before and after, and fitted with
 * SplineFit, which value and slope then query.
 */
package app;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class SplineCurve extends Curve {
    private SplineFit curve;

    SplineCurve(String definition) {
        this.definition = definition;
        // length / 2 is an upper bound on the count, since n numbers need at least n digits, n - 1
        // commas and two parentheses.
        double[] values = new double[this.definition.length() / 2];
        int start = definition.indexOf('(') + 1;
        int comma = definition.indexOf(',', start);
        int count = 0;
        while (comma != -1) {
            values[count] = Double.parseDouble(definition.substring(start, comma).trim());
            start = comma + 1;
            comma = definition.indexOf(',', start);
            count++;
        }
        // The last number runs up to the first ')' after the last comma, and an empty entry makes
        // parseDouble throw NumberFormatException.
        values[count] = Double.parseDouble(definition.substring(start, definition.indexOf(')', start)).trim());
        int[] dimensions = new int[2];
        double[] points = Arrays.copyOf(values, count + 1);
        // The middle copy holds all n points and each extension holds n - 1 more, giving 3n - 2
        // slots; for 3 points, size is 7 and last is 2. At least two numbers are needed for a
        // finite step.
        int size = dimensions[0] = points.length * 3 - 2;
        dimensions[1] = 1;
        int last = points.length - 1;
        double step = 1.0 / last;
        double[][] positions = (double[][]) Array.newInstance(double.class, dimensions);
        double[] times = new double[size];
        for (int i = 0; i < points.length; i++) {
            double value = points[i];
            int index = i + last;
            positions[index][0] = value;
            double time = i * step;
            times[index] = time;
            if (i > 0) {
                // Extend the curve past both ends of the [0, 1] range.
                int after = (last << 1) + i;
                positions[after][0] = value + 1.0;
                times[after] = time + 1.0;
                int before = i - 1;
                // With points 0, 0.5 and 1 (step 0.5), the times become -1, -0.5, 0, 0.5, 1, 1.5,
                // 2, and the positions take the same values.
                positions[before][0] = value - 1.0 - step;
                times[before] = time - 1.0 - step;
            }
        }
        SplineFit fit = new SplineFit(times, positions);
        // Prints the fitted values at 0 and 1 to standard output.
        System.out.println(new StringBuilder(" 0 ").append(fit.positionAt(0.0)).toString());
        System.out.println(new StringBuilder(" 1 ").append(fit.positionAt(1.0)).toString());
        this.curve = fit;
    }

    @Override
    public final double slope(double x) {
        // Reads the slope from column 0, the only column of the fit.
        return this.curve.slopeAt(x, 0);
    }

    @Override
    public final double value(double x) {
        return this.curve.positionAt(x);
    }
}
