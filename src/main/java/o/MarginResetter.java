/*
 * Copies bounds into the given rect, then passes that rect to RectUtil.centerSquare as both
 * arguments.
 */
package o;

import android.graphics.Rect;

public final class MarginResetter extends BoundsAdjuster {
    @Override // o.BoundsAdjuster
    public final void resetMargins(Rect rect) {
        copyBoundsTo(rect);
        RectUtil.centerSquare(rect, rect);
    }
}
