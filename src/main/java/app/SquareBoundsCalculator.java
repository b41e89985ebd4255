/*
 * Fills the given rectangle with the copied bounds, then passes it to RectUtils.centerSquare as
 * both source and target.
 */
package app;

import android.graphics.Rect;

public final class SquareBoundsCalculator extends BoundsCalculator {
    @Override
    public final void resetPadding(Rect rect) {
        copyBoundsTo(rect);
        RectUtils.centerSquare(rect, rect);
    }
}
