/*
 * Loads a compound button's drawable and tint from XML attributes, and reapplies a tint list and
 * tint mode set in code onto the button drawable. Each setter records its value together with a
 * flag, so applySupportButtonTint only touches the drawable when something was set. toggleApply
 * applies the tint on every other call.
 */
package app;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

class CompoundButtonTintHelper {
    private ColorStateList supportButtonTintList = null;
    private PorterDuff.Mode supportButtonTintMode = null;
    private boolean skipNextToggle;
    private boolean hasSupportButtonTint = false;
    private boolean hasSupportButtonTintMode = false;
    private final CompoundButton button;

    CompoundButtonTintHelper(CompoundButton compoundButton) {
        this.button = compoundButton;
    }

    void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        StyledAttributes attributes = StyledAttributes.obtain(this.button.getContext(), attributeSet, R.styleable.CompoundButton, defStyleAttr, 0);
        CompoundButton compoundButton = this.button;
        ViewAttributeSupport.saveAttributeDataForStyleable(compoundButton, compoundButton.getContext(), R.styleable.CompoundButton, attributeSet, attributes.getTypedArray(), defStyleAttr, 0);
        boolean buttonDrawableLoaded = false;
        // buttonCompat takes precedence over android:button. If its resource cannot be found, the
        // NotFoundException is swallowed and android:button is tried instead.
        try {
            if (attributes.hasValue(R.styleable.CompoundButton_buttonCompat)) {
                int resourceId = attributes.getResourceId(R.styleable.CompoundButton_buttonCompat, 0);
                // A resource id of 0 means no resource was given, so nothing is loaded.
                if (resourceId != 0) {
                    try {
                        compoundButton = this.button;
                        compoundButton.setButtonDrawable(DrawableResolver.getDrawable(compoundButton.getContext(), resourceId));
                        buttonDrawableLoaded = true;
                    } catch (Resources.NotFoundException e) {
                        // Fall back to android:button below.
                    }
                }
            }
            if (!buttonDrawableLoaded && attributes.hasValue(R.styleable.CompoundButton_android_button)) {
                int resourceId = attributes.getResourceId(R.styleable.CompoundButton_android_button, 0);
                if (resourceId != 0) {
                    compoundButton = this.button;
                    compoundButton.setButtonDrawable(DrawableResolver.getDrawable(compoundButton.getContext(), resourceId));
                }
            }
            if (attributes.hasValue(R.styleable.CompoundButton_buttonTint)) {
                CompoundButtonSupport.setButtonTintList(this.button, attributes.getColorStateList(R.styleable.CompoundButton_buttonTint));
            }
            if (attributes.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                // The mode is read with -1 as its default and passed to parseTintMode with a null
                // fallback.
                CompoundButtonSupport.setButtonTintMode(this.button, TintModes.parseTintMode(attributes.getInt(R.styleable.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            attributes.recycle();
        }
    }

    void setSupportButtonTintList(ColorStateList colorStateList) {
        this.supportButtonTintList = colorStateList;
        // The flag records that a tint was set, so a null list still counts as set and is applied
        // as null.
        this.hasSupportButtonTint = true;
        applySupportButtonTint();
    }

    int resolve(int i) {
        return i;
    }

    ColorStateList getSupportButtonTintList() {
        return this.supportButtonTintList;
    }

    void setSupportButtonTintMode(PorterDuff.Mode mode) {
        this.supportButtonTintMode = mode;
        this.hasSupportButtonTintMode = true;
        applySupportButtonTint();
    }

    PorterDuff.Mode getSupportButtonTintMode() {
        return this.supportButtonTintMode;
    }

    /**
     * Alternates between calls: the first applies the tint and sets skipNextToggle, the next only
     * clears the flag. Calls one, two and three therefore apply, skip and apply.
     */
    void toggleApply() {
        if (this.skipNextToggle) {
            this.skipNextToggle = false;
            return;
        }
        this.skipNextToggle = true;
        applySupportButtonTint();
    }

    void applySupportButtonTint() {
        Drawable buttonDrawable = CompoundButtonSupport.getButtonDrawable(this.button);
        // Does nothing when there is no drawable, or when neither a tint list nor a mode has been
        // set.
        if (buttonDrawable != null && (this.hasSupportButtonTint || this.hasSupportButtonTintMode)) {
            // mutate gives the wrapped drawable its own state, so the tint is not shared with
            // other users of the same drawable.
            buttonDrawable = DrawableSupport.wrap(buttonDrawable).mutate();
            if (this.hasSupportButtonTint) {
                DrawableSupport.setTintList(buttonDrawable, this.supportButtonTintList);
            }
            if (this.hasSupportButtonTintMode) {
                DrawableSupport.setTintMode(buttonDrawable, this.supportButtonTintMode);
            }
            // A stateful wrapped drawable is given the button's current drawable state, so it
            // draws that state straight away.
            if (buttonDrawable.isStateful()) {
                buttonDrawable.setState(this.button.getDrawableState());
            }
            this.button.setButtonDrawable(buttonDrawable);
        }
    }
}
