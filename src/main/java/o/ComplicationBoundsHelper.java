/*
 * Keeps a bounds rectangle and a ComplicationData reference for one complication, and answers
 * every layout query with fixed values. Each gravity getter returns center, each alignment getter
 * returns ALIGN_CENTER, and each reset method empties the Rect the caller passes in. Only the
 * right and bottom edges of bounds can be set, so left and top stay 0.
 */
package o;

import android.graphics.Rect;
import android.support.wearable.complications.ComplicationData;
import android.text.Layout;

public class ComplicationBoundsHelper {
    /**
     * Starts as (0, 0, 0, 0); after setRight(100) and setBottom(50), copyBoundsTo writes (0, 0,
     * 100, 50).
     */
    private final Rect bounds = new Rect();
    private ComplicationData complicationData;

    // 17 is Gravity.CENTER.
    public int getGravity() {
        return 17;
    }

    public final void copyBoundsTo(Rect rect) {
        // Rect.set copies the four edges, so later edits to the caller's rect leave bounds
        // unchanged.
        rect.set(this.bounds);
    }

    public void setBottom(int bottom) {
        this.bounds.bottom = bottom;
    }

    public void setRight(int right) {
        this.bounds.right = right;
    }

    public int getLineGravity() {
        return 17;
    }

    public void resetPadding(Rect rect) {
        rect.setEmpty();
    }

    public int getTextGravity() {
        return 17;
    }

    public void resetMargins(Rect rect) {
        rect.setEmpty();
    }

    public int getIconGravity() {
        return 17;
    }

    public void resetCompoundPadding(Rect rect) {
        rect.setEmpty();
    }

    public void resetDrawableBounds(Rect rect) {
        rect.setEmpty();
    }

    public void resetHint(Rect rect) {
        rect.setEmpty();
    }

    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_CENTER;
    }

    public void resetTextBounds(Rect rect) {
        rect.setEmpty();
    }

    public Layout.Alignment getLineAlignment() {
        return Layout.Alignment.ALIGN_CENTER;
    }

    public void resetLineBounds(Rect rect) {
        rect.setEmpty();
    }

    public Layout.Alignment getTextAlignment() {
        return Layout.Alignment.ALIGN_CENTER;
    }

    public void resetSelectionBounds(Rect rect) {
        rect.setEmpty();
    }

    public Layout.Alignment getGravityAlignment() {
        return Layout.Alignment.ALIGN_CENTER;
    }

    public void setComplicationData(ComplicationData complicationData) {
        this.complicationData = complicationData;
    }

    /**
     * Returns null until setComplicationData has been called.
     */
    public final ComplicationData getComplicationData() {
        return this.complicationData;
    }
}
