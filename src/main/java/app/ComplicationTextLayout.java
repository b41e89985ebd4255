/*
 * Splits a complication's bounds into an image area and two text areas, depending on which of the
 * ICON, SMALL_IMAGE and LONG_TITLE keys bp_ reports as non-null after each setMaxEms call. Every
 * method first copies the full bounds with copyBoundsTo and then narrows that rect in place, so
 * each result depends only on the current data and bounds. When the area is wide and an image is
 * present, the image takes SquareHelper's left square and the text takes the right square;
 * otherwise the text uses the whole area. A LONG_TITLE splits the text area into an upper and a
 * lower half.
 */
package app;

import android.graphics.Rect;
import android.support.wearable.complications.ComplicationData;
import android.text.Layout;

public final class ComplicationTextLayout extends LayoutBounds {
    private final Rect bounds = new Rect();

    /**
     * Returns true when neither ICON nor SMALL_IMAGE is present, or when the width is at most
     * twice the height; e.g. 100x60 gives true since 100 ≤ 120, while 100x40 gives false since 100
     * > 80.
     */
    private boolean isSquarish(Rect rect) {
        ComplicationData data = getComplicationData();
        ComplicationData.setMaxEms("ICON", data.setIconSize);
        if (data.bp_("ICON") == null) {
            ComplicationData.setMaxEms("SMALL_IMAGE", data.setIconSize);
            if (data.bp_("SMALL_IMAGE") == null) {
                return true;
            }
        }
        return !(rect.width() > rect.height() * 2.0f);
    }

    @Override
    public final void resetPadding(Rect rect) {
        ComplicationData data = getComplicationData();
        copyBoundsTo(rect);
        ComplicationData.setMaxEms("ICON", data.setIconSize);
        if (data.bp_("ICON") != null) {
            ComplicationData.setMaxEms("SMALL_IMAGE", data.setIconSize);
            // The left square is used only for an ICON without a SMALL_IMAGE in a wide area; every
            // other case empties the rect.
            if (data.bp_("SMALL_IMAGE") == null && !isSquarish(rect)) {
                SquareHelper.getLeftSquare(rect, rect);
                return;
            }
        }
        rect.setEmpty();
    }

    @Override
    public final void resetMargins(Rect rect) {
        ComplicationData data = getComplicationData();
        copyBoundsTo(rect);
        ComplicationData.setMaxEms("SMALL_IMAGE", data.setIconSize);
        if (data.bp_("SMALL_IMAGE") != null && !isSquarish(rect)) {
            SquareHelper.getLeftSquare(rect, rect);
        } else {
            rect.setEmpty();
        }
    }

    @Override
    public final void resetLineBounds(Rect rect) {
        ComplicationData data = getComplicationData();
        copyBoundsTo(rect);
        if (isSquarish(rect)) {
            ComplicationData.setMaxEms("LONG_TITLE", data.setIconSize);
            if (data.bp_("LONG_TITLE") != null) {
                // Keeps the top half; e.g. top 10 and bottom 50 give a new bottom of 30, the same
                // midpoint resetSelectionBounds starts from.
                rect.set(rect.left, rect.top, rect.right, (rect.top + rect.bottom) / 2);
            }
        } else {
            ComplicationData.setMaxEms("LONG_TITLE", data.setIconSize);
            if (data.bp_("LONG_TITLE") != null) {
                SquareHelper.getRightSquare(rect, rect);
                rect.set(rect.left, rect.top, rect.right, (rect.top + rect.bottom) / 2);
            } else {
                SquareHelper.getRightSquare(rect, rect);
            }
        }
    }

    @Override
    public final Layout.Alignment getTextAlignment() {
        // The bounds field is shared scratch space and is overwritten on every call.
        copyBoundsTo(this.bounds);
        return isSquarish(this.bounds) ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL;
    }

    @Override
    public final int getVerticalGravity() {
        ComplicationData data = getComplicationData();
        ComplicationData.setMaxEms("LONG_TITLE", data.setIconSize);
        // 80 and 16 equal Android's Gravity.BOTTOM and Gravity.CENTER_VERTICAL, and the 48 below
        // equals Gravity.TOP.
        return data.bp_("LONG_TITLE") != null ? 80 : 16;
    }

    @Override
    public final void resetSelectionBounds(Rect rect) {
        ComplicationData data = getComplicationData();
        copyBoundsTo(rect);
        ComplicationData.setMaxEms("LONG_TITLE", data.setIconSize);
        // Takes the lower half of the same text area that resetLineBounds halves, so the two rects
        // meet at the same midpoint.
        if (data.bp_("LONG_TITLE") != null) {
            if (isSquarish(rect)) {
                rect.set(rect.left, (rect.top + rect.bottom) / 2, rect.right, rect.bottom);
                return;
            }
            SquareHelper.getRightSquare(rect, rect);
            rect.set(rect.left, (rect.top + rect.bottom) / 2, rect.right, rect.bottom);
            return;
        }
        rect.setEmpty();
    }

    @Override
    public final Layout.Alignment getGravityAlignment() {
        copyBoundsTo(this.bounds);
        return isSquarish(this.bounds) ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL;
    }

    @Override
    public final int getDefaultGravity() {
        return 48;
    }
}
