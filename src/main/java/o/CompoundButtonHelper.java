/*
 * Static pass-throughs for a CompoundButton's button drawable and its button tint list and tint
 * mode. Each public method forwards to TintImpl or DrawableImpl. Those helpers make the single
 * matching CompoundButton call, with no version check and no fallback, so every result is whatever
 * the widget itself reports.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public final class CompoundButtonHelper {
    public static void setButtonTintList(CompoundButton compoundButton, ColorStateList colorStateList) {
        TintImpl.setTintList(compoundButton, colorStateList);
    }

    public static ColorStateList getButtonTintList(CompoundButton compoundButton) {
        return TintImpl.getTintList(compoundButton);
    }

    public static void setButtonTintMode(CompoundButton compoundButton, PorterDuff.Mode mode) {
        TintImpl.setTintMode(compoundButton, mode);
    }

    public static PorterDuff.Mode getButtonTintMode(CompoundButton compoundButton) {
        return TintImpl.getTintMode(compoundButton);
    }

    public static Drawable getButtonDrawable(CompoundButton compoundButton) {
        return DrawableImpl.getDrawable(compoundButton);
    }

    /**
     * Holds the four tint calls. Each setter and getter pair acts on the same widget, so a value
     * set here is read back through the matching getter.
     */
    static class TintImpl {
        static void setTintList(CompoundButton compoundButton, ColorStateList colorStateList) {
            compoundButton.setButtonTintList(colorStateList);
        }

        static ColorStateList getTintList(CompoundButton compoundButton) {
            return compoundButton.getButtonTintList();
        }

        static void setTintMode(CompoundButton compoundButton, PorterDuff.Mode mode) {
            compoundButton.setButtonTintMode(mode);
        }

        static PorterDuff.Mode getTintMode(CompoundButton compoundButton) {
            return compoundButton.getButtonTintMode();
        }
    }

    /**
     * Kept apart from the tint calls. getDrawable returns the widget's current button drawable,
     * which can be null when none is set.
     */
    static class DrawableImpl {
        static Drawable getDrawable(CompoundButton compoundButton) {
            return compoundButton.getButtonDrawable();
        }
    }
}
