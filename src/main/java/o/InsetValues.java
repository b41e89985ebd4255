/*
 * Immutable four-edge inset values with field-wise equality, created only through the of factories
 * from ints, a Rect or a platform Insets. All-zero input yields the shared ZERO object, and max
 * merges two values edge by edge.
 */
package o;

import android.graphics.Insets;
import android.graphics.Rect;

public final class InsetValues {
    public static final InsetValues ZERO = new InsetValues(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    /**
     * Thin static wrapper that builds a platform Insets in left, top, right, bottom order.
     */
    public static class InsetsFactory {
        public static Insets of(int left, int top, int right, int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }

    private InsetValues(int i, int i2, int i3, int i4) {
        this.left = i;
        this.top = i2;
        this.right = i3;
        this.bottom = i4;
    }

    public static InsetValues of(int i, int i2, int i3, int i4) {
        // Returning ZERO avoids a new object for empty insets, but equals still compares fields,
        // so callers need no identity check.
        if (i == 0 && i2 == 0 && i3 == 0 && i4 == 0) {
            return ZERO;
        }
        return new InsetValues(i, i2, i3, i4);
    }

    public static InsetValues of(Rect rect) {
        return of(rect.left, rect.top, rect.right, rect.bottom);
    }

    public static InsetValues of(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public static InsetValues max(InsetValues insetValues, InsetValues insetValues2) {
        // Each edge takes the larger side: (1,0,3,0) and (0,2,1,0) give (1,2,3,0).
        return of(Math.max(insetValues.left, insetValues2.left), Math.max(insetValues.top, insetValues2.top), Math.max(insetValues.right, insetValues2.right), Math.max(insetValues.bottom, insetValues2.bottom));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so only InsetValues objects compare equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        InsetValues insetValues = (InsetValues) obj;
        if (this.bottom != insetValues.bottom) {
            return false;
        }
        if (this.left != insetValues.left) {
            return false;
        }
        if (this.right != insetValues.right) {
            return false;
        }
        if (this.top != insetValues.top) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the edges in base 31 in left, top, right, bottom order: (1,2,3,4) hashes to 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public String toString() {
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + '}';
    }
}
