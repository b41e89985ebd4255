/*
 * Piecewise rational easing curve through (0,0), (pivot,pivot) and (1,1), shaped by a curvature
 * value parsed from a text description. get returns the curve's value and getDiff its derivative.
 */
package o;

public final class PivotEasing extends Easing {
    private double curvature;
    private double pivot;

    PivotEasing(String str) {
        this.description = str;
        // 40 and 44 are the codes for '(' and ','; the text needs a comma after each of the two
        // numbers, or indexOf returns -1 and substring throws.
        int paren = str.indexOf(40);
        int comma = str.indexOf(44, paren);
        this.curvature = Double.parseDouble(str.substring(paren + 1, comma).trim());
        int start = comma + 1;
        this.pivot = Double.parseDouble(str.substring(start, str.indexOf(44, start)).trim());
    }

    @Override
    public final double get(double d) {
        double p = this.pivot;
        // Both branches give pivot at d = pivot, so the curve is continuous there; with curvature
        // 1 the lower branch reduces to p·d/p = d.
        if (d < p) {
            return (p * d) / (((p - d) * this.curvature) + d);
        }
        return 1.0d + (((d - 1.0d) * (1.0d - p)) / ((1.0d - d) - ((p - d) * this.curvature)));
    }

    @Override
    public final double getDiff(double d) {
        double p = this.pivot;
        // Lower-branch derivative is c·p²/((p−d)c+d)²; with c = 1 the denominator is p, giving a
        // slope of 1.
        if (d < p) {
            double c = this.curvature;
            double pivot = this.pivot;
            double numerator = c * pivot * pivot;
            double denominator = ((this.pivot - d) * c) + d;
            return numerator / (denominator * denominator);
        }
        // Upper-branch derivative is c·(p−1)²/(1−d−c(p−d))²; with c = 1 this is (p−1)²/(1−p)² = 1,
        // matching a straight line.
        double c = this.curvature;
        double offset = p - 1.0d;
        double numerator = offset * c * offset;
        double denominator = ((-c) * (p - d)) - d + 1.0d;
        return numerator / (denominator * denominator);
    }
}
