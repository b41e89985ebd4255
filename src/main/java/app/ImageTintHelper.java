/*
 * Keeps the tint of an ImageView's drawable in step with the view. applyStyleAttributes runs once
 * with the inflation attributes: it loads srcCompat only when the view has no drawable yet, then
 * passes any tint and tintMode attributes on through ImageViewTint. setImageTintList and
 * setImageTintMode store values in imageTint, and every setter ends in applyImageTint, which
 * pushes a tint onto the current drawable. saveLevel and restoreLevel carry a drawable level
 * across a drawable change, and restoreLevel writes 0 if saveLevel was never called.
 */
package app;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ImageTintHelper {
    private TintState imageTint;
    private int level = 0;
    private final ImageView view;
    private TintState tempTint;
    private TintState internalTint;

    public ImageTintHelper(ImageView imageView) {
        this.view = imageView;
    }

    public void applyStyleAttributes(AttributeSet attributeSet, int defStyle) {
        // The styled attributes must be released, which the finally block does even if loading a
        // drawable throws.
        StyledAttributes attributes = StyledAttributes.obtain(this.view.getContext(), attributeSet, ResourceIds.styleable.AppCompatImageView, defStyle, 0);
        View view = this.view;
        ViewAttributes.saveAttributeData(view, view.getContext(), ResourceIds.styleable.AppCompatImageView, attributeSet, attributes.getTypedArray(), defStyle, 0);
        try {
            Drawable drawable = this.view.getDrawable();
            // srcCompat is used only when no drawable is set yet, so a drawable already on the
            // view wins over the attribute.
            if (drawable == null) {
                // -1 is the "attribute absent" default; the drawable is set on the view only if
                // the load gives a non-null result.
                int resourceId = attributes.getResourceId(ResourceIds.styleable.AppCompatImageView_srcCompat, -1);
                if (resourceId != -1 && (drawable = ResourceLoader.getDrawable(this.view.getContext(), resourceId)) != null) {
                    this.view.setImageDrawable(drawable);
                }
            }
            if (drawable != null) {
                DrawableSupport.prepare(drawable);
            }
            // Tint and mode are touched only when the attribute is present, so a missing attribute
            // leaves the view's current tint as it is.
            if (attributes.hasValue(ResourceIds.styleable.AppCompatImageView_tint)) {
                ImageViewTint.setImageTintList(this.view, attributes.getColorStateList(ResourceIds.styleable.AppCompatImageView_tint));
            }
            if (attributes.hasValue(ResourceIds.styleable.AppCompatImageView_tintMode)) {
                // The mode is read as an int with -1 as its default, and the parser gets null as
                // its fallback mode.
                ImageViewTint.setImageTintMode(this.view, DrawableSupport.parseTintMode(attributes.getInt(ResourceIds.styleable.AppCompatImageView_tintMode, -1), null));
            }
        } finally {
            attributes.recycle();
        }
    }

    public void setImageResource(int resId) {
        // A resId of 0 clears the image instead of trying to load a resource.
        if (resId != 0) {
            Drawable drawable = ResourceLoader.getDrawable(this.view.getContext(), resId);
            if (drawable != null) {
                DrawableSupport.prepare(drawable);
            }
            this.view.setImageDrawable(drawable);
        } else {
            this.view.setImageDrawable(null);
        }
        // The new drawable carries no tint of its own, so the stored tint is applied again.
        applyImageTint();
    }

    /**
     * Also true when the background is null, since instanceof is false for null.
     */
    boolean hasNonRippleBackground() {
        return !(this.view.getBackground() instanceof RippleDrawable);
    }

    void setImageTintList(ColorStateList colorStateList) {
        // Created on first use; the has-flags record that a value was set explicitly, so a null
        // list set on purpose still counts as set.
        if (this.imageTint == null) {
            this.imageTint = new TintState();
        }
        this.imageTint.tintList = colorStateList;
        this.imageTint.hasTintList = true;
        applyImageTint();
    }

    /**
     * Returns null both when no tint was ever set and when a null list was set.
     */
    ColorStateList getImageTintList() {
        TintState tint = this.imageTint;
        if (tint != null) {
            return tint.tintList;
        }
        return null;
    }

    void setImageTintMode(PorterDuff.Mode mode) {
        if (this.imageTint == null) {
            this.imageTint = new TintState();
        }
        this.imageTint.tintMode = mode;
        this.imageTint.hasTintMode = true;
        applyImageTint();
    }

    PorterDuff.Mode getImageTintMode() {
        TintState tint = this.imageTint;
        if (tint != null) {
            return tint.tintMode;
        }
        return null;
    }

    /**
     * Picks one tint source. If internalTint exists, the tint reported by ImageViewTint is tried
     * first, and the stored tints are used only if it reports neither a list nor a mode. Otherwise
     * imageTint is used, and internalTint only when imageTint is null.
     */
    void applyImageTint() {
        Drawable drawable = this.view.getDrawable();
        if (drawable != null) {
            DrawableSupport.prepare(drawable);
        }
        if (drawable != null) {
            if (!hasInternalTint() || !applyTintFromResources(drawable)) {
                TintState tint = this.imageTint;
                if (tint != null) {
                    TintApplier.applyTint(drawable, tint, this.view.getDrawableState());
                    // Returning here keeps internalTint from being applied on top of imageTint.
                    return;
                }
                TintState fallbackTint = this.internalTint;
                if (fallbackTint != null) {
                    TintApplier.applyTint(drawable, fallbackTint, this.view.getDrawableState());
                }
            }
        }
    }

    /**
     * Returns true only if it applied a tint, which lets applyImageTint fall back to the stored
     * tints.
     */
    private boolean applyTintFromResources(Drawable drawable) {
        // One TintState is reused across calls, so all four fields are cleared first. Values left
        // from an earlier call would otherwise leak into this one.
        if (this.tempTint == null) {
            this.tempTint = new TintState();
        }
        TintState tint = this.tempTint;
        tint.tintList = null;
        tint.hasTintList = false;
        tint.tintMode = null;
        tint.hasTintMode = false;
        ColorStateList imageTintList = ImageViewTint.getImageTintList(this.view);
        if (imageTintList != null) {
            tint.hasTintList = true;
            tint.tintList = imageTintList;
        }
        PorterDuff.Mode imageTintMode = ImageViewTint.getImageTintMode(this.view);
        if (imageTintMode != null) {
            tint.hasTintMode = true;
            tint.tintMode = imageTintMode;
        }
        // Example: the view reports a null list and a null mode, so both flags stay false, nothing
        // is applied and the method returns false.
        if (!tint.hasTintList && !tint.hasTintMode) {
            return false;
        }
        TintApplier.applyTint(drawable, tint, this.view.getDrawableState());
        return true;
    }

    /**
     * Only the level is recorded; the drawable itself is not kept.
     */
    void saveLevel(Drawable drawable) {
        this.level = drawable.getLevel();
    }

    void restoreLevel() {
        if (this.view.getDrawable() != null) {
            // The saved level goes onto whatever drawable the view holds now, which need not be
            // the one saved from.
            this.view.getDrawable().setLevel(this.level);
        }
    }

    private boolean hasInternalTint() {
        return this.internalTint != null;
    }
}
