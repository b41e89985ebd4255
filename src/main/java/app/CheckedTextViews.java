/*
 * Static helpers that read a CheckedTextView's check-mark drawable and apply a tint list or tint
 * mode to it. Both setters route through the nested TintImpl, which calls the platform check-mark
 * tint setters directly.
 */
package app;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

public final class CheckedTextViews {

    /**
     * Holds the direct calls to setCheckMarkTintList and setCheckMarkTintMode, which the platform
     * provides from API level 21.
     */
    static class TintImpl {
        static void applyTintList(CheckedTextView checkedTextView, ColorStateList colorStateList) {
            checkedTextView.setCheckMarkTintList(colorStateList);
        }

        static void applyTintMode(CheckedTextView checkedTextView, PorterDuff.Mode mode) {
            checkedTextView.setCheckMarkTintMode(mode);
        }
    }

    public static Drawable getCheckMark(CheckedTextView checkedTextView) {
        return checkedTextView.getCheckMarkDrawable();
    }

    public static void setCheckTintList(CheckedTextView checkedTextView, ColorStateList colorStateList) {
        TintImpl.applyTintList(checkedTextView, colorStateList);
    }

    public static void setCheckTintMode(CheckedTextView checkedTextView, PorterDuff.Mode mode) {
        TintImpl.applyTintMode(checkedTextView, mode);
    }
}
