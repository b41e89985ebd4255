/*
 * Splits a complication's bounds into regions according to whether it carries an icon and a short
 * title, and picks text gravity and alignment to match. Every lookup of "ICON" or "SHORT_TITLE" is
 * preceded by a setMaxEms call with the same key on the data's setIconSize. Bounds wider than
 * twice their height count as wide. Wide bounds are cut into side squares, while other bounds are
 * cut into a centred square and its top or bottom half.
 */
package app;

import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.text.Layout;

public final class ComplicationBounds extends BoundsStrategy {
    private final Rect bounds = new Rect();

    // Gravity.BOTTOM when there is a short title but no icon, else Gravity.CENTER_VERTICAL.
    @Override
    public final int getTextGravity() {
        ComplicationData complicationData = getComplicationData();
        ComplicationData.setMaxEms("SHORT_TITLE", complicationData.setIconSize);
        if (((ComplicationText) complicationData.bp_("SHORT_TITLE")) == null) {
            return 16;
        }
        ComplicationData.setMaxEms("ICON", complicationData.setIconSize);
        return ((Icon) complicationData.bp_("ICON")) == null ? 80 : 16;
    }

    @Override
    public final void resetPadding(Rect rect) {
        ComplicationData complicationData = getComplicationData();
        ComplicationData.setMaxEms("ICON", complicationData.setIconSize);
        Icon icon = (Icon) complicationData.bp_("ICON");
        if (icon == null) {
            rect.setEmpty();
            return;
        }
        copyBoundsTo(rect);
        // In the wide case, for example 100x40, the rect becomes the left square. Otherwise, for
        // example 60x60, the centred 60x60 square is cut to its top half, 60x30, and then centred
        // again to 30x30.
        if (rect.width() > rect.height() * 2.0f) {
            squares.getLeftSquare(rect, rect);
        } else {
            squares.centerSquare(rect, rect);
            rect.set(rect.left, rect.top, rect.right, (rect.top + rect.bottom) / 2);
            squares.centerSquare(rect, rect);
        }
    }

    @Override
    public final void resetHint(Rect rect) {
        ComplicationData complicationData = getComplicationData();
        copyBoundsTo(rect);
        ComplicationData.setMaxEms("ICON", complicationData.setIconSize);
        Icon icon = (Icon) complicationData.bp_("ICON");
        // With an icon the rect becomes the right square when the bounds are wide, or the bottom
        // half of the centred square otherwise. Without an icon, a short title takes the top half,
        // and with neither the full bounds are kept.
        if (icon != null) {
            if (rect.width() > rect.height() * 2.0f) {
                squares.getRightSquare(rect, rect);
                return;
            } else {
                squares.centerSquare(rect, rect);
                rect.set(rect.left, (rect.top + rect.bottom) / 2, rect.right, rect.bottom);
                return;
            }
        }
        ComplicationData.setMaxEms("SHORT_TITLE", complicationData.setIconSize);
        ComplicationText complicationText = (ComplicationText) complicationData.bp_("SHORT_TITLE");
        if (complicationText != null) {
            rect.set(rect.left, rect.top, rect.right, (rect.top + rect.bottom) / 2);
        }
    }

    @Override
    public final void resetTextBounds(Rect rect) {
        ComplicationData complicationData = getComplicationData();
        ComplicationData.setMaxEms("ICON", complicationData.setIconSize);
        Icon icon = (Icon) complicationData.bp_("ICON");
        // Non-empty only when there is no icon but a short title; it then gets the bottom half of
        // the bounds, below the top half that resetHint returns in the same case.
        if (icon == null) {
            ComplicationData.setMaxEms("SHORT_TITLE", complicationData.setIconSize);
            ComplicationText shortTitle = (ComplicationText) complicationData.bp_("SHORT_TITLE");
            if (shortTitle != null) {
                copyBoundsTo(rect);
                rect.set(rect.left, (rect.top + rect.bottom) / 2, rect.right, rect.bottom);
                return;
            }
        }
        rect.setEmpty();
    }

    @Override
    public final Layout.Alignment getLineAlignment() {
        return getAlignment();
    }

    @Override
    public final Layout.Alignment getAlignment() {
        ComplicationData complicationData = getComplicationData();
        // Reuses the bounds field as scratch space, so a call does not allocate a new Rect.
        copyBoundsTo(this.bounds);
        Rect rect = this.bounds;
        if (rect.width() > rect.height() * 2.0f) {
            ComplicationData.setMaxEms("ICON", complicationData.setIconSize);
            Icon icon = (Icon) complicationData.bp_("ICON");
            if (icon != null) {
                return Layout.Alignment.ALIGN_NORMAL;
            }
        }
        return Layout.Alignment.ALIGN_CENTER;
    }

    // Gravity.TOP
    @Override
    public final int getTitleGravity() {
        return 48;
    }
}
